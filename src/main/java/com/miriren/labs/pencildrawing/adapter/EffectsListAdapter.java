/*
 * Backs a list of effect entries, where each row shows the effect's image and label plus markers
 * for its selected, new, favourite and adjustable flags. A row and its holder of six child views
 * are created once. Every later getView call first resets each flag-driven view to a default and
 * then applies the entry's flags, because a recycled row still carries the state of the position
 * it showed before. The image comes from the entry's thumbnail resource id when one is set, and
 * from its preview bitmap otherwise.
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

public class EffectsListAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Entries are read at bind time, so a change to an entry's flags appears the next time its row
	 * is bound.
	 */
	private List<EffectContainer> listaEffectos;
	    
    public EffectsListAdapter(List<EffectContainer> lista, Context mycontext) {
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
            convertView = inflater.inflate(R.layout.effect_element_filter, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.imagenEffecto = (ImageView) convertView.findViewById(R.id.imgEffect);
            viewHolder.nombreEffecto = (TextView) convertView.findViewById(R.id.txtEffect);
            viewHolder.selectedElement = (ImageView) convertView.findViewById(R.id.imgSelectedFilter);
            viewHolder.txtIsNew = (TextView) convertView.findViewById(R.id.txtIsNew);
            viewHolder.imgStrength = (ImageView) convertView.findViewById(R.id.imgHasStrength);
            viewHolder.imgFav = (ImageView) convertView.findViewById(R.id.imgIsFav);
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        EffectContainer effectContainer = (EffectContainer) getItem(position);
        // A null entry leaves a recycled row exactly as it was last bound.
        if (effectContainer != null) {
        	viewHolder.imagenEffecto.setVisibility(View.VISIBLE);
        	viewHolder.nombreEffecto.setVisibility(View.VISIBLE);
        	viewHolder.nombreEffecto.setText(effectContainer.getLabel());
        	
        	// The thumbnail takes priority over the preview, and the resource is decoded again on
        	// every bind. When both are null, the image view keeps whatever bitmap the recycled
        	// row had.
        	if (effectContainer.getThumbnail()!=null){
				viewHolder.imagenEffecto.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), effectContainer.getThumbnail()));
        	} else if (effectContainer.getPreview()!=null){
				viewHolder.imagenEffecto.setImageBitmap(effectContainer.getPreview());
        	} 
        	
        	// The badge is hidden first and shown only for new entries. INVISIBLE keeps the
        	// badge's space, so the row layout does not shift.
        	viewHolder.txtIsNew.setVisibility(View.INVISIBLE);
			if (effectContainer.isNew())
				viewHolder.txtIsNew.setVisibility(View.VISIBLE);
			
			// Both branches set the marker, the background and the text colour, so a row recycled
			// from a selected entry loses its highlight.
			if (effectContainer.isSelected()) {
				viewHolder.selectedElement.setVisibility(View.VISIBLE);
				viewHolder.imagenEffecto.setBackgroundResource(R.drawable.mydotagreen);
				viewHolder.nombreEffecto.setTextColor(Color.parseColor("#5cd622"));

			} else {
				viewHolder.selectedElement.setVisibility(View.INVISIBLE);
				viewHolder.imagenEffecto.setBackgroundResource(R.drawable.mydota);
				viewHolder.nombreEffecto.setTextColor(Color.parseColor("#ffffff"));

			}
			// The strength icon starts hidden. It shows when the entry has extras or is a blend
			// effect, and the colour-controls check below can also turn it on, so it is visible if
			// any of those three flags is true.
			viewHolder.imgStrength.setVisibility(View.INVISIBLE);
			if (effectContainer.isHasExtras()||effectContainer.isBlendEffect())
				viewHolder.imgStrength.setVisibility(View.VISIBLE);
			
			// Unlike the other markers, the favourite icon uses GONE, so it takes no space when
			// the entry is not a favourite.
			viewHolder.imgFav.setVisibility(View.GONE);
			if (effectContainer.isFav())
				viewHolder.imgFav.setVisibility(View.VISIBLE);
			
			if (effectContainer.isShowColorControls())
				viewHolder.imgStrength.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    
    /**
     * Holds the six child views, which are looked up once at inflation.
     */
    static class ViewHolderItem {
    	ImageView imagenEffecto;
    	ImageView imgStrength;
    	ImageView imgFav;
    	TextView nombreEffecto;
    	TextView txtIsNew;
    	ImageView selectedElement;
    }
}
