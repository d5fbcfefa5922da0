/*
 * Binds effect entries to rows of an icon and a label, decoding each entry's thumbnail resource
 * into the icon on every bind. A selected entry gets one highlight colour for both its label and
 * an icon tint. An unselected entry gets white text and no tint. Both branches write both
 * properties, so a recycled row is fully reset for its new entry.
 */
package com.miriren.labs.pencildrawing.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.labs.pencildrawing.R;
import com.miriren.labs.pencildrawing.domain.EffectContainer;

import java.util.List;

public class EffectsListFooter extends BaseAdapter {
	
	private Context mContext;
	private List<EffectContainer> listaEffectos;
	    
    public EffectsListFooter(List<EffectContainer> lista, Context mycontext) {
        listaEffectos = lista;
        mContext = mycontext;
    }
    
    @Override
    public int getCount() {
        return listaEffectos.size();
    }
    
    @Override
    public Object getItem(int position) {
        return listaEffectos.get(position);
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
            convertView = inflater.inflate(R.layout.adapter_footer, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.imagenEffecto = (ImageView) convertView.findViewById(R.id.imgEffect);
            viewHolder.nombreEffecto = (TextView) convertView.findViewById(R.id.txtEffect);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        EffectContainer effectContainer = (EffectContainer) getItem(position);
        if (effectContainer != null) {

        	viewHolder.nombreEffecto.setText(effectContainer.getLabel());     	
			// This adapter has no fallback to a preview bitmap. Because other code compares the
			// thumbnail id with null, it is an object that is unboxed for decodeResource, so an
			// entry without a thumbnail throws here.
			viewHolder.imagenEffecto.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), effectContainer.getThumbnail()));
			
			// The text colour and the icon tint share the same parsed colour. Passing null in the
			// other branch removes the tint.
			if (effectContainer.isSelected()){
				viewHolder.nombreEffecto.setTextColor(Color.parseColor("#5cd622"));
				viewHolder.imagenEffecto.setColorFilter(Color.parseColor("#5cd622"));
			}
			else {
				viewHolder.nombreEffecto.setTextColor(Color.WHITE);
				viewHolder.imagenEffecto.setColorFilter(null);
			}
        	
        }
        return convertView;
    }
    
    /**
     * Holds the two child views, which are looked up once at inflation.
     */
    static class ViewHolderItem {
    	ImageView imagenEffecto;
    	TextView nombreEffecto;
    }
}
