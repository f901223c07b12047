/*
 * Export button handler that passes straight on to VideoEditorActivity.startExport, which picks
 * the output file and opens the export screen.
 */
package com.jalvatec.vedit;

import android.view.View;

class ExportClickListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    ExportClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startExport();
    }
}
