/*
 * Confirm handler of the new project dialog that passes the text typed in text_1 to renameProject.
 */
package com.jalvatec.vedit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

class RenameProjectClickListener implements DialogInterface.OnClickListener {
    final ProjectsActivity activity;

    RenameProjectClickListener(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read before removeDialog(1) tears the dialog down, since the field lives
        // inside that dialog.
        String name = ((TextView) ((AlertDialog) dialog)
                .findViewById(R.id.text_1)).getText().toString();
        // 1: new project dialog
        activity.removeDialog(1);
        activity.renameProject(name);
    }
}
