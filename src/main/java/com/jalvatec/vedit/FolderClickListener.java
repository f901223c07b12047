/*
 * Switches the picker to the tapped folder. It stores the index in the activity, marks the row in
 * the folder list and passes that row's ImageInfo item to showFolder.
 */
package com.jalvatec.vedit;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the images of the tapped folder of the picker.
 */
class FolderClickListener implements AdapterView.OnItemClickListener {
	final MultiImageSelectActivity activity;

	FolderClickListener(MultiImageSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.folderIndex = position;
		activity.folderAdapter.setSelectedPosition(position);
		activity.showFolder((ImageInfo) activity.folderAdapter.getItem(position));
	}
}
