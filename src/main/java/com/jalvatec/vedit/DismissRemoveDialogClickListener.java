/*
 * Click handler for the remove confirmation dialog that only removes dialog 2, so unlike
 * ConfirmRemoveProjectListener it deletes nothing.
 */
package com.jalvatec.vedit;

import android.content.DialogInterface;

class DismissRemoveDialogClickListener implements DialogInterface.OnClickListener {
    final ProjectsActivity activity;

    DismissRemoveDialogClickListener(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 2: remove project confirmation dialog
        activity.removeDialog(2);
    }
}
