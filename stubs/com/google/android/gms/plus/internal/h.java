// Stand-in for the Plus client's settings (internal h): keeps what it is given, does nothing else.
package com.google.android.gms.plus.internal;

/**
 * Settings of the Plus client, as plus.b builds them.
 */
public class h {
    public final String accountName;
    public final String[] scopes;
    public final String[] visibleActivities;
    public final String[] features;
    public final String packageName;
    public final String callingPackageName;
    public final String clientId;
    public final PlusCommonExtras extras;

    public h(String accountName, String[] scopes, String[] visibleActivities, String[] features,
            String packageName, String callingPackageName, String clientId, PlusCommonExtras extras) {
        this.accountName = accountName;
        this.scopes = scopes;
        this.visibleActivities = visibleActivities;
        this.features = features;
        this.packageName = packageName;
        this.callingPackageName = callingPackageName;
        this.clientId = clientId;
        this.extras = extras;
    }
}
