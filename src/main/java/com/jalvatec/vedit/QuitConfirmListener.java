/*
 * Only asks for cancellation: ApiService calls cancel(false), so a running render is not
 * interrupted. The activity finishes at once instead of waiting for the cancelled report, which
 * ExportServiceCallback ignores anyway.
 */
package com.jalvatec.vedit;

import android.content.DialogInterface;

import com.jalvatec.vedit.service.ApiService;

/**
 * Stops the export and closes the export screen.
 */
class QuitConfirmListener implements DialogInterface.OnClickListener {
    final ExportProgressActivity activity;

    QuitConfirmListener(ExportProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiService.cancelExport(activity.projectPath);
        activity.finish();
    }
}
