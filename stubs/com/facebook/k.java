package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's initialiser (obfuscated name as the app calls it).
 * A plain stand-in: it does nothing.
 */
public class k {

    /** Initialises the SDK: nothing to do. */
    public static void a(Context context) {
    }
}
