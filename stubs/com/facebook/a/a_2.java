package com.facebook.a;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's app events logger (obfuscated name as the app calls it).
 * A plain stand-in: activating and deactivating the app do nothing.
 */
public class a_2 {

    /** Activates the app: nothing. */
    public static void a(Context context) {
    }

    /** Deactivates the app: nothing. */
    public static void b(Context context) {
    }
}
