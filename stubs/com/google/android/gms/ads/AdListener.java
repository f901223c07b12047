// Stand-in for Google Mobile Ads' AdListener: the callbacks an AdView reports to. No ad service here.
package com.google.android.gms.ads;

/**
 * Receives the outcome of AdView.loadAd; both callbacks do nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
