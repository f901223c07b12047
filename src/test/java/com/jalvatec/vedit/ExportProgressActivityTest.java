/*
 * Drives ExportProgressActivity through real exports under Robolectric. start() makes a project
 * from a given number of small PNG images and launches the activity with the export extras; tests
 * then idle the main looper until the activity reaches the state they check. They cover a
 * successful export whose buttons survive rotation, a failed export of an empty project, and
 * quitting through the back dialog while the export waits on AsyncTask's serial executor. Each
 * test ends by walking the activity through pause, stop and destroy.
 */
package com.jalvatec.vedit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvatec.vedit.service.ApiService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class ExportProgressActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Passed as exportFileName; whether this file exists tells the tests whether the export ran to
     * the end.
     */
    private final File movie = new File(context.getFilesDir(), "Trip.mp4");
    private ActivityController<ExportProgressActivity> controller;
    /**
     * Set by start(); the failure test looks for exportlog.zip inside this project folder.
     */
    private String project;

    @After
    public void tearDown() {
        // ApiService's listeners are static: onDestroy removes this activity's one.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * images may be 0, giving a project with no images, which failedExportZipsItsLogsAndFinishes
     * expects to fail.
     */
    private ExportProgressActivity start(int images) throws IOException {
        project = ApiService.createProject(context, "Trip");
        final String[] paths = new String[images];
        for (int i = 0; i < images; i++) {
            final File file = new File(context.getCacheDir(), "image" + i + ".png");
            final FileOutputStream out = new FileOutputStream(file);
            // Each image is a blank 32x18 PNG; the tests check only that the export succeeds, not
            // what the images show.
            Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
            // Closed before addImages so each file is complete when the project takes it.
            out.close();
            paths[i] = file.getPath();
        }
        ApiService.addImages(project, paths);
        final Intent intent = new Intent(context, ExportProgressActivity.class)
                .putExtra("projectPath", project)
                .putExtra("exportFileName", movie.getPath())
                .putExtra("movieHeight", 720)
                .putExtra("movieBitrate", 2000000);
        // setup() takes the activity to resumed, so whatever it starts while being created is
        // already under way when start() returns.
        controller = Robolectric.buildActivity(ExportProgressActivity.class, intent).setup();
        return controller.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of idling the main looper, which runs posted callbacks such as
        // AsyncTask results, then sleeping 20 ms: about five seconds plus idle time.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private static void assertPlayAndShare(ExportProgressActivity activity) {
        final LinearLayout buttons = activity.findViewById(R.id.ButtonLinearLayout);
        // Exactly two buttons, Play then Share, since the test clicks them by index.
        assertEquals(2, buttons.getChildCount());
        assertEquals("Play", ((Button) buttons.getChildAt(0)).getText().toString());
        assertEquals("Share", ((Button) buttons.getChildAt(1)).getText().toString());
    }

    @Test
    public void exportShowsMovieWithPlayAndShareAlsoAfterRotation() throws Exception {
        final ExportProgressActivity activity = start(2);
        waitFor(() -> activity.exportComplete);

        assertEquals(100,
                ((ProgressBar) activity.findViewById(R.id.exportprogressBar)).getProgress());
        assertEquals("The movie was saved to /sdcard/Movies/Trip.mp4",
                ((TextView) activity.findViewById(R.id.exportProgressText)).getText().toString());
        assertTrue(movie.exists());
        assertPlayAndShare(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.export_ad).getVisibility());
        assertEquals(View.VISIBLE,
                activity.findViewById(R.id.vedit_service_image).getVisibility());
        // One successful export raises export_number from 0 to 1; ProjectsActivityTest reads the
        // same counter to decide on its rating prompt.
        assertEquals(1, context.getSharedPreferences("history_ratingapp", Context.MODE_PRIVATE)
                .getInt("export_number", 0));
        final LinearLayout buttons = activity.findViewById(R.id.ButtonLinearLayout);
        buttons.getChildAt(0).performClick();
        final Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals(movie.getPath(), play.getData().getPath());

        final Configuration rotated = new Configuration(activity.getResources().getConfiguration());
        // Picks whichever orientation is not current, so the change is real whatever the default
        // configuration is.
        rotated.orientation = rotated.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(rotated);

        // The same instance after configurationChange means the activity handled the change itself
        // instead of being recreated.
        assertSame(activity, controller.get());
        assertPlayAndShare(activity);
        // The buttons found before rotation are still used, which works only because the instance
        // and its views were kept.
        buttons.getChildAt(1).performClick();
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND intent in a chooser; the real intent is read from
        // EXTRA_INTENT.
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(movie.getPath(),
                ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void failedExportZipsItsLogsAndFinishes() throws Exception {
        final ExportProgressActivity activity = start(0);
        // With no images the export fails, and the activity finishing shows the failure path has
        // run.
        waitFor(activity::isFinishing);

        assertEquals("Export failed", ShadowToast.getTextOfLatestToast());
        // exportlog.zip is written into the project folder and must contain an entry whose name
        // ends with exporterr.log.
        try (ZipFile zip = new ZipFile(new File(project, "exportlog.zip"))) {
            assertTrue(Collections.list(zip.entries()).stream()
                    .anyMatch(entry -> entry.getName().endsWith("exporterr.log")));
        }
        // a zip that cannot be opened is reported, not a crash
        assertEquals(-1, activity.zipExportFiles(project + "/missing/exportlog.zip"));
    }

    @Test
    public void backBeforeTheEndAsksAndQuitCancelsTheExport() throws Exception {
        // Holds AsyncTask's serial executor, so the export waits behind it.
        final CountDownLatch release = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                // Holds the executor's only slot until the latch opens; an interrupt ends the wait
                // and restores the interrupt flag.
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // The export is queued behind the blocker, so it cannot have started when back is pressed.
        final ExportProgressActivity activity = start(2);
        // Back before the export ends must open a confirmation dialog instead of finishing.
        activity.onBackPressed();
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // The positive button is the quit choice, which should cancel the queued export and
        // finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The blocker is released only after the cancel, so the export's turn comes when it is
        // already cancelled.
        release.countDown();
        // Done only after the export's turn: an export not cancelled would have written the movie.
        final FutureTask<Void> after = new FutureTask<Void>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        // Waits at most five seconds; a timeout throws and fails the test.
        after.get(5, TimeUnit.SECONDS);

        assertTrue(activity.isFinishing());
        // No movie file shows the cancelled export never wrote its output.
        assertFalse(movie.exists());
    }
}
