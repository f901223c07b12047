/*
 * Stores an increased skip count and the given last-use value in the preferences, then finishes
 * the activity.
 */
package com.jalvatec.vedit;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class SkipRateClickListener implements DialogInterface.OnClickListener {
    final ProjectsActivity activity;
    private final SharedPreferences preferences;
    private final int skipTime;
    private final int lastUse;

    SkipRateClickListener(ProjectsActivity activity, SharedPreferences preferences,
            int skipTime, int lastUse) {
        this.activity = activity;
        this.preferences = preferences;
        this.skipTime = skipTime;
        this.lastUse = lastUse;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A skipTime of 2 is saved as "skiptime" 3, and lastUse is saved unchanged under
        // "lastuse", both in one synchronous commit.
        preferences.edit()
                .putInt("skiptime", skipTime + 1)
                .putInt("lastuse", lastUse)
                .commit();
        activity.finish();
    }
}
