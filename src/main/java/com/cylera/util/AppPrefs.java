/*
 * Reads and writes the app's settings in the default SharedPreferences file. Each chat app's
 * on/off state is a boolean stored under its package name and checked against AppInfo's known
 * packages. The dashboard's last tab and the reply confirmation flag are the other two keys.
 * Writes use apply, so the new value is in memory at once and written to disk later.
 */
package com.cylera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * User preferences of the app. Each chat app has a checkbox in basic_preferences whose key is
 * its package name.
 */
public class AppPrefs {

    static final String KEY_CURRENT_PAGE = "current_page";
    /**
     * true once the user ticked "don't show again" in LaunchChatDialog.
     */
    static final String KEY_WHATSAPP_CONFIRM = "whatsapp_confirm";

    /**
     * The app's checkbox, on by default. Unknown packages are never enabled.
     */
    public static boolean isAppEnabled(Context context, String pkg) {
        // The known-package check comes first, so a boolean stored under any other key never
        // switches on an unknown app.
        if (!AppInfo.isKnownPackage(pkg)) {
            return false;
        }
        // A package with nothing stored yet reads as true, so every known app starts switched on.
        return prefs(context).getBoolean(pkg, true);
    }

    /**
     * Whether the preference key is one of the apps' checkboxes.
     */
    public static boolean isMessageKey(String key) {
        return AppInfo.isKnownPackage(key);
    }

    /**
     * The app id of the dashboard tab last shown, 0 (all apps) by default.
     */
    public static int getCurrentPage(Context context) {
        // The stored value is an app id, not a tab position.
        return prefs(context).getInt(KEY_CURRENT_PAGE, 0);
    }

    public static void setCurrentPage(Context context, int appId) {
        prefs(context).edit().putInt(KEY_CURRENT_PAGE, appId).apply();
    }

    /**
     * The reply confirmation is shown until the user asks not to see it again.
     */
    public static boolean shouldShowWhatsappConfirm(Context context) {
        // Nothing stored reads as false, so the result is true until setWhatsappConfirm(true) is
        // called.
        return !prefs(context).getBoolean(KEY_WHATSAPP_CONFIRM, false);
    }

    /**
     * true stops the reply confirmation from showing again.
     */
    public static void setWhatsappConfirm(Context context, boolean dontShowAgain) {
        prefs(context).edit().putBoolean(KEY_WHATSAPP_CONFIRM, dontShowAgain).apply();
    }

    /**
     * Every call fetches the default preferences for the given context, and all keys here live in
     * that one file.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
