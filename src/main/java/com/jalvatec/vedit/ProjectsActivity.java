/*
 * Launcher screen. onResume reloads the project list asynchronously through ApiService, handing a
 * ProjectsLoadCallback that holds this activity. Item clicks and long clicks go to separate
 * listener objects that call back into this activity. Dialogs 1 and 2 are framework-managed
 * dialogs, built once in onCreateDialog and refreshed in onPrepareDialog.
 */
package com.jalvatec.vedit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.jalvatec.vedit.service.ApiService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: a grid of the saved projects and a trailing new-project cell.
 */
public class ProjectsActivity extends NoSearchActivity {
    private static final String TAG = "ProjectsActivity";
    List projects = new ArrayList();
    /**
     * Not assigned in this class. It must be set before deleteProject is called, because that
     * method uses it directly.
     */
    ProjectPickerAdapter adapter;
    GridView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.projects_activity);
        listView = (GridView) findViewById(R.id.projects_grid);
        listView.setOnItemClickListener(new ProjectItemClickListener(this));
        listView.setOnItemLongClickListener(new ProjectItemLongClickListener(this));
    }

    /**
     * Loads the projects again on every return, so a project made or changed elsewhere shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The callback receives this activity so it can fill the grid once loading reports back on
        // the main thread.
        ApiService.loadProjects(this, new ProjectsLoadCallback(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // 1: new project dialog
            case 1: {
                // Inflated with a null parent because setView makes the dialog, not the activity,
                // the view's container.
                final View view = getLayoutInflater().inflate(R.layout.new_project_dialog, null);
                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.projects_new_project_title)
                        .setView(view)
                        .setPositiveButton(android.R.string.ok, new RenameProjectClickListener(this))
                        .setNegativeButton(android.R.string.cancel, new DismissDialogClickListener(this))
                        .setOnCancelListener(new DismissDialogCancelListener(this))
                        .create();
                // The focus listener needs the built dialog, which is why it is attached only
                // after create().
                view.findViewById(R.id.text_1).setOnFocusChangeListener(new DialogFocusListener(dialog));
                return dialog;
            }
            // 2: remove project confirmation dialog; its OK button is set in onPrepareDialog
            case 2:
                // A managed dialog is created once and reused, so a listener fixed here would keep
                // the first project's path. The null placeholder is replaced on every show.
                return new AlertDialog.Builder(this)
                        .setTitle(R.string.projects_remove_project_title)
                        .setMessage(R.string.projects_remove_project_hint)
                        .setPositiveButton(android.R.string.ok, null)
                        .setNegativeButton(android.R.string.cancel, new DismissRemoveDialogClickListener(this))
                        .setOnCancelListener(new DismissRemoveDialogCancelListener(this))
                        .create();
        }
        // Any other id gets no dialog.
        return null;
    }

    /**
     * The project to remove comes in the args of showDialog(2, args).
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        // Only dialog 2 carries per-use state. Dialog 1 needs no preparation.
        if (id == 2) {
            ((AlertDialog) dialog).setButton(DialogInterface.BUTTON_POSITIVE,
                    getString(android.R.string.ok),
                    new ConfirmRemoveProjectListener(this, args.getString("path")));
        }
    }

    /**
     * Asks for a rating while there are exports since the last time it was skipped, and has not
     * been given; otherwise asks before exiting.
     */
    @Override
    public void onBackPressed() {
        final SharedPreferences prefs = getSharedPreferences("history_ratingapp", MODE_PRIVATE);
        final int exportNumber = prefs.getInt("export_number", 0);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Missing keys read as 0. Example: export_number 5 against lastuse 3 with no rating asks
        // for one. Equal values, or alreadyrate true, fall through to the exit dialog, so a fresh
        // install with no exports goes straight to exit.
        if (!prefs.getBoolean("alreadyrate", false) && exportNumber > prefs.getInt("lastuse", 0)) {
            builder.setTitle(R.string.rate_title)
                    .setMessage(R.string.rate_hint)
                    .setPositiveButton(R.string.rate_now, new RateAppClickListener(this, prefs))
                    .setNegativeButton(R.string.rate_later, new SkipRateClickListener(this, prefs,
                            prefs.getInt("skiptime", 0), exportNumber))
                    .setNeutralButton(R.string.rate_improve,
                            new SendImprovementClickListener(this, prefs));
        } else {
            builder.setTitle(R.string.exit_title)
                    .setMessage(R.string.exit_hint)
                    .setPositiveButton(R.string.exit_title, new FinishActivityClickListener(this))
                    .setNegativeButton(R.string.exit_feedback, new SendFeedbackClickListener(this));
        }
        // Back never finishes the activity directly. Leaving happens only through the dialog's
        // buttons.
        builder.show();
    }

    void openProject(String path) {
        // VideoEditorActivity reads the folder path back from the projectPath extra.
        startActivity(new Intent(this, VideoEditorActivity.class).putExtra("projectPath", path));
    }

    /**
     * Creates a project of that name and opens it.
     */
    void renameProject(String name) {
        try {
            // createProject returns the new folder's path, which is opened at once. On failure
            // nothing opens and only a log line remains.
            openProject(ApiService.createProject(this, name));
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    void deleteProject(String path) {
        // The folder is deleted first, then the same path is dropped from the adapter so the grid
        // updates without a reload.
        ApiService.deleteProject(path);
        adapter.removeProjectByPath(path);
    }
}
