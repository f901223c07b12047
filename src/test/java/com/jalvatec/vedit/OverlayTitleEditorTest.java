/*
 * Tests the overlay title editor opened with an old title, an old subtitle and overlay type 1. One
 * test compares preset previews with the plain effects_title background in two 15-row bands, at
 * two fifths and four fifths of its height, to check where each preset draws its text. The other
 * types new texts, taps a preset and checks that OK returns them with the preset's stored type and
 * finishes.
 */
package com.jalvatec.vedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Bitmap and Canvas draw real pixels, which the pixel comparisons
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayTitleEditorTest {

    private static OverlayTitleEditor startEditor() {
        final Intent intent = new Intent()
                .putExtra("title", "Old title")
                .putExtra("subtitle", "Old subtitle")
                .putExtra("overlayType", 1);
        return Robolectric.buildActivity(OverlayTitleEditor.class, intent).setup().get();
    }

    private static Bitmap preview(GridView grid, int index) {
        final View cell = grid.getAdapter().getView(index, null, grid);
        // The drawable comes from a freshly built cell through OverlayItemHolder and must be a
        // BitmapDrawable, or the cast fails.
        return ((BitmapDrawable) new OverlayItemHolder(cell).image.getDrawable()).getBitmap();
    }

    /** Counts pixels in rows [from, to) that differ from the plain background. */
    private static int changed(Bitmap preview, Bitmap background, int from, int to) {
        int count = 0;
        for (int y = from; y < to; y++) {
            // Both bitmaps must cover these rows and preview's width, since getPixel throws for
            // coordinates outside a bitmap.
            for (int x = 0; x < preview.getWidth(); x++) {
                if (preview.getPixel(x, y) != background.getPixel(x, y)) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void centreAndBottomPreviewsDrawTextWhereTheirLabelsSay() {
        final OverlayTitleEditor editor = startEditor();
        final GridView grid = (GridView) editor.findViewById(R.id.overlay_presets);
        final Bitmap background = BitmapFactory.decodeResource(editor.getResources(),
                R.drawable.effects_title);
        // Grid cells 2 and 3 hold the presets stored as types 0 (centre) and 1 (bottom).
        final Bitmap centre = preview(grid, 2);
        final Bitmap bottom = preview(grid, 3);
        // For a height of 100, middle is 40 and low is 80, each band scanned over rows 40 to 54
        // and 80 to 94.
        final int middle = background.getHeight() * 2 / 5;
        final int low = background.getHeight() * 4 / 5;

        // The centre preset may change pixels only in the middle band, and the bottom preset only
        // in the low band.
        assertTrue(changed(centre, background, middle, middle + 15) > 0);
        assertEquals(0, changed(centre, background, low, low + 15));
        assertEquals(0, changed(bottom, background, middle, middle + 15));
        assertTrue(changed(bottom, background, low, low + 15) > 0);
    }

    @Test
    public void okReturnsTypedTextsAndTheTappedPresetsStoredPosition() {
        final OverlayTitleEditor editor = startEditor();
        final EditText title = (EditText) editor.findViewById(R.id.overlay_title);
        final EditText subtitle = (EditText) editor.findViewById(R.id.overlay_subtitle);
        assertEquals("Old title", title.getText().toString());
        assertEquals("Old subtitle", subtitle.getText().toString());

        title.setText("Holiday");
        subtitle.setText("Summer 2014");
        final GridView grid = (GridView) editor.findViewById(R.id.overlay_presets);
        // Grid index 0 holds the preset stored as position 4.
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        // OK is clicked after the tap, so the result must carry the tapped preset, not the
        // starting type 1.
        editor.findViewById(R.id.overlay_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        final Intent result = shadowOf(editor).getResultIntent();
        assertEquals("Holiday", result.getStringExtra("title"));
        assertEquals("Summer 2014", result.getStringExtra("subtitle"));
        // 4 rather than 0: the result holds the preset's stored position, not its grid index.
        assertEquals(4, result.getIntExtra("overlayType", -1));
        assertTrue(editor.isFinishing());
    }
}
