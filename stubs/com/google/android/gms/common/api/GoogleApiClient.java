// Stand-in for the Play services GoogleApiClient: only the nested types that plus.b names; no connection.
package com.google.android.gms.common.api;

/**
 * A connection to Play services APIs.
 */
public interface GoogleApiClient {
    /** Options handed to an API's client builder. */
    interface ApiOptions {
    }

    /** Told when the connection is made or suspended. */
    interface ConnectionCallbacks {
    }

    /** Told when the connection fails. */
    interface OnConnectionFailedListener {
    }
}
