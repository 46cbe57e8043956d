/*
 * No store call: purchase just checks owned.
 */
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the store's billing service, which can't be had here. It answers unpaid: no payment
 * goes through, and nothing is owned unless a test's own call puts it in {@link #owned}.
 */
public final class PlayBilling {
    public static final Set<String> owned = new HashSet<>();

    public static boolean isOwned(String product) {
        return owned.contains(product);
    }

    /** Asks the store for the product: true only when it is owned. */
    public static boolean purchase(String product) {
        return isOwned(product);
    }
}
