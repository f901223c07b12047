/*
 * Packs the project's stored title, subtitle and overlay type into an intent and starts
 * OverlayTitleEditor for a result under REQUEST_TITLE.
 */
package com.jalvatec.vedit;

import android.content.Intent;
import android.view.View;

/**
 * Opens the title editor with the project's current title overlay.
 */
class EditTitleClickListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    EditTitleClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Missing properties fall back to empty text and type 0. overlayType is kept as text in
        // the project, so it is parsed to the int the editor reads with getIntExtra.
        final Intent intent = new Intent(activity, OverlayTitleEditor.class)
                .putExtra("title", activity.project.getProperty("title", ""))
                .putExtra("subtitle", activity.project.getProperty("subtitle", ""))
                .putExtra("overlayType",
                        Integer.parseInt(activity.project.getProperty("overlayType", "0")));
        activity.startActivityForResult(intent, VideoEditorActivity.REQUEST_TITLE);
    }
}
