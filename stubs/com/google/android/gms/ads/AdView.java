package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner view. A plain stand-in: no ad is ever served,
 * each load tells the listener it failed with "no fill".
 */
public class AdView extends View {

    /** Error code for "no ad to show". */
    static final int ERROR_NO_FILL = 3;

    private a_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad: none is served, so the listener hears of a failure. */
    public void a(c request) {
        if (listener != null) {
            // Fails at once; a real AdView fetches an ad and answers later.
            listener.a(ERROR_NO_FILL);
        }
    }
}
