/*
 * Maps purchase names to preference keys and reads or writes them in the default
 * SharedPreferences. ChatsFragment both watches keyFor("ad_blocker") and calls isEnabled, so every
 * writer must go through keyFor for the two to agree.
 */
package com.cylera.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Preference keys of in-app purchases, kept in the default SharedPreferences. Only BillingManager
 * writes them.
 */
public class PrefKeys {

    /**
     * The key holding whether the named purchase is owned, e.g. "ad_blocker" gives
     * "purchase_ad_blocker".
     */
    public static String keyFor(String name) {
        return "purchase_" + name;
    }

    /**
     * false until a purchase of that name has been saved.
     */
    public static boolean isEnabled(Context context, String name) {
        return prefs(context).getBoolean(keyFor(name), false);
    }

    public static void savePurchase(Context context, String sku) {
        savePurchased(context, sku, true);
    }

    public static void savePurchased(Context context, String sku, boolean purchased) {
        // apply writes to disk in the background but updates the in-memory value at once, so
        // isEnabled sees it straight away and change listeners are notified.
        prefs(context).edit().putBoolean(keyFor(sku), purchased).apply();
    }

    public static void savePrice(Context context, String sku, String price) {
        // Prices go under "price_" plus the sku, a prefix apart from the purchase flags.
        prefs(context).edit().putString("price_" + sku, price).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
