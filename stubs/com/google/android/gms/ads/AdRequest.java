/*
 * The builder drops child-directed tags and test devices.
 */
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad request (the ad service can't be had here): it carries nothing. */
public class AdRequest {

    public static class Builder {
        public Builder tagForChildDirectedTreatment(boolean tag) {
            return this;
        }

        public Builder addTestDevice(String device) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
