/*
 * Tests the project list screen under Robolectric, with projects created through ApiService.
 * start() builds the activity, waits for its adapter and lays the list out at 800x1200 so its
 * cells exist as children. The tests check the entries and thumbnails, creating and opening a new
 * project, removal only after confirmation, and the back button's rating or exit dialog, which
 * depends on counters in the history_ratingapp preferences.
 */
package com.jalvatec.vedit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;

import org.robolectric.RuntimeEnvironment;

import com.jalvatec.vedit.service.ApiService;
import com.jalvatec.vedit.service.ProjectEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ProjectsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ProjectsActivity start() throws InterruptedException {
        final ProjectsActivity activity = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
        // Up to 250 rounds of idling the main looper and sleeping 20 ms, about five seconds, until
        // the adapter is set.
        for (int i = 0; i < 250 && activity.adapter == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Without measure and layout the list has no child views, and getChildAt would return
        // null.
        activity.listView.measure(800, 1200);
        activity.listView.layout(0, 0, 800, 1200);
        return activity;
    }

    private static void idleUntilDrawn(ImageView view) throws InterruptedException {
        // Polls until a drawable is set but never fails by itself; the assertion after the call
        // does that.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static int bottomLeftPixel(ImageView view) {
        final Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One fixed pixel, the bottom-left corner, so that separate renders of the same cell can
        // be compared.
        return bitmap.getPixel(0, bitmap.getHeight() - 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsProjectsWithThumbnailsAndNewCell() throws Exception {
        final String first = ApiService.createProject(context, "Holiday");
        ApiService.addImages(first, new String[] {"/nowhere/a.jpg", "/nowhere/b.jpg"});
        // Holiday lists two paths that do not exist, yet they still count as images; Birthday has
        // none.
        ApiService.createProject(context, "Birthday");

        final ProjectsActivity activity = start();

        // Two projects plus the new-project cell, which comes last.
        assertEquals(3, activity.adapter.getCount());
        final ProjectEntry entry = (ProjectEntry) activity.adapter.getItem(0);
        assertEquals("Holiday", entry.getName());
        // Two images give 6000 ms.
        assertEquals(6000, entry.getDuration());
        assertEquals("Birthday", ((ProjectEntry) activity.adapter.getItem(1)).getName());
        final ImageView thumbnail = (ImageView) activity.listView.getChildAt(0);
        idleUntilDrawn(thumbnail);
        assertNotNull(thumbnail.getDrawable());
        // The new-project cell, at position 2, also shows an image.
        assertNotNull(((ImageView) activity.listView.getChildAt(2)).getDrawable());

        // shown again from the cache, the cell's overlay is drawn once, as at first
        final int shown = bottomLeftPixel(thumbnail);
        for (int i = 0; i < 2; i++) {
            // Each call builds a fresh view, and each must show the same pixel as the first
            // render.
            assertEquals(shown, bottomLeftPixel(
                    (ImageView) activity.adapter.getView(0, null, activity.listView)));
        }
    }

    @Test
    public void newProjectIsCreatedAndOpened() throws Exception {
        final ProjectsActivity activity = start();
        // No project exists in this test, so position 0 is the new-project cell.
        activity.listView.performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();

        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.text_1)).setText("Trip");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        final Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), opened.getComponent().getClassName());
        // The started activity's projectPath must lead to a new project named Trip.
        assertEquals("Trip", ApiService.getProjectName(opened.getStringExtra("projectPath")));
    }

    @Test
    public void removeAsksAndDeletesOnlyOnOk() throws Exception {
        final String path = ApiService.createProject(context, "Old");
        final ProjectsActivity activity = start();

        // The first round is declined: the folder stays, and the list still holds Old plus the
        // new-project cell.
        askToRemove(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(new File(path).exists());
        assertEquals(2, activity.adapter.getCount());

        askToRemove(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(new File(path).exists());
        // After OK the folder is gone and only the new-project cell remains.
        assertEquals(1, activity.adapter.getCount());
    }

    private static void askToRemove(ProjectsActivity activity) {
        // The long-click listener is called directly with position 0 and the laid-out first child;
        // the popup it opens is then driven through its menu listener.
        activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView,
                activity.listView.getChildAt(0), 0, 0);
        final PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener()
                .onMenuItemClick(popup.getMenu().findItem(R.id.action_remove_project));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void backAsksForRatingAfterNewExportsElseToExit() throws Exception {
        final SharedPreferences prefs = context.getSharedPreferences("history_ratingapp",
                Context.MODE_PRIVATE);
        // commit() writes synchronously, so the count is stored before the activity starts.
        prefs.edit().putInt("export_number", 2).commit();

        ProjectsActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.rate_title), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Declining counts one skip and sets lastuse to the current export_number, 2, so with no
        // new exports the next back press offers to exit instead.
        assertEquals(1, prefs.getInt("skiptime", 0));
        assertEquals(2, prefs.getInt("lastuse", 0));
        assertTrue(activity.isFinishing());

        // A new activity reads the same preferences, where lastuse now equals export_number.
        activity = start();
        activity.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.exit_title), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
