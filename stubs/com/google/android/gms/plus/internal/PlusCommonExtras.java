// Stand-in for the Plus client's common extras: empty, nothing reads it here.
package com.google.android.gms.plus.internal;

/**
 * Extras sent with Plus calls.
 */
public class PlusCommonExtras {
}
