/*
 * Maps the three supported package names to app ids, and ids to title, colour and icon resources.
 * packageNames and appIds are parallel arrays, so a new app needs entries at the same index in
 * both, and lookups scan them in order. idForPackage returns 0 and packageForId null for unknown
 * input, while the resource lookups fall back to the id 1 resources.
 */
package com.cylera.util;

import com.cylera.R;

/**
 * The chat apps whose notifications are kept. App ids: 1 WhatsApp, 2 Viber, 4 Telegram. Where an
 * app must be named, an unknown id falls back to WhatsApp.
 */
public class AppInfo {

    public static final String[] packageNames = {
            "com.whatsapp", "com.viber.voip", "org.telegram.messenger"
    };

    /**
     * App ids in the order of packageNames.
     */
    static final int[] appIds = {1, 2, 4};

    public static boolean isKnownPackage(String pkg) {
        // 0 is not among the app ids, so it marks unknown packages.
        return idForPackage(pkg) != 0;
    }

    /**
     * Returns 0 for an unknown (or null) package.
     */
    public static int idForPackage(String pkg) {
        for (int i = 0; i < packageNames.length; i++) {
            // equals is called on the stored name, so a null pkg does not throw and simply matches
            // nothing.
            if (packageNames[i].equals(pkg)) {
                return appIds[i];
            }
        }
        return 0;
    }

    /**
     * Returns null for an unknown id.
     */
    public static String packageForId(int id) {
        for (int i = 0; i < appIds.length; i++) {
            if (appIds[i] == id) {
                return packageNames[i];
            }
        }
        return null;
    }

    public static int appTitleRes(int id) {
        // Id 1 and any unknown id, 0 included, share the default branch.
        switch (id) {
            case 2: return R.string.app_viber;
            case 4: return R.string.app_telegram;
            default: return R.string.app_whatsapp;
        }
    }

    public static int colorRes(int id) {
        switch (id) {
            case 2: return R.color.viber;
            case 4: return R.color.telegram;
            default: return R.color.whatsapp;
        }
    }

    /**
     * A bitmap drawable, since the notifications decode it for their large icon.
     */
    public static int iconRes(int id) {
        switch (id) {
            case 2: return R.drawable.ic_viber;
            case 4: return R.drawable.ic_telegram;
            default: return R.drawable.ic_whatsapp;
        }
    }
}
