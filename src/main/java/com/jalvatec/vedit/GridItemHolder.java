/*
 * Plain holder for one cell's child views. The owning adapter assigns the fields, and the holder
 * does no work of its own.
 */
package com.jalvatec.vedit;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one folder cell of ImageGridAdapter.
 */
class GridItemHolder {
	final ImageGridAdapter adapter;
	TextView text;
	ImageView image;
	ImageView roundCorner;

	GridItemHolder(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}
}
