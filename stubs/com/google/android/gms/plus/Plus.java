// Stand-in for the Play services Plus entry class: only PlusOptions, which plus.b reads.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The Plus API.
 */
public final class Plus {
    private Plus() {
    }

    /** Options of the Plus client; QM holds the visible activities. */
    public static final class PlusOptions implements GoogleApiClient.ApiOptions {
        final List<String> QM = new ArrayList<String>();

        public PlusOptions() {
        }
    }
}
