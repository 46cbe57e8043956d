/*
 * No getType, unlike the library.
 */
package com.google.android.gms.ads.reward;

/** Stand-in for Google Mobile Ads' reward: what a watched video gives. */
public class RewardItem {
    private final int amount;

    public RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
