/*
 * Only finishes the activity, so whichever screen started the export screen comes back into view.
 */
package com.jalvatec.vedit;

import android.view.View;

/**
 * Closes the export screen after the export.
 */
class ContinueButtonClickListener implements View.OnClickListener {
    final ExportProgressActivity activity;

    ContinueButtonClickListener(ExportProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
