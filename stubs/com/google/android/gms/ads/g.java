package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads interstitial ad (obfuscated name as the app calls it).
 * A plain stand-in: no ad is ever served, so a load fails and nothing is ever loaded or shown.
 */
public class g {

    private a_2 listener;

    public g(Context context) {
    }

    /** Sets the ad unit id: unused, as no ad is served. */
    public void a(String adUnitId) {
    }

    /** Sets the ad listener. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad: none is served, so the listener hears of a failure. */
    public void a(c request) {
        if (listener != null) {
            listener.a(AdView.ERROR_NO_FILL);
        }
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public void b() {
    }
}
