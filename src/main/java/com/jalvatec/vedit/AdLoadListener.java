/*
 * Ad callback for the export screen that only toggles two views the activity's layout already
 * holds. The activity must have set its content view before an ad reports back.
 */
package com.jalvatec.vedit;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the ad in place of the service image once one has loaded; without an ad the service image
 * stays.
 */
class AdLoadListener extends AdListener {
    final ExportProgressActivity activity;

    AdLoadListener(ExportProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.findViewById(R.id.export_ad).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.vedit_service_image).setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // On failure only the ad is hidden. The service image keeps whatever visibility it had.
        activity.findViewById(R.id.export_ad).setVisibility(View.GONE);
    }
}
