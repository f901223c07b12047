/*
 * Opens the export screen's quit dialog and nothing more, so the export keeps running while the
 * dialog is up.
 */
package com.jalvatec.vedit;

import android.view.View;

/**
 * Asks before quitting the export.
 */
class CancelButtonClickListener implements View.OnClickListener {
    final ExportProgressActivity activity;

    CancelButtonClickListener(ExportProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showQuitDialog();
    }
}
