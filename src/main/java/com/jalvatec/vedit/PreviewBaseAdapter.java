/*
 * Base for preview grids. Subclasses supply the items and createPreviewBitmap, and bindView fills
 * a row holder from a cache keyed by position.
 */
package com.jalvatec.vedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Adapter of preview cells; each position's preview is made once by the subclass and kept.
 */
public abstract class PreviewBaseAdapter extends BaseAdapter {
    protected final Context context;
    /**
     * Maps position to Bitmap. This class only adds entries and never removes them, so every
     * preview built stays held for the adapter's lifetime.
     */
    private final SparseArray previews = new SparseArray();

    public PreviewBaseAdapter(Context context, AbsListView list) {
        this.context = context;
    }

    protected abstract Bitmap createPreviewBitmap(Object entry);

    protected void bindView(int position, Object entry, OverlayItemHolder holder) {
        Bitmap preview = (Bitmap) previews.get(position);
        // The first bind of a position builds its preview, and later binds, such as after
        // scrolling back, reuse it.
        if (preview == null) {
            preview = createPreviewBitmap(entry);
            previews.put(position, preview);
        }
        holder.image.setImageBitmap(preview);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
