/*
 * Supplies cells for the project picker, one for each project plus a trailing new project cell.
 * Project thumbnails come from an LRU cache keyed by project path; on a miss a ThumbnailLoadTask
 * is started with the cache, the target view, the size and the caption. The bitmap a cell shows is
 * a mutable copy. drawOverlayText adds a caption band at its bottom, and drawFilmStrip adds a
 * perforated strip at its top.
 */
package com.jalvatec.vedit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvatec.vedit.service.ProjectEntry;

import java.util.List;

public class ProjectPickerAdapter extends BaseAdapter {
    private Context context;
    private Resources resources;
    private LayoutInflater inflater;
    /**
     * When ProjectsLoadCallback builds this adapter, this is the same list object the activity
     * holds as projects, so removals here change it too.
     */
    private List projects;
    private int itemWidth;
    private int itemHeight;
    private int overlayHeight;
    private int overlayVerticalInset;
    private int overlayHorizontalInset;
    /**
     * With default sizing LruCache counts entries, so at most 15 thumbnails stay cached and the
     * least recently used is evicted first.
     */
    private LruCache thumbnailCache;

    public ProjectPickerAdapter(Context context, LayoutInflater inflater,
            List projects) {
        this.context = context;
        resources = context.getResources();
        this.inflater = inflater;
        this.projects = projects;

        itemWidth = (int) resources.getDimension(R.dimen.project_picker_item_width);
        itemHeight = (int) resources.getDimension(R.dimen.project_picker_item_height);
        overlayHeight = (int) resources.getDimension(R.dimen.project_picker_item_overlay_height);
        overlayVerticalInset = (int) resources.getDimension(R.dimen.project_picker_item_overlay_vertical_inset);
        overlayHorizontalInset = (int) resources.getDimension(R.dimen.project_picker_item_overlay_horizontal_inset);

        thumbnailCache = new LruCache(15);
    }

