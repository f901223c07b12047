/*
 * Passes the tapped grid position to OverlayTitleEditor.selectPreset, which turns it into the
 * pending overlay type. Nothing goes back to the caller until applyChanges runs.
 */
package com.jalvatec.vedit;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks the tapped preset in the title editor.
 */
class OverlayPresetClickListener implements AdapterView.OnItemClickListener {
    final OverlayTitleEditor activity;

    OverlayPresetClickListener(OverlayTitleEditor activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectPreset(position);
    }
}
