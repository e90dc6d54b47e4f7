package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads ad listener (obfuscated name as the app calls it).
 * A plain stand-in: a class with empty callbacks that callers override.
 */
public class a_2 {

    /** Called when an ad failed to load. */
    public void a(int errorCode) {
    }

    /** Called when an ad was loaded. */
    public void a() {
    }

    /** Called when an ad was closed. */
    public void b() {
    }
}
