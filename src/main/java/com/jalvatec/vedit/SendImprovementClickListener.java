/*
 * Records "alreadyrate" as true, then opens a chooser for a plain-text email with a fixed
 * recipient and the subject "More improvement needed".
 */
package com.jalvatec.vedit;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class SendImprovementClickListener implements DialogInterface.OnClickListener {
    final ProjectsActivity activity;
    private final SharedPreferences preferences;

    SendImprovementClickListener(ProjectsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saved with commit before the chooser starts, so the flag is stored even if no mail is
        // sent afterwards.
        preferences.edit()
                .putBoolean("alreadyrate", true)
                .commit();
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        final String[] tos = {"feedback@support.example"};
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "More improvement needed");
        // Unlike SendFeedbackClickListener, this handler leaves the activity open.
        activity.startActivity(Intent.createChooser(intent, "Send"));
    }
}
