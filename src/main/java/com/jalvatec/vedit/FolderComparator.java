/*
 * Sorts folder entries by getParentName, ignoring case, so "camera" and "Camera" compare as equal.
 */
package com.jalvatec.vedit;

import java.util.Comparator;

/**
 * Orders the picker's folders by folder name.
 */
class FolderComparator implements Comparator<ImageInfo> {
	final MultiImageSelectActivity activity;

	FolderComparator(MultiImageSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(ImageInfo a, ImageInfo b) {
		return a.getParentName().compareToIgnoreCase(b.getParentName());
	}
}
