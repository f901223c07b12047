/*
 * Cancelling the new project dialog, by back key or outside touch, removes dialog 1, so the next
 * showDialog(1) builds it afresh.
 */
package com.jalvatec.vedit;

import android.content.DialogInterface;

class DismissDialogCancelListener implements DialogInterface.OnCancelListener {
    final ProjectsActivity activity;

    DismissDialogCancelListener(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // 1: new project dialog
        activity.removeDialog(1);
    }
}
