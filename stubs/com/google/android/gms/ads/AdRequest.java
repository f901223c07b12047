// Stand-in for Google Mobile Ads' AdRequest: carries nothing; only the builder calls the app makes.
package com.google.android.gms.ads;

/**
 * A request for an ad; ERROR_CODE_NO_FILL is the failure reported when no ad is there.
 */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static final class Builder {
        /**
         * Ignores deviceId; the real builder records the test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
