/*
 * Binds effect entries to rows that show only an image and a label. Selection is shown by tinting
 * the image with a fixed colour and recolouring the label. Each row is inflated once with a
 * two-view holder kept in its tag and is re-bound on every getView call. Both selection branches
 * write the tint and the text colour, so a recycled row does not keep highlighting from its
 * previous entry.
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

public class EffectsListAdapter2 extends BaseAdapter {
	
	private Context mContext;
	private List<EffectContainer> listaEffectos;
	    
    public EffectsListAdapter2(List<EffectContainer> lista, Context mycontext) {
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
            convertView = inflater.inflate(R.layout.effect_element_filter2, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.imagenEffecto = (ImageView) convertView.findViewById(R.id.imgEffect);
            viewHolder.nombreEffecto = (TextView) convertView.findViewById(R.id.txtEffect);
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        EffectContainer effectContainer = (EffectContainer) getItem(position);
        // A null entry leaves the recycled row as it was last bound.
        if (effectContainer != null) {
        	viewHolder.imagenEffecto.setVisibility(View.VISIBLE);
        	viewHolder.nombreEffecto.setVisibility(View.VISIBLE);
        	viewHolder.nombreEffecto.setText(effectContainer.getLabel());
        	
        	// The thumbnail resource id is used first and the preview bitmap second. When neither
        	// is set, the image view keeps its previous bitmap.
        	if (effectContainer.getThumbnail()!=null){
				viewHolder.imagenEffecto.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), effectContainer.getThumbnail()));
        	} else if (effectContainer.getPreview()!=null){
				viewHolder.imagenEffecto.setImageBitmap(effectContainer.getPreview());
        	} 
        	
			if (effectContainer.isSelected()) {
				// The single-int ImageView.setColorFilter applies SRC_ATOP, which tints the
				// image's opaque pixels. clearColorFilter in the other branch removes that tint
				// again.
				viewHolder.imagenEffecto.setColorFilter(0xff00ff00);
				
				viewHolder.nombreEffecto.setTextColor(Color.parseColor("#5cd622"));

			} else {
				viewHolder.imagenEffecto.clearColorFilter();
				viewHolder.nombreEffecto.setTextColor(Color.parseColor("#ffffff"));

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
