/*
 * Fills a grid with one text cell per font entry. Each cell's typeface is loaded from a path under
 * "fonts/" that is built from the entry's name, with an extension chosen by its font type. Cells
 * are inflated once and their text view is cached in a holder stored as the tag. The typeface is
 * loaded from assets on every bind.
 */
package com.miriren.labs.pencildrawing.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miriren.labs.pencildrawing.R;
import com.miriren.labs.pencildrawing.domain.FontCustom;

import java.util.List;

public class GridAdapterFonts extends BaseAdapter {
    private Context mContext;
    private List<FontCustom> theFonts;
 
    public GridAdapterFonts(Context c, List<FontCustom> fonts){
    	mContext = c;
        theFonts = fonts;
    }
 
    public int getCount() { return theFonts.size(); }
 
    public Object getItem(int position) {
        return theFonts.get(position);
    }
 
    public long getItemId(int position) {
        return position;
    }
 
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        if (convertView == null) {
        	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.grid_content_fonts, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.nombreFont = (TextView) convertView.findViewById(R.id.txtGridCont);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        
        FontCustom fontPrev = (FontCustom) getItem(position);
        // For example, type 2 with the name "Name" gives "fonts/Name.otf", and any other type with
        // the same name gives "fonts/Name.ttf".
        String fontPath = "";
        if (fontPrev.getFontType() == 2)
        	fontPath = "fonts/" + fontPrev.getFontName() + ".otf";
        else
        	fontPath = "fonts/" + fontPrev.getFontName() + ".ttf";
        // createFromAsset throws if no asset exists at the built path, so every entry's name and
        // type must match a file under fonts/.
        Typeface myfTypeface = Typeface.createFromAsset(mContext.getAssets(), fontPath);
        viewHolder.nombreFont.setTypeface(myfTypeface);
        return convertView;
    }
    
    /**
     * Holds the single text view, which is looked up once at inflation.
     */
    static class ViewHolderItem {
    	TextView nombreFont;
    }
}
