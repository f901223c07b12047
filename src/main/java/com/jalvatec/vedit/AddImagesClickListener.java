/*
 * Starts the multi-image picker for a result under REQUEST_IMAGES, so VideoEditorActivity can tell
 * the returned paths apart from the title editor's result.
 */
package com.jalvatec.vedit;

import android.content.Intent;
import android.view.View;

/**
 * Opens the image picker; its result is handled in VideoEditorActivity.onActivityResult.
 */
class AddImagesClickListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    AddImagesClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, MultiImageSelectActivity.class),
                VideoEditorActivity.REQUEST_IMAGES);
    }
}
