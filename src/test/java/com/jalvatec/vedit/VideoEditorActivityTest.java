/*
 * Robolectric tests drive VideoEditorActivity on a project made by ApiService.createProject, whose
 * path is passed in as the projectPath extra. They click the editor's buttons and check which
 * activity each one starts. They hand results back through the shadow activity, then reread the
 * project with ApiService.loadProject to see what the activity stored.
 */
package com.jalvatec.vedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jalvatec.vedit.service.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private VideoEditorActivity start(String path) {
        // setup() takes the activity through create, start and resume, so its views and title are
        // ready before a test clicks anything.
        return Robolectric.buildActivity(VideoEditorActivity.class,
                new Intent(context, VideoEditorActivity.class).putExtra("projectPath", path))
                .setup().get();
    }

    @Test
    public void pickedImagesAndTitleLandInTheProject() throws Exception {
        final String path = ApiService.createProject(context, "Beach");
        final VideoEditorActivity activity = start(path);
        final ShadowActivity shadow = shadowOf(activity);
        assertEquals("Beach", activity.getTitle());

        activity.findViewById(R.id.editor_add_images).performClick();
        final Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("all_path", new String[] {"/p/1.jpg", "/p/2.jpg"}));
        // A cancelled result with null data comes after the good one; the assertions below check
        // that it neither crashes nor drops the two stored images.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("/p/1.jpg", "/p/2.jpg"),
                ApiService.getImages(ApiService.loadProject(path)));
        // editor_image_count is a format string, so with 2 images the label must equal it
        // formatted with 2.
        assertEquals(context.getString(R.string.editor_image_count, 2),
                ((TextView) activity.findViewById(R.id.editor_images)).getText().toString());

        activity.findViewById(R.id.editor_title).performClick();
        final Intent edit = shadow.getNextStartedActivityForResult().intent;
        assertEquals(OverlayTitleEditor.class.getName(), edit.getComponent().getClassName());
        shadow.receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("title", "Sun")
                .putExtra("subtitle", "2026").putExtra("overlayType", 3));
        final Properties project = ApiService.loadProject(path);
        assertEquals("Sun", project.getProperty("title"));
        assertEquals("2026", project.getProperty("subtitle"));
        // Properties hold only strings, so the int extra 3 comes back as "3".
        assertEquals("3", project.getProperty("overlayType"));
        // The overlay label shows the title and subtitle on two lines, joined by a newline.
        assertEquals("Sun\n2026",
                ((TextView) activity.findViewById(R.id.editor_overlay)).getText().toString());
    }

    @Test
    public void exportStartsTheProgressScreen() throws Exception {
        final String path = ApiService.createProject(context, "Beach");
        final VideoEditorActivity activity = start(path);

        activity.findViewById(R.id.editor_export).performClick();
        final Intent export = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExportProgressActivity.class.getName(), export.getComponent().getClassName());
        assertEquals(path, export.getStringExtra("projectPath"));
        // Only the end of the path is checked: the file is named after the project, Beach, inside
        // a Movies folder.
        assertTrue(export.getStringExtra("exportFileName").endsWith("/Movies/Beach.mp4"));
        // No settings were changed, so these are the export's defaults; getIntExtra's fallback of
        // 0 would show a missing extra.
        assertEquals(720, export.getIntExtra("movieHeight", 0));
        assertEquals(2000000, export.getIntExtra("movieBitrate", 0));
    }
}
