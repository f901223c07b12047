/*
 * Builds a send intent that carries the exported file as a stream, wrapped in a chooser so the
 * user picks the target app each time.
 */
package com.jalvatec.vedit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Offers the exported movie to the apps that can send it.
 */
class ShareButtonClickListener implements View.OnClickListener {
    final ExportProgressActivity activity;

    ShareButtonClickListener(ExportProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.exportFileName)));
        intent.setType("video/*");
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
