/*
 * When the watched view gains focus, sets the dialog's window to keep the soft keyboard shown;
 * losing focus leaves the input mode as it was.
 */
package com.jalvatec.vedit;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

class DialogFocusListener implements View.OnFocusChangeListener {
    private final AlertDialog dialog;

    DialogFocusListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
