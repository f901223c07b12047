// Stand-in for Play services' connection settings (internal ee): the account name and the scopes.
package com.google.android.gms.internal;

/**
 * Settings of a connection: dR() is the account name, dU() the scopes asked for.
 */
public class ee {
    private final String accountName;
    private final String[] scopes;

    public ee(String accountName, String[] scopes) {
        this.accountName = accountName;
        this.scopes = scopes;
    }

    public String dR() {
        return accountName;
    }

    public String[] dU() {
        return scopes;
    }
}
