/*
 * Grid adapter for the picker's image cells. setItems supplies the current folder's images and
 * setSelectedPaths the picked paths. getView binds each cell, new or recycled, to its image
 * through the image loader and ticks its checkbox when its path is picked.
 */
package com.jalvatec.vedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of one folder's images, loaded by the universal image loader; picked images show checked.
 */
public class ImageCellAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Raw list of ImageInfo. It is null until setItems is called, and getCount treats that as
	 * empty.
	 */
	private List items;
	/**
	 * Held by reference, not copied, so the owner's later changes to the list show after
	 * notifyDataSetChanged.
	 */
	private List selectedPaths;
	private int cellWidth;
	private int cellHeight;
	private int screenWidth;
	private int screenHeight;

	public ImageCellAdapter(Context context, ImageLoader imageLoader) {
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setCellSize(int width, int height) {
		cellWidth = width;
		cellHeight = height;
	}

	public void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	public void setItems(List images) {
		this.items = images;
	}

	/**
	 * Redraws at once so the checkboxes match the new list. setItems does not do this, so callers
	 * must notify after it themselves.
	 */
	public void setSelectedPaths(List paths) {
		this.selectedPaths = paths;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled view is reused as it is. Both the image and the checkbox are rebound below,
		// so nothing from the previous position stays.
		if (view == null)
			view = inflater.inflate(R.layout.item_grid_image_cell, parent, false);
		ImageInfo image = (ImageInfo) items.get(position);
		imageLoader.displayImage("file://" + image.getPath(), (ImageView) view.findViewById(R.id.img_cell));
		((CheckBox) view.findViewById(R.id.check_cell)).setChecked(selectedPaths != null && selectedPaths.contains(image.getPath()));
		return view;
	}
}
