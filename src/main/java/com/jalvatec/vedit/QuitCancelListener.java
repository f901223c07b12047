/*
 * Negative button of the quit dialog. It only dismisses the dialog, so nothing is cancelled and
 * the activity stays open.
 */
package com.jalvatec.vedit;

import android.content.DialogInterface;

/**
 * Closes the quit dialog; the export goes on.
 */
class QuitCancelListener implements DialogInterface.OnClickListener {
    final ExportProgressActivity activity;

    QuitCancelListener(ExportProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
