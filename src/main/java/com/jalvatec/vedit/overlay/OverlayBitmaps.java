/*
 * Static helper that renders a title overlay onto a new transparent bitmap. All sizes derive from
 * the height, and the type chooses both position and look.
 */
package com.jalvatec.vedit.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Draws title overlays: even types centred, odd types at the bottom; types 0-1, 2-3 and 4-5 each
 * have a look of their own.
 */
public final class OverlayBitmaps {

    private OverlayBitmaps() {
    }

    /**
     * Returns a transparent width x height bitmap with the title and, smaller, the subtitle. A null
     * typeface means the default one.
     */
    public static Bitmap createOverlayBitmap(Context context, Typeface typeface, int type,
            String title, String subtitle, int width, int height) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Integer division pairs the types: 0 and 1 give look 0, 2 and 3 give look 1, 4 and 5 give
        // look 2.
        final int look = type / 2;
        final float titleSize = height / 6f;
        final float subtitleSize = height / 10f;
        // Each line takes 1.2 times its text size. Example: at height 720 the title is 120, the
        // subtitle 72, and the block 230.4 high.
        final float blockHeight = titleSize * 1.2f + subtitleSize * 1.2f;
        // Even types centre the block: (720 - 230.4) / 2 = 244.8. Odd types leave a margin of
        // height/12 below it: 720 - 230.4 - 60 = 429.6.
        final float top = type % 2 == 0 ? (height - blockHeight) / 2
                : height - blockHeight - height / 12f;

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (look == 2) {
            // Look 2 puts the text on a translucent white band covering the whole block.
            paint.setColor(0xb0ffffff);
            canvas.drawRect(0, top, width, top + blockHeight, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // Typeface.create accepts null for the default family, which is what lets callers pass a
        // null typeface.
        paint.setTypeface(Typeface.create(typeface, look == 1 ? Typeface.BOLD : Typeface.NORMAL));
        if (look == 0) {
            paint.setColor(Color.WHITE);
            paint.setShadowLayer(3, 1, 1, Color.BLACK);
        } else if (look == 1) {
            paint.setColor(Color.YELLOW);
        } else {
            paint.setColor(Color.BLACK);
        }
        paint.setTextSize(titleSize);
        // drawText's y is the baseline, so adding the size keeps the title inside the block's
        // first line. Align.CENTER makes x the horizontal middle.
        canvas.drawText(title, width / 2f, top + titleSize, paint);
        paint.setTextSize(subtitleSize);
        canvas.drawText(subtitle, width / 2f, top + titleSize * 1.2f + subtitleSize, paint);
        return bitmap;
    }
}
