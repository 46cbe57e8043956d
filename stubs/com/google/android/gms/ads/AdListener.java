/*
 * Unlike the library's, has no onAdFailedToLoad callback.
 */
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' listener: what an ad tells of itself. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
