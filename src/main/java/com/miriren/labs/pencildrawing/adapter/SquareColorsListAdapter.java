/*
 * Fills a list widget with one square button per colour integer in the given list, painting each
 * button's background with its colour. The button is inflated once per row and cached in a holder
 * stored as the tag. Its background is set again on every bind, so a reused row shows its new
 * position's colour.
 */
package com.miriren.labs.pencildrawing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.miriren.labs.pencildrawing.R;

import java.util.List;

public class SquareColorsListAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Kept by reference, so getCount and getItem reflect the caller's list as it is at draw time.
	 */
	private List<Integer> listaColores;
	    
    public SquareColorsListAdapter(List<Integer> lista, Context mycontext) {
        listaColores = lista;
        mContext = mycontext;
    }
    
    @Override
    public int getCount() {
        return listaColores.size();
    }
    
    @Override
    public Object getItem(int position) {
        return listaColores.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        // General ListView optimization code.
        if (convertView == null) {
            
        	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.square_color_content, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.imagenColor = (ImageButton) convertView.findViewById(R.id.imgTheColorA);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        Integer color = (Integer) getItem(position);
        // The entry is unboxed for setBackgroundColor, so a null entry throws. The solid colour
        // takes the place of any background drawable the layout gave the button.
        viewHolder.imagenColor.setBackgroundColor(color); 
        return convertView;
    }
    
    /**
     * Holds the button, which is looked up once at inflation.
     */
    static class ViewHolderItem {
    	ImageButton imagenColor;
    }
}
