/*
 * Runs one movie export off the main thread. doInBackground loads the project's properties and
 * builds an FfmpegExporter from its images, title, subtitle and overlay type (default 0), plus the
 * requested height and bitrate, with this task as its listener. Percentages reported through
 * onProgress are republished so onProgressUpdate hands them to ApiService on the main thread. The
 * end, with any error and a cancelled flag, goes to ApiService.notifyExportComplete.
 */
package com.jalvatec.vedit.service;

import android.os.AsyncTask;

import com.jalvatec.videoedit.ffmpeg.FfmpegExporter;

import java.io.IOException;
import java.util.Properties;

/**
 * Hands the project's images and title to the renderer, and passes its progress and its end on to
 * ApiService's listeners.
 */
class ExportTask extends AsyncTask<Void, Integer, Exception> implements FfmpegExporter.Listener {
    private final String projectPath;
    private final String filename;
    private final int movieHeight;
    private final int movieBitrate;

    ExportTask(String projectPath, String filename, int movieHeight, int movieBitrate) {
        this.projectPath = projectPath;
        this.filename = filename;
        this.movieHeight = movieHeight;
        this.movieBitrate = movieBitrate;
    }

    @Override
    protected Exception doInBackground(Void... params) {
        try {
            final Properties project = ApiService.loadProject(projectPath);
            new FfmpegExporter(projectPath, ApiService.getImages(project),
                    project.getProperty("title", ""), project.getProperty("subtitle", ""),
                    Integer.parseInt(project.getProperty("overlayType", "0")),
                    movieHeight, movieBitrate, filename).export(this);
            // The IOException is returned, not thrown, so the result callback can pass it on; null
            // means the export succeeded.
            return null;
        } catch (IOException e) {
            return e;
        }
    }

    @Override
    public void onProgress(int percent) {
        publishProgress(percent);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        ApiService.notifyExportProgress(projectPath, filename, values[0]);
    }

    @Override
    protected void onPostExecute(Exception error) {
        ApiService.notifyExportComplete(projectPath, filename, error, false);
    }

    @Override
    protected void onCancelled(Exception error) {
        // After cancel(), AsyncTask calls this instead of onPostExecute, with whatever
        // doInBackground returned, which may be null.
        ApiService.notifyExportComplete(projectPath, filename, error, true);
    }
}
