/*
 * Fills a grid with one text cell per font entry and gives each cell a typeface loaded from an
 * asset path equal to the entry's full name. Each cell is inflated once, and its text view is kept
 * in a holder stored as the tag. The typeface is loaded from assets again on every bind. Only the
 * typeface is set here, never the cell's text.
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

public class GridAdapter extends BaseAdapter {
    private Context mContext;
    private List<FontCustom> theFonts;
 
    public GridAdapter(Context c, List<FontCustom> fonts){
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
            convertView = inflater.inflate(R.layout.grid_content, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.nombreFont = (TextView) convertView.findViewById(R.id.txtGridCont);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        
        FontCustom fontPrev = (FontCustom) getItem(position);
 
        // The full name must be a path relative to the assets folder, because createFromAsset
        // throws when no font asset exists at that path. A null entry throws here as well.
        Typeface myfTypeface = Typeface.createFromAsset(mContext.getAssets(), fontPrev.getFullName());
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
