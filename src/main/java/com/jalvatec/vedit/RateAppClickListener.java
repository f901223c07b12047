/*
 * Click handler that records "alreadyrate" as true in the preferences and then opens the app's
 * store page with an ACTION_VIEW intent.
 */
package com.jalvatec.vedit;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RateAppClickListener implements DialogInterface.OnClickListener {
    final ProjectsActivity activity;
    private final SharedPreferences preferences;

    RateAppClickListener(ProjectsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the flag is stored before the store page opens; its
        // boolean result is ignored.
        preferences.edit()
                .putBoolean("alreadyrate", true)
                .commit();
        final String link =
                "https://play.google.com/store/apps/details?id=com.example.videoeditor";
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(link));
        activity.startActivity(marketIntent);
    }
}
