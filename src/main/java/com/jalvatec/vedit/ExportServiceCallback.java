/*
 * Listener that hears the export reports of every project and filters them down to the one project
 * this screen shows. It turns a completion into either the success view or a logged, zipped
 * failure that closes the screen.
 */
package com.jalvatec.vedit;

import android.widget.Toast;

import com.jalvatec.vedit.service.AsyncProjectsCallback;

/**
 * Passes the export reports of the activity's own project on to the export screen.
 */
class ExportServiceCallback extends AsyncProjectsCallback {
    final ExportProgressActivity activity;

    ExportServiceCallback(ExportProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExportProgress(String projectPath, String filename, int progress) {
        // Listeners get reports for every running export, so those for other projects are dropped
        // here.
        if (projectPath.equals(activity.projectPath)) {
            activity.onExportProgress(progress);
        }
    }

    @Override
    public void onExportComplete(String projectPath, String filename, Exception error,
            boolean cancelled) {
        // A cancelled export ends quietly, because QuitConfirmListener has already finished the
        // activity when it asked for the cancel.
        if (!projectPath.equals(activity.projectPath) || cancelled) {
            return;
        }
        if (error == null) {
            activity.onExportComplete();
        } else {
            // Failure path: the message is logged first, then the export files are zipped into the
            // project folder as exportlog.zip, and only then come the toast and finish().
            activity.writeExportLog(error.getMessage());
            activity.zipExportFiles(activity.projectPath + "/exportlog.zip");
            Toast.makeText(activity, R.string.export_failed, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
