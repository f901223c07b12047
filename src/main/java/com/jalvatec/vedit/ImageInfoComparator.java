/*
 * Sorts by modify time, largest first, by comparing b to a. An image changed at 200 comes before
 * one at 100, and Integer.compare avoids the overflow a subtraction could hit.
 */
package com.jalvatec.vedit;

import java.util.Comparator;

/**
 * Orders the picker's images newest first.
 */
class ImageInfoComparator implements Comparator<ImageInfo> {
	final MultiImageSelectActivity activity;

	ImageInfoComparator(MultiImageSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(ImageInfo a, ImageInfo b) {
		return Integer.compare(b.getModifyTime(), a.getModifyTime());
	}
}
