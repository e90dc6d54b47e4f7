package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Google Analytics' tracker (obfuscated name as the app calls it).
 * A plain stand-in: a sent hit is only logged.
 */
public class g {

    static final String TAG = "AnalyticsStandIn";

    g() {
    }

    /** Enables exception reporting: nothing. */
    public void c(boolean enabled) {
    }

    /** Enables automatic activity tracking: nothing. */
    public void b(boolean enabled) {
    }

    /** Sends a hit: logs it. */
    public void a(Map<String, String> hit) {
        Log.d(TAG, "hit " + hit);
    }
}
