/*
 * Dialog button handler that closes the projects screen by finishing the activity, whatever button
 * index arrives in which.
 */
package com.jalvatec.vedit;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {
    final ProjectsActivity activity;

    FinishActivityClickListener(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
