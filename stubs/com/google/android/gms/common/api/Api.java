// Stand-in for the Play services Api holder: only the two interfaces that plus.b implements/returns.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.ee;

/**
 * An API of a connection: a is its client, b builds that client.
 */
public final class Api {
    private Api() {
    }

    /** A connected client of an API. */
    public interface a {
    }

    /** Builds the client of an API for a connection. */
    public interface b {
        a b(Context context, Looper looper, ee settings, GoogleApiClient.ApiOptions options,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener connectionFailedListener);

        int getPriority();
    }
}
