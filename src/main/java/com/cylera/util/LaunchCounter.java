/*
 * Keeps a running count of launches in the default preferences under one key; it reads as 0 before
 * the first increment.
 */
package com.cylera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Counts app launches (LauncherActivity adds one each time).
 */
public class LaunchCounter {

    static final String KEY_LAUNCH_COUNT = "launch_count";

    public static int getCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_LAUNCH_COUNT, 0);
    }

    public static void increment(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the stored count and writes it back plus one: the first call stores 1, the next 2.
        prefs.edit().putInt(KEY_LAUNCH_COUNT, prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1).apply();
    }
}
