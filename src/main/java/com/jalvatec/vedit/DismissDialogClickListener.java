/*
 * Button handler that closes the new project dialog by removing dialog 1, with no other effect on
 * the project list.
 */
package com.jalvatec.vedit;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final ProjectsActivity activity;

    DismissDialogClickListener(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 1: new project dialog
        activity.removeDialog(1);
    }
}
