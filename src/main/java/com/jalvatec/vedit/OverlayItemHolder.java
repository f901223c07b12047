/*
 * Looks up the row's text and image once when built, so binding code such as
 * PreviewBaseAdapter.bindView can set them without calling findViewById again.
 */
package com.jalvatec.vedit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one image_with_text_row_view cell.
 */
class OverlayItemHolder {
    final TextView text;
    final ImageView image;

    OverlayItemHolder(View view) {
        text = (TextView) view.findViewById(R.id.row_text);
        image = (ImageView) view.findViewById(R.id.row_image);
    }
}
