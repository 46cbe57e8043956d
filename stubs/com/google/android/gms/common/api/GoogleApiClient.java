/*
 * Lacks connect(); isConnected just reads a static flag.
 */
package com.google.android.gms.common.api;

/** Stand-in for the Play services client: one account for the whole app, signed out at start. */
public class GoogleApiClient {
    public static boolean signedIn;

    public boolean isConnected() {
        return signedIn;
    }
}
