/*
 * Feeds a grid of image folders. Each cell shows a thumbnail that the image loader loads from a
 * local file path, a label made of the folder name and count, and a highlight when its position is
 * the selected one. Callers set the item list and the selected position, and only the latter
 * triggers a redraw.
 */
package com.jalvatec.vedit;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
	private static final String TAG = ImageGridAdapter.class.getSimpleName();
    private Context context;
    
    /**
     * Elements are cast to ImageInfo in getView, and the list is kept by reference, so changes the
     * caller makes show up on the next refresh.
     */
    private List items;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    
    private int thumbWidth;
    private int thumbHeight;
    
    /**
     * Starts at 0, so the first cell is drawn as selected until setSelectedPosition is called.
     */
    private int selectedPosition;
    
    public ImageGridAdapter(Context context, ImageLoader imageLoader) {
    	this.context = context;
        this.imageLoader = imageLoader;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Each new adapter clears the loader's in-memory bitmap cache, so thumbnails are loaded
        // again rather than taken from memory.
        this.imageLoader.clearMemoryCache();
    }
    
    /**
     * "Camera" with 3 gives "Camera(3)". A count of 0 or less leaves the name alone.
     */
    private String buildLabel(String name, int count) {
    	StringBuilder builder  = new StringBuilder();
    	
    	builder.append(name);
    	if (count > 0) {
	    	builder.append('(');
	    	builder.append(count);
	    	builder.append(')');
    	}
    	
    	return builder.toString();
    }
    
    public void setSelectedPosition(int position) { 
    	this.selectedPosition = position; 
    	// The redraw repaints both the previously selected cell and the new one.
    	notifyDataSetChanged();
    }
    
    public void setThumbnailSize(int width, int height) {
    	thumbWidth = width;
    	thumbHeight = height;
    }
    
    /**
     * No refresh happens here; the grid shows the new list only after notifyDataSetChanged or a
     * later setSelectedPosition.
     */
    public void setItems(List images) {
        this.items = images;
    }
    
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return (items == null || items.isEmpty() || position >= items.size()) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A holder is built only for a freshly inflated cell; recycled cells reuse the one stored
        // in their tag and skip the findViewById lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.item_grid_image_root, parent, false);
            GridItemHolder holder = new GridItemHolder(this);
            holder.text = (TextView) view.findViewById(R.id.text_file);
            holder.image = (ImageView) view.findViewById(R.id.img_file);
            holder.roundCorner = (ImageView) view.findViewById(R.id.img_roundcorner);
            view.setTag(holder);
        }
        GridItemHolder holder = (GridItemHolder) view.getTag();
        
        ImageInfo image = (ImageInfo) items.get(position);
        if (image != null) {
        	String label = buildLabel(image.getParentName(), image.getCount());
        	holder.text.setText(label);
        	imageLoader.displayImage("file://" + image.getPath(), holder.image);
        	// Reset to the normal corner first, because a recycled view may still carry the
        	// selected background.
        	holder.roundCorner.setBackgroundResource(R.drawable.bg_multi_root_round_normal);
        }
        
        // Both branches set the background and text colour, since a recycled cell keeps the
        // colours of whichever position it showed last.
        if (position != selectedPosition) {
        	view.setBackgroundColor(Color.parseColor("#e6e6e6"));
        	holder.text.setTextColor(Color.BLACK);
        } else {
        	view.setBackgroundColor(Color.parseColor("#ffffff"));
        	holder.text.setTextColor(Color.BLUE);
        	holder.roundCorner.setBackgroundResource(R.drawable.bg_multi_root_round_selected);
        }
        
        return view;
    }	
}
