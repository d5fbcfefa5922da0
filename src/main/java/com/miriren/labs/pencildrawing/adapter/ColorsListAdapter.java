/*
 * Supplies a list widget with one row per colour integer in the given list, each row showing the
 * same shape drawable tinted with that row's colour. getView inflates a row only when no recycled
 * view is passed in, keeps its ImageView in a holder stored as the row's tag, and sets a freshly
 * tinted drawable on every call, so a reused row shows the colour of its new position.
 */
package com.miriren.labs.pencildrawing.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miriren.labs.pencildrawing.R;

import java.util.List;

public class ColorsListAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Kept by reference rather than copied, so getCount and getItem read the caller's list as it
	 * is at draw time.
	 */
	private List<Integer> listaColores;
	    
    public ColorsListAdapter(List<Integer> lista, Context mycontext) {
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
        // The position doubles as the id, so ids hold only while the list order is unchanged.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        // General ListView optimization code.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.color_content, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.imagenColor = (ImageView) convertView.findViewById(R.id.imgTheColor);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        // The value is unboxed when it is passed to setColorFilter, so a null entry throws there
        // instead of being skipped.
        Integer color = (Integer) getItem(position);
        
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.someshape);
        // SRC_ATOP keeps the shape's alpha and paints the list colour over it, so the shape's
        // outline stays and its pixels take the row's colour.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        
        viewHolder.imagenColor.setImageDrawable(drawable);
        return convertView;
    }
    
    static class ViewHolderItem {
    	ImageView imagenColor;
    }
}
