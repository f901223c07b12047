/*
 * Cancel handler for the remove confirmation dialog: it only removes dialog 2, and since
 * deleteProject is never called the project stays.
 */
package com.jalvatec.vedit;

import android.content.DialogInterface;

class DismissRemoveDialogCancelListener implements DialogInterface.OnCancelListener {
    final ProjectsActivity activity;

    DismissRemoveDialogCancelListener(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // 2: remove project confirmation dialog
        activity.removeDialog(2);

    }
}
