/*
 * Background job for one project cell, working with the ProjectPickerAdapter it is given.
 * doInBackground reads the project's image list, scales the first image onto a fresh bitmap of the
 * cell size and caches a bare copy under the project path. It then lets the adapter paint the
 * title, duration and film strip on the original, which onPostExecute puts into the ImageView on
 * the main thread.
 */
package com.jalvatec.vedit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import com.jalvatec.vedit.service.ApiService;

import java.io.IOException;
import java.util.List;

/**
 * Makes a project's thumbnail from its first image (blank when it has none), caches it under the
 * project's path and shows it with the title, duration and film strip drawn on it.
 */
class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private final ProjectPickerAdapter adapter;
    private final String path;
    private final ImageView imageView;
    private final int width;
    private final int height;
    private final String title;
    private final String duration;
    private final LruCache cache;

    ThumbnailLoadTask(ProjectPickerAdapter adapter, String path, ImageView imageView, int width,
            int height, String title, String duration, LruCache cache) {
        this.adapter = adapter;
        this.path = path;
        this.imageView = imageView;
        this.width = width;
        this.height = height;
        this.title = title;
        this.duration = duration;
        this.cache = cache;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // Created before any I/O, so even an unreadable project still yields a blank bitmap of the
        // cell's size.
        final Bitmap thumbnail = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            final List<String> images = ApiService.getImages(ApiService.loadProject(path));
            // decodeFile returns null for a missing or undecodable file, which leaves the
            // thumbnail blank just as an empty image list does.
            final Bitmap image = images.isEmpty() ? null : BitmapFactory.decodeFile(images.get(0));
            if (image != null) {
                // A null source rect draws the whole image stretched to the cell, without keeping
                // its aspect ratio.
                new Canvas(thumbnail).drawBitmap(image, null, new Rect(0, 0, width, height), null);
            }
        } catch (IOException e) {
            // no readable project file: the thumbnail stays blank
        }
        // the cache keeps it bare: the adapter draws the overlay on a copy of each hit
        cache.put(path, thumbnail.copy(Bitmap.Config.ARGB_8888, false));
        // The adapter's drawing methods run here on the background thread, on a bitmap that no
        // view shows yet.
        adapter.drawOverlayText(thumbnail, title, duration);
        adapter.drawFilmStrip(thumbnail);
        return thumbnail;
    }

    @Override
    protected void onPostExecute(Bitmap thumbnail) {
        // Runs on the main thread, where the view may be touched.
        imageView.setImageBitmap(thumbnail);
    }
}
