/*
 * Opens a chooser for a plain-text email with a fixed recipient and a subject taken from
 * resources, then finishes the activity.
 */
package com.jalvatec.vedit;

import android.content.DialogInterface;
import android.content.Intent;

class SendFeedbackClickListener implements DialogInterface.OnClickListener {
    final ProjectsActivity activity;

    SendFeedbackClickListener(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        final String[] tos = {"feedback@support.example"};
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, tos);
        intent.putExtra(Intent.EXTRA_SUBJECT,
                activity.getString(R.string.editor_complainttitle));
        // The chooser is started before finish, so it still opens after this screen closes;
        // "alreadyrate" is left untouched, unlike in the rate and improvement handlers.
        activity.startActivity(Intent.createChooser(intent, "Send"));
        activity.finish();
    }
}
