/*
 * Builds event hits as maps from parameter keys to values and hands them to the tracker from
 * CyleRaApplication. event fills in the hit type, category and action, and the longer variants add
 * a label and a numeric value.
 */
package com.cylera.util;

import com.cylera.CyleRaApplication;
import com.google.android.gms.analytics.g;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends events through the application's default tracker. Nothing is sent while the tracker is
 * not set up.
 */
public class Analytics {

    public static void sendEvent(String category, String action) {
        send(event(category, action));
    }

    public static void sendEventWithLabel(String category, String action, String label) {
        Map<String, String> hit = event(category, action);
        hit.put("&el", label);
        send(hit);
    }

    public static void sendEventWithValue(String category, String action, String label, long value) {
        Map<String, String> hit = event(category, action);
        hit.put("&el", label);
        // The value travels as its decimal string, so 42 becomes "42".
        hit.put("&ev", String.valueOf(value));
        send(hit);
    }

    static Map<String, String> event(String category, String action) {
        // A new map on each call, so callers can add keys without affecting other hits.
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "event");
        hit.put("&ec", category);
        hit.put("&ea", action);
        return hit;
    }

    static void send(Map<String, String> hit) {
        g tracker = CyleRaApplication.getDefaultTracker();
        if (tracker != null) {
            tracker.a(hit);
        }
    }
}
