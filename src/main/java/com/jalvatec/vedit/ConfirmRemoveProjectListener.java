/*
 * Confirms deletion of one project: the click closes the remove confirmation dialog (id 2), then
 * asks the activity to delete the project at the stored path.
 */
package com.jalvatec.vedit;

import android.content.DialogInterface;

class ConfirmRemoveProjectListener implements DialogInterface.OnClickListener {
    final ProjectsActivity activity;
    private final String path;

    ConfirmRemoveProjectListener(ProjectsActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 2: remove project confirmation dialog
        activity.removeDialog(2);
        activity.deleteProject(path);
    }
}
