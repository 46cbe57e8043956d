/*
 * Not a View, unlike the library's banner.
 */
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' banner: it shows nothing. */
public class AdView {
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
