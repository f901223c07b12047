// Stand-in for Play services' precondition checks (internal er): only the argument check plus.b calls.
package com.google.android.gms.internal;

/**
 * Precondition checks.
 */
public final class er {
    private er() {
    }

    /** Refuses a false condition with IllegalArgumentException(message). */
    public static void b(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
