/*
 * Pairs a display label with an overlay position code for the overlay preview list. createPresets
 * returns six presets in display order, alternating center and bottom labels.
 */
package com.jalvatec.vedit;

import android.content.Context;

public class OverlayPreset {
    private final String label;
    private final int position;

    public OverlayPreset(String label, int position) {
        this.label = label;
        this.position = position;
    }

    public String getLabel() {
        return label;
    }

    public int getPosition() {
        return position;
    }

    public static OverlayPreset[] createPresets(Context context) {
        final String posCenter = context.getString(R.string.overlay_preview_center);
        final String posBottom = context.getString(R.string.overlay_preview_bottom);
        // List order differs from the codes, since index 0 carries 4 and index 2 carries 0, so the
        // code must be read through getPosition, not taken from the index.
        return new OverlayPreset[] {
            new OverlayPreset(posCenter, 4),
            new OverlayPreset(posBottom, 5),
            new OverlayPreset(posCenter, 0),
            new OverlayPreset(posBottom, 1),
            new OverlayPreset(posCenter, 2),
            new OverlayPreset(posBottom, 3),
        };
    }
}
