/*
 * Binds effect entries to rows that show a label, a selection marker, an adjustment marker and an
 * optional percentage text. The label is written into two text views, and the selected flag
 * decides which of the two is visible, so a change of selection only toggles visibility while each
 * view's styling comes from the layout. Each flag-driven view is reset or set on every bind, so
 * recycled rows do not keep stale markers.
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

public class EffectsListAdapterCrop extends BaseAdapter {
	
	private Context mContext;
	private List<EffectContainer> listaEffectos;
	    
    public EffectsListAdapterCrop(List<EffectContainer> lista, Context mycontext) {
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
            convertView = inflater.inflate(R.layout.crop_element_adapter, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.txtCropR = (TextView) convertView.findViewById(R.id.txtCropRatio);
            viewHolder.txtCropRTop = (TextView) convertView.findViewById(R.id.txtCropRatioTop);
            viewHolder.selectedElement = (ImageView) convertView.findViewById(R.id.imgSelectedElement);
            viewHolder.seekbarShow = (ImageView) convertView.findViewById(R.id.imgSeekbarShow);
            viewHolder.percentage = (TextView) convertView.findViewById(R.id.txtPercentage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        EffectContainer effectContainer = (EffectContainer) getItem(position);
        if (effectContainer != null) {
        	// Both text views get the label on every bind. Only their visibility differs between
        	// the selected and unselected states.
        	viewHolder.txtCropR.setText(effectContainer.getLabel());
        	viewHolder.txtCropRTop.setText(effectContainer.getLabel());
        	// The adjustment marker is hidden by default and is turned back on below only for
        	// entries with extras.
        	viewHolder.seekbarShow.setVisibility(View.INVISIBLE);
        	
			if (effectContainer.isSelected()) {
				viewHolder.selectedElement.setVisibility(View.VISIBLE);
				viewHolder.txtCropRTop.setVisibility(View.VISIBLE);
				viewHolder.txtCropR.setVisibility(View.INVISIBLE); 
			} else {
				viewHolder.selectedElement.setVisibility(View.INVISIBLE);
				viewHolder.txtCropRTop.setVisibility(View.INVISIBLE);
				viewHolder.txtCropR.setVisibility(View.VISIBLE);
			}
			
			// This check runs after the selection branch and overrides it. The entry with effect
			// id 100 never shows the selection marker, although its top label still switches when
			// it is selected.
			if (effectContainer.getEffectId() == 100)
				viewHolder.selectedElement.setVisibility(View.INVISIBLE);
			
			// The percentage is hidden by default. It shows only when the entry has extras and a
			// non-null percentage, so an entry with extras but no percentage shows just the
			// adjustment marker.
			viewHolder.percentage.setVisibility(View.INVISIBLE);
			if (effectContainer.isHasExtras()){
				viewHolder.seekbarShow.setVisibility(View.VISIBLE);
				if (effectContainer.getPercentage()!= null){
					viewHolder.percentage.setVisibility(View.VISIBLE);
					viewHolder.percentage.setText(effectContainer.getPercentage());
				}
			}				
				
        }
        return convertView;
    }
    
    /**
     * Holds the five child views, which are looked up once at inflation.
     */
    static class ViewHolderItem {
    	TextView txtCropR;
    	TextView txtCropRTop;
    	TextView percentage;
    	ImageView selectedElement;
    	ImageView seekbarShow;
    }
}
