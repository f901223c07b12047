/*
 * Sends a view intent for the exported file so an installed player can open it.
 */
package com.jalvatec.vedit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Opens the exported movie in a video player.
 */
class PlayButtonClickListener implements View.OnClickListener {
    final ExportProgressActivity activity;

    PlayButtonClickListener(ExportProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(activity.exportFileName)), "video/*");
        activity.startActivity(intent);
    }
}
