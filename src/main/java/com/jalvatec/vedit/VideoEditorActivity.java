/*
 * Editor for one project, located by the projectPath extra. onCreate wires three buttons to
 * listener objects and shows the project. Added images and title edits come back through
 * onActivityResult, ApiService writes them, and the screen is then reloaded from disk. Export
 * passes the path and movie settings to ExportProgressActivity.
 */
package com.jalvatec.vedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;

import com.jalvatec.vedit.service.ApiService;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * The project screen: the project's name, how many images it has and its title overlay, with
 * buttons to add images, edit the title and export.
 */
public class VideoEditorActivity extends Activity {
    private static final String TAG = "VideoEditorActivity";
    // request codes of startActivityForResult
    static final int REQUEST_IMAGES = 1;
    static final int REQUEST_TITLE = 2;

    String projectPath;
    /**
     * Starts empty so EditTitleClickListener still reads defaults if loading fails. showProject
     * replaces it when loading succeeds.
     */
    Properties project = new Properties();
    private TextView imagesText;
    private TextView overlayText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_editor);
        projectPath = getIntent().getStringExtra("projectPath");
        imagesText = (TextView) findViewById(R.id.editor_images);
        overlayText = (TextView) findViewById(R.id.editor_overlay);
        findViewById(R.id.editor_add_images).setOnClickListener(new AddImagesClickListener(this));
        findViewById(R.id.editor_title).setOnClickListener(new EditTitleClickListener(this));
        findViewById(R.id.editor_export).setOnClickListener(new ExportClickListener(this));
        try {
            // The window title becomes the project name, which startExport later reuses as the
            // movie's file name.
            setTitle(ApiService.getProjectName(projectPath));
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        showProject();
    }

    private void showProject() {
        try {
            project = ApiService.loadProject(projectPath);
            // editor_image_count is a format string, filled with the number of stored image paths.
            imagesText.setText(getString(R.string.editor_image_count,
                    ApiService.getImages(project).size()));
            // Title and subtitle go on two lines, and missing values show as empty.
            overlayText.setText(project.getProperty("title", "") + "\n"
                    + project.getProperty("subtitle", ""));
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Keeps the picked images or the edited title in the project; a cancelled result changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            if (requestCode == REQUEST_IMAGES) {
                // The picker returns its paths in the all_path array. They are appended after the
                // existing images, so duplicates are kept.
                ApiService.addImages(projectPath, data.getStringArrayExtra("all_path"));
            } else if (requestCode == REQUEST_TITLE) {
                ApiService.setTitle(projectPath, data.getStringExtra("title"),
                        data.getStringExtra("subtitle"), data.getIntExtra("overlayType", 0));
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        // Reloaded from disk after the write, so the screen shows what was actually stored. After
        // a failed write it shows the unchanged project.
        showProject();
    }

    /**
     * The movie goes to the public Movies folder, named after the project.
     */
    void startExport() {
        final File movie = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES), getTitle() + ".mp4");
        startActivity(new Intent(this, ExportProgressActivity.class)
                .putExtra("projectPath", projectPath)
                .putExtra("exportFileName", movie.getPath())
                .putExtra("movieHeight", 720)
                .putExtra("movieBitrate", 2000000));
    }
}
