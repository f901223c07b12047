/*
 * Lists projectsDir on a background thread, sorts the folders and builds one ProjectEntry per
 * folder from its stored name and image count. The error field carries a failure from the worker
 * thread to onPostExecute, so the callback gets either (list, null) or (null, exception).
 */
package com.jalvatec.vedit.service;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads every project folder, oldest first, and hands the list, or the failure, to the callback.
 */
class ProjectsLoadTask extends AsyncTask<Void, Void, List> {
    private final File projectsDir;
    private final AsyncProjectsCallback callback;
    private Exception error;

    ProjectsLoadTask(File projectsDir, AsyncProjectsCallback callback) {
        this.projectsDir = projectsDir;
        this.callback = callback;
    }

    @Override
    protected List doInBackground(Void... params) {
        final List<ProjectEntry> projects = new ArrayList<ProjectEntry>();
        final File[] dirs = projectsDir.listFiles();
        // listFiles returns null when the folder is missing, not a directory or unreadable; this
        // is reported as an error, not as an empty list.
        if (dirs == null) {
            error = new IOException("cannot read " + projectsDir);
            return null;
        }
        // File compares by pathname, so projects come in the order of their folder paths.
        Arrays.sort(dirs);
        try {
            // One project that fails to load ends the whole run; no partial list is delivered.
            for (File dir : dirs) {
                final String path = dir.getPath();
                final int images = ApiService.getImages(ApiService.loadProject(path)).size();
                // The cast to long happens before multiplying, so a large image count cannot
                // overflow int.
                projects.add(new ProjectEntry(path, ApiService.getProjectName(path),
                        (long) images * ApiService.IMAGE_DURATION));
            }
        } catch (IOException e) {
            error = e;
            return null;
        }
        return projects;
    }

    @Override
    protected void onPostExecute(List projects) {
        callback.onProjectsLoaded(projects, error);
    }
}
