/*
 * Lists the six overlay presets as rows, each with a preview image and a center or bottom label.
 * Row binding goes through the base adapter's bindView. createPreviewBitmap renders a preview by
 * drawing a sample title and subtitle in the chosen overlay style over a shared background bitmap.
 */
package com.jalvatec.vedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class OverlayPreviewAdapter extends PreviewBaseAdapter {
    private final OverlayPreset[] presets;
    private final Bitmap titleBitmap;
    private final String sampleTitle;
    private final String sampleSubtitle;
    /**
     * Bitmap filtering smooths scaled drawing; this one Paint is shared by every instance and is
     * never changed here.
     */
    private static final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public OverlayPreviewAdapter(Context context, AbsListView list) {
        super(context, list);
        titleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.effects_title);
        sampleTitle = context.getString(R.string.overlay_title_sample);
        sampleSubtitle = context.getString(R.string.overlay_subtitle_sample);
        presets = OverlayPreset.createPresets(context);
    }

    @Override
    public Object getItem(int position) {
        return presets[position];
    }

    @Override
    protected Bitmap createPreviewBitmap(Object entry) {
        final Bitmap result = Bitmap.createBitmap(titleBitmap.getWidth(),
                titleBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);
        canvas.drawBitmap(titleBitmap, 0, 0, bitmapPaint);
        final Bitmap title = com.jalvatec.vedit.overlay.OverlayBitmaps.createOverlayBitmap(context, null, ((Integer) entry).intValue(),
                sampleTitle, sampleSubtitle, titleBitmap.getWidth(), titleBitmap.getHeight());
        canvas.drawBitmap(title, 0, 0, bitmapPaint);
        return result;
    }

    @Override
    public int getCount() {
        return presets.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OverlayItemHolder holder;
        // A row is inflated only when there is no view to recycle, and its holder is kept in the
        // view's tag.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.image_with_text_row_view, null);
            holder = new OverlayItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OverlayItemHolder) convertView.getTag();
        }
        final OverlayPreset preset = presets[position];
        // The preset's code is passed as both bindView arguments.
        bindView(preset.getPosition(), preset.getPosition(), holder);
        holder.text.setText(preset.getLabel());
        return convertView;
    }
}
