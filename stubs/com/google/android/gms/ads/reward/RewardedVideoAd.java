/*
 * Every request loads, so onRewardedVideoAdFailedToLoad and onRewardedVideoAdLeftApplication never
 * fire; the library's pause, resume and destroy are absent.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads' rewarded video (the ad service can't be had here): a request is
 * answered a second later on the main looper with a video that is loaded; a shown video counts as
 * watched and rewards 1, through the listener's calls in their real order.
 */
public class RewardedVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener rewardedListener) {
        listener = rewardedListener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }
        }, 1000);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem(1));
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
