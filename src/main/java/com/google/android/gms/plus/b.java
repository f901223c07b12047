/*
 * Builds the client object for the Plus API. b forwards to a, which starts from default
 * PlusOptions and replaces them with the caller's options when those are non-null. It then packs
 * two values from eeVar, the option list, two empty-array slots and the caller's package name into
 * an h, and passes that to a new e. getPriority reports a fixed 2.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.ee;
import com.google.android.gms.internal.er;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.e;
import com.google.android.gms.plus.internal.h;

final class b implements Api.b {

    public e a(Context context, Looper looper, ee eeVar, GoogleApiClient.ApiOptions apiOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // Defaults mean the null-options case needs no separate path; non-null options replace
        // them only after the type check below.
        Plus.PlusOptions plusOptions = new Plus.PlusOptions();
        if (apiOptions != null) {
            er.b(apiOptions instanceof Plus.PlusOptions, "Must provide valid PlusOptions!");
            plusOptions = (Plus.PlusOptions) apiOptions;
        }
        // The package name is passed twice, and each new String[0] only gives toArray or the slot
        // a typed, empty array.
        return new e(context, looper, connectionCallbacks, onConnectionFailedListener, new h(eeVar.dR(), eeVar.dU(), plusOptions.QM.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()));
    }

    @Override
    public Api.a b(Context context, Looper looper, ee eeVar, GoogleApiClient.ApiOptions apiOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // Delegates so callers of a get the narrower return type e.
        return a(context, looper, eeVar, apiOptions, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    public int getPriority() {
        return 2;
    }
}
