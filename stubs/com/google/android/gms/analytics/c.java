package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics' analytics instance (obfuscated name as the app calls it).
 * A plain stand-in: it hands out trackers that only log.
 */
public class c {

    c() {
    }

    /** Returns the analytics instance. */
    public static c a(Context context) {
        return new c();
    }

    /** Returns a tracker configured by the given xml resource. */
    public g a(int xmlRes) {
        return new g();
    }
}
