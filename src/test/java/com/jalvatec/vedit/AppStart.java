/*
 * Renders the launcher screen once its list is ready and writes it to a PNG for viewing by hand.
 */
package com.jalvatec.vedit;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (see README): runs the launcher, ProjectsActivity, in Robolectric, the host, and saves
 * a picture of its first screen as target/projects-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        final ProjectsActivity activity = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
        // The adapter may be set only after posted work runs, so each round idles the main looper
        // to run it, then sleeps 20 ms; after 100 rounds, about two seconds plus idle time, the
        // screen is drawn as it is.
        for (int i = 0; i < 100 && activity.adapter == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        final View root = activity.getWindow().getDecorView();
        // Sized from the decor view as laid out by setup(); a width or height of zero would make
        // createBitmap throw.
        final Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The relative path resolves against the working directory, so target must already exist
        // there; the stream is closed even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/projects-screen.png")) {
            // For PNG the quality argument of 100 has no effect, since the format is lossless.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("ProjectsActivity started; its screen is in target/projects-screen.png");
    }
}
