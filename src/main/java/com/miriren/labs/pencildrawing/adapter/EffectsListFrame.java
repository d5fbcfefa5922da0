/*
 * Binds frame entries to rows that hold two copies of the same preview image, a selection marker
 * and a "new" badge. On each bind both image views receive the entry's preview resource, and the
 * selected flag decides which copy is visible along with the marker. A change of selection
 * therefore only swaps visibility, while the look of each copy comes from the layout. Rows are
 * inflated once, and their four child views are kept in a holder stored as the tag.
 */
package com.miriren.labs.pencildrawing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.labs.pencildrawing.R;
import com.miriren.labs.pencildrawing.domain.EffectContainer;

import java.util.List;

public class EffectsListFrame extends BaseAdapter {
	
	private Context mContext;
	private List<EffectContainer> listaFrames;
	    
    public EffectsListFrame(List<EffectContainer> lista, Context mycontext) {
        listaFrames = lista;
        mContext = mycontext;
    }
    
    @Override
    public int getCount() {
        return listaFrames.size();
    }
    
    @Override
    public Object getItem(int position) {
        return listaFrames.get(position);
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
            convertView = inflater.inflate(R.layout.adapter_frame, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.imagenEffecto = (ImageView) convertView.findViewById(R.id.imgFrame);
            viewHolder.imagenEffectoTop = (ImageView) convertView.findViewById(R.id.imgFrameTop);
            viewHolder.selectedElement = (ImageView) convertView.findViewById(R.id.imgSelectedFrame);
            viewHolder.txtIsNew = (TextView) convertView.findViewById(R.id.txtIsNew);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        EffectContainer effectContainer = (EffectContainer) getItem(position);
        if (effectContainer != null) {
        	
        	// The frame preview is used as a drawable resource id. Both copies are set every time,
        	// so whichever copy becomes visible shows the current entry.
        	viewHolder.imagenEffecto.setImageResource(effectContainer.getFramePreview());
        	viewHolder.imagenEffectoTop.setImageResource(effectContainer.getFramePreview());
        	// After this block exactly one of the two image views is visible, whatever state the
        	// recycled row was in.
        	if (effectContainer.isSelected()){
        		viewHolder.selectedElement.setVisibility(View.VISIBLE);
        		viewHolder.imagenEffectoTop.setVisibility(View.VISIBLE);
        		viewHolder.imagenEffecto.setVisibility(View.INVISIBLE);
        	} else {
        		viewHolder.selectedElement.setVisibility(View.INVISIBLE);
        		viewHolder.imagenEffectoTop.setVisibility(View.INVISIBLE);
        		viewHolder.imagenEffecto.setVisibility(View.VISIBLE);

        	}
        	// The badge is reset to hidden before the new check, because a reused row may still be
        	// showing it for its previous entry.
        	viewHolder.txtIsNew.setVisibility(View.INVISIBLE);
			if (effectContainer.isNew())
				viewHolder.txtIsNew.setVisibility(View.VISIBLE);	
        	
        }
        return convertView;
    }
    
    /**
     * Holds the four child views, which are looked up once at inflation.
     */
    static class ViewHolderItem {
    	ImageView imagenEffecto;
    	ImageView imagenEffectoTop;
    	ImageView selectedElement;
    	TextView txtIsNew;
    }
}
