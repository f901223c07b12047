/*
 * All-static store and task hub for projects. Project files are Java Properties saved as XML, and
 * every change reads the whole file, edits it and writes it back. Two static collections link the
 * async parts: listeners receive export reports, and exports maps each project path to its running
 * ExportTask so cancelExport can find it until notifyExportComplete removes it.
 */
package com.jalvatec.vedit.service;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps the projects, one folder each under the app's projects folder: metadata.xml holds the
 * name, videoeditor.xml the images in order and the title overlay. Loading and exporting run in
 * AsyncTasks and report on the main thread.
 */
public class ApiService {
    /** Each image lasts this long in the movie. */
    public static final int IMAGE_DURATION = 3000;
    static final String METADATA = "metadata.xml";
    static final String VIDEOEDITOR = "videoeditor.xml";

    /**
     * Shared by every registered screen. A listener stays referenced here until removeListener is
     * called for it.
     */
    private static final List<AsyncProjectsCallback> listeners = new ArrayList<AsyncProjectsCallback>();
    /**
     * One task per project path. Starting again for the same path replaces the entry, so only the
     * newest task can be cancelled.
     */
    private static final Map<String, ExportTask> exports = new HashMap<String, ExportTask>();

    public static File getProjectsDir(Context context) {
        final File dir = new File(context.getFilesDir(), "projects");
        // Called on every access so the folder exists from first use. The result is not needed
        // because an existing folder also makes mkdirs return false.
        dir.mkdirs();
        return dir;
    }

    public static void loadProjects(Context context, AsyncProjectsCallback callback) {
        new ProjectsLoadTask(getProjectsDir(context), callback).execute();
    }

    /**
     * Makes a new project folder holding the name and no images, and returns its path.
     */
    public static String createProject(Context context, String name) throws IOException {
        final File root = getProjectsDir(context);
        // Example: at time 1000 the folder is project_1000. If that exists, project_1001 is tried,
        // and so on until a free name turns up.
        long id = System.currentTimeMillis();
        File dir = new File(root, "project_" + id);
        while (dir.exists()) {
            dir = new File(root, "project_" + (++id));
        }
        // mkdirs also fails for a folder that already exists, so a name taken between the check
        // and here ends in IOException too.
        if (!dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        final Properties metadata = new Properties();
        metadata.setProperty("name", name);
        store(new File(dir, METADATA), metadata);
        // An empty videoeditor.xml is written so loadProject works on a new project and getImages
        // returns an empty list.
        store(new File(dir, VIDEOEDITOR), new Properties());
        return dir.getPath();
    }

    public static boolean deleteProject(String projectPath) {
        return delete(new File(projectPath));
    }

    /**
     * Depth first: children are deleted before the folder, since File.delete removes only empty
     * folders. For a plain file, listFiles gives null and the file is deleted directly.
     */
    private static boolean delete(File file) {
        final File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static String getProjectName(String projectPath) throws IOException {
        // Returns null when the metadata has no name key.
        return load(new File(projectPath, METADATA)).getProperty("name");
    }

    /**
     * The contents of videoeditor.xml: "images" (paths, one a line), "title", "subtitle" and
     * "overlayType".
     */
    public static Properties loadProject(String projectPath) throws IOException {
        return load(new File(projectPath, VIDEOEDITOR));
    }

    /**
     * The images of a project loaded with loadProject, in order.
     */
    public static List<String> getImages(Properties project) {
        final String images = project.getProperty("images", "");
        // Without this check, splitting an empty string would give one empty path instead of none.
        if (images.isEmpty()) {
            return new ArrayList<String>();
        }
        // Wrapped in a new ArrayList because Arrays.asList is fixed-size and addImages must append
        // to the result.
        return new ArrayList<String>(Arrays.asList(images.split("\n")));
    }

    public static void addImages(String projectPath, String[] paths) throws IOException {
        final Properties project = loadProject(projectPath);
        final List<String> images = getImages(project);
        Collections.addAll(images, paths);
        // Joined with newlines, the same separator getImages splits on, so a path containing a
        // newline would split into two.
        project.setProperty("images", TextUtils.join("\n", images));
        store(new File(projectPath, VIDEOEDITOR), project);
    }

    public static void setTitle(String projectPath, String title, String subtitle, int overlayType)
            throws IOException {
        final Properties project = loadProject(projectPath);
        // Properties rejects null values, so the caller must pass a non-null title and subtitle.
        project.setProperty("title", title);
        project.setProperty("subtitle", subtitle);
        project.setProperty("overlayType", String.valueOf(overlayType));
        store(new File(projectPath, VIDEOEDITOR), project);
    }

    private static Properties load(File file) throws IOException {
        final Properties properties = new Properties();
        final InputStream in = new FileInputStream(file);
        try {
            // loadFromXML expects the Properties XML format that storeToXML writes.
            properties.loadFromXML(in);
        } finally {
            // Closed in finally so a parse failure does not leave the stream open.
            in.close();
        }
        return properties;
    }

    private static void store(File file, Properties properties) throws IOException {
        final OutputStream out = new FileOutputStream(file);
        try {
            // A null comment writes no comment line. The whole file is replaced on each store.
            properties.storeToXML(out, null);
        } finally {
            out.close();
        }
    }

    /**
     * Renders the project to exportFileName in the background; the listeners hear its progress and
     * its end.
     */
    public static void startExport(Context context, String projectPath, String exportFileName,
            int movieHeight, int movieBitrate) {
        final ExportTask task = new ExportTask(projectPath, exportFileName, movieHeight, movieBitrate);
        // Registered before execute, so a cancel right after the start still finds the task.
        exports.put(projectPath, task);
        task.execute();
    }

    public static void cancelExport(String projectPath) {
        final ExportTask task = exports.get(projectPath);
        if (task != null) {
            // With false the task is only flagged as cancelled, and its thread is not interrupted.
            task.cancel(false);
        }
    }

    public static void addListener(AsyncProjectsCallback listener) {
        listeners.add(listener);
    }

    public static void removeListener(AsyncProjectsCallback listener) {
        listeners.remove(listener);
    }

    static void notifyExportProgress(String projectPath, String filename, int progress) {
        // Iterates a copy so a listener may remove itself during the callback without a
        // ConcurrentModificationException.
        for (AsyncProjectsCallback listener : new ArrayList<AsyncProjectsCallback>(listeners)) {
            listener.onExportProgress(projectPath, filename, progress);
        }
    }

    static void notifyExportComplete(String projectPath, String filename, Exception error,
            boolean cancelled) {
        // The finished task is forgotten first, so a listener that starts a new export for the
        // same path does not have its entry removed here.
        exports.remove(projectPath);
        for (AsyncProjectsCallback listener : new ArrayList<AsyncProjectsCallback>(listeners)) {
            listener.onExportComplete(projectPath, filename, error, cancelled);
        }
    }
}
