/*
 * Click handler that makes the overlay title editor apply its pending changes whenever the
 * attached view is tapped.
 */
package com.jalvatec.vedit;

import android.view.View;

class OverlayEditorClickListener implements View.OnClickListener {
    final OverlayTitleEditor editor;

    OverlayEditorClickListener(OverlayTitleEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.applyChanges();
    }
}
