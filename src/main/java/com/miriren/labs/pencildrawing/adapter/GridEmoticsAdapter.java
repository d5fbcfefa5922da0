/*
 * Fills a grid with one cell per emoticon entry. Each cell shows the entry's image and a tick mark
 * that is visible only when the entry is selected. Cells are inflated once, and their two image
 * views are kept in a holder stored as the tag. Every bind sets both the image and the tick's
 * visibility, so a recycled cell never keeps its previous entry's image or tick.
 */
package com.miriren.labs.pencildrawing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miriren.labs.pencildrawing.R;
import com.miriren.labs.pencildrawing.domain.EmoticElement;

import java.util.List;

public class GridEmoticsAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<EmoticElement> theEmotics;
	    
    public GridEmoticsAdapter(Context c, List<EmoticElement> lista) {
        theEmotics = lista;
        mContext = c;
    }
    
    @Override
    public int getCount() {
        return theEmotics.size();
    }
    
    @Override
    public Object getItem(int position) {
        return theEmotics.get(position);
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
            convertView = inflater.inflate(R.layout.emoticons_content, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.emoticImage = (ImageView) convertView.findViewById(R.id.imgEmoticons);
            viewHolder.emoticTick = (ImageView) convertView.findViewById(R.id.imgEmoticonsTick);
            convertView.setTag(viewHolder);
            
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        EmoticElement emoticElement = (EmoticElement) getItem(position);
        // A null entry leaves the recycled cell as it was last bound.
        if (emoticElement != null) {
        	// The small thumbnail bitmap is preferred, and the drawable resource id is used when
        	// no thumbnail is set. Both branches set the image, so the old picture is always
        	// replaced.
        	if (emoticElement.getSmallThumbnail()!=null)
        		viewHolder.emoticImage.setImageBitmap(emoticElement.getSmallThumbnail());
        	else
        		viewHolder.emoticImage.setImageResource(emoticElement.getDrawableId());
        	
        	// INVISIBLE keeps the tick's space, so cell sizes do not change as selection moves.
        	if (emoticElement.isSelected())
        		viewHolder.emoticTick.setVisibility(View.VISIBLE);
        	else 
        		viewHolder.emoticTick.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
    
    /**
     * Holds the image and the tick, which are looked up once at inflation.
     */
    static class ViewHolderItem {
    	ImageView emoticImage;
    	ImageView emoticTick;
    }
}
