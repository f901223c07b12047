/*
 * Toggles the tapped cell between picked and unpicked, keeping the activity's path and URI lists
 * in step, then refreshes the confirm text and the grid.
 */
package com.jalvatec.vedit;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks or unpicks the tapped image of the picker, up to 5 - preselectedCount images.
 */
class CellClickListener implements AdapterView.OnItemClickListener {
	final MultiImageSelectActivity activity;

	CellClickListener(MultiImageSelectActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageInfo image = (ImageInfo) activity.cellAdapter.getItem(position);
		// remove returns true only when the path was already picked, so one call both tests and
		// unpicks. The matching URI goes too, so both lists stay the same size.
		if (activity.selectedPaths.remove(image.getPath())) {
			activity.selectedUris.remove(image.getUri());
		} else if (activity.selectedPaths.size() < 5 - activity.preselectedCount) {
			activity.selectedPaths.add(image.getPath());
			activity.selectedUris.add(image.getUri());
		}
		activity.updateConfirmText();
		activity.cellAdapter.notifyDataSetChanged();
	}
}
