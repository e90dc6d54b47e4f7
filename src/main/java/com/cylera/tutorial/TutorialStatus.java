/*
 * Keeps one boolean under tutorial_completed in the default preferences. It reads false until
 * setCompleted stores true, and nothing here sets it back.
 */
package com.cylera.tutorial;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the first-run tutorial has been seen (in the default preferences).
 */
public class TutorialStatus {

    private static final String KEY_COMPLETED = "tutorial_completed";

    public static boolean isCompleted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(KEY_COMPLETED, false);
    }

    public static void setCompleted(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(KEY_COMPLETED, true).apply();
    }
}
