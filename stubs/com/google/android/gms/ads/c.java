package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads ad request (obfuscated name as the app calls it).
 * A plain stand-in: it carries nothing.
 */
public class c {

    c() {
    }

    /** Stand-in for the ad request builder. */
    public static class a_2 {

        /** Builds the request. */
        public c a() {
            return new c();
        }
    }
}