    private Bitmap createNewProjectThumbnail() {
        // A grey item-sized tile with the add icon centred; for a 200x150 item and a 64x64 icon,
        // the icon lands at (68, 43).
        Bitmap thumbnail = Bitmap.createBitmap(itemWidth, itemHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(thumbnail);
        final Paint paint = new Paint();
        paint.setColor(0xffa7a7a7);
        paint.setAlpha(255);
        canvas.drawRect(0, 0, itemWidth, itemHeight, paint);
        paint.setTextSize(18);
        paint.setAlpha(255);
        final Bitmap icon = BitmapFactory.decodeResource(resources,
                R.drawable.add_video_project_big);
        canvas.drawBitmap(icon, (itemWidth - icon.getWidth()) / 2,
                (itemHeight - icon.getHeight()) / 2, paint);
        // The icon's pixels are already drawn into the tile, so it is recycled at once.
        icon.recycle();
        return thumbnail;
    }

    /**
     * On a miss this returns null and starts a ThumbnailLoadTask. Each miss starts its own task.
     * A hit returns a copy, so the overlay drawn on it leaves the cached thumbnail bare.
     */
    private Bitmap loadThumbnail(String path, ImageView imageView,
            String title, String duration) {
        Bitmap bitmap = (Bitmap) thumbnailCache.get(path);
        if (bitmap == null) {
            new ThumbnailLoadTask(this, path, imageView, itemWidth, itemHeight, title, duration, thumbnailCache).execute();
        }
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    private String formatDuration(long duration) {
        // Milliseconds become whole seconds, truncating: 125000 becomes 125, shown as 2 minutes 5
        // seconds, and 999 becomes 0.
        duration /= 1000;
        return DateUtils.formatElapsedTime(duration);
    }

    public void drawFilmStrip(Bitmap bitmap) {
        final Canvas canvas = new Canvas(bitmap);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffd6d6d6);
        paint.setAlpha(255);

        // For overlayHeight 30 and width 200 this gives r 18, holeSpacing 41, holes 4, dropWidth
        // 21, blankWidth 27 and startOffset -3.
        final int r = (overlayHeight * 3 / 5);
        final float ratio = 1.3f;
        final int holeSpacing = (int) (r * ratio) + r;
        final int holes = bitmap.getWidth() / holeSpacing;
        final int dropWidth = (int) (bitmap.getWidth() / ((holes * (ratio + 1))));
        final int blankWidth = (int) (dropWidth * ratio);
        final int startOffset = (bitmap.getWidth() - (dropWidth + blankWidth) * holes
                + (blankWidth / 2)) / 2 - (blankWidth / 2);

        // A light band of height r across the top, then one dark chevron per hole, each spanning
        // one and a half dropWidth from offsetX + blankWidth / 2.
        canvas.drawRect(0, 0, bitmap.getWidth(), r, paint);
        for (int i = 0; i < holes; i++) {
            final int offsetX = i * (dropWidth + blankWidth) + startOffset;
            paint.setColor(0xff323131);
            paint.setAlpha(255);
            Path path = new Path();
            path.moveTo(offsetX + blankWidth / 2, 0);
            path.lineTo(offsetX + blankWidth / 2 + dropWidth / 2, r / 2);
            path.lineTo(offsetX + blankWidth / 2, r);
            path.lineTo(offsetX + blankWidth / 2 + dropWidth, r);
            path.lineTo(offsetX + blankWidth / 2 + dropWidth * 3 / 2, r / 2);
            path.lineTo(offsetX + blankWidth / 2 + dropWidth, 0);
            path.lineTo(offsetX + blankWidth / 2, 0);
            canvas.drawPath(path, paint);
        }
    }

    public void drawOverlayText(Bitmap bitmap, String title, String duration) {
        final Canvas canvas = new Canvas(bitmap);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setAlpha(64);
        // Alpha 64 of 255 gives a black band, about a quarter opaque, of height overlayHeight at
        // the bottom behind the caption.
        canvas.drawRect(0, bitmap.getHeight() - overlayHeight, bitmap.getWidth(),
                bitmap.getHeight(), paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize((int) resources.getDimension(R.dimen.project_picker_item_font_size));
        int availableWidth = bitmap.getWidth() - (int) (paint.measureText(duration));
        // The title may use the width the duration text leaves free, and a longer title is cut
        // with an ellipsis at its end.
        title = TextUtils.ellipsize(title, new TextPaint(paint), availableWidth,
                TextUtils.TruncateAt.END).toString();
        canvas.drawText(title, overlayHorizontalInset, bitmap.getHeight() - overlayHeight
                + overlayVerticalInset, paint);
        // The duration is right-aligned, its right edge overlayHorizontalInset from the border, on
        // the same baseline as the title.
        canvas.drawText(duration,
                bitmap.getWidth() - paint.measureText(duration) - overlayHorizontalInset,
                bitmap.getHeight() - overlayHeight + overlayVerticalInset, paint);

    }

    /**
     * Removes only the first project whose path matches, redraws on success, and returns false
     * when nothing matches. Returning straight after remove keeps the for-each loop from stepping
     * on the changed list, which would throw ConcurrentModificationException.
     */
    public boolean removeProjectByPath(String path) {
        boolean success = false;
        for (ProjectEntry project: (List<ProjectEntry>)projects) {
            if (project.getPath().equals(path)) {
                success = projects.remove(project);
                if (success) {
                    notifyDataSetChanged();
                }
                return success;
            }
        }
        return success;
    }

    @Override
    public int getCount() {
        // One extra cell after the projects holds the new project entry.
        return projects.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The trailing new project cell has no backing item, hence null.
        return position == projects.size() ? null : projects
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new view, so each cell gets its own ImageView to hand to a loading
        // task.
        final View view = inflater.inflate(R.layout.project_picker_item, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.thumbnail);
        Bitmap thumbnail;

        String title;
        String duration;
        if (position == projects.size()) {
            title = context.getString(R.string.projects_new_project);
            duration = "";
            thumbnail = createNewProjectThumbnail();
        } else {
            final ProjectEntry project = (ProjectEntry) projects.get(position);
            title = project.getName();
            // A null name becomes "" so that ellipsizing and drawing have text to work on.
            if (title == null) {
                title = "";
            }
            duration = formatDuration(project.getDuration());
            thumbnail = loadThumbnail(project.getPath(), imageView, title, duration);
        }

        // On a cache miss thumbnail is null and the view is left without an image here; the
        // overlay text is drawn before the film strip.
        if (thumbnail != null) {
            drawOverlayText(thumbnail, title, duration);
            drawFilmStrip(thumbnail);
            imageView.setImageBitmap(thumbnail);
        }
        return view;
    }
}
