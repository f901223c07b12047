/*
 * Base activity whose onSearchRequested returns false, so no search UI is launched.
 */
package com.jalvatec.vedit;

import android.app.Activity;

public class NoSearchActivity extends Activity {
    @Override
    public boolean onSearchRequested() {
        return false;
    }
}
