package com.avocarrot.androidsdk;

import android.content.Context;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * Stand-in for Avocarrot's in-stream ad list wrapper. A plain stand-in: no ad is ever placed,
 * the list shows the wrapped adapter unchanged (a header view adapter with no headers or
 * footers); its settings are only recorded.
 */
public class AvocarrotInstream extends HeaderViewListAdapter {

    final Context context;
    final String apiKey;
    final String placementKey;
    int[] layoutIds;
    boolean loggerEnabled;
    String logLevel;
    boolean sandbox;

    public AvocarrotInstream(ListAdapter adapter, Context context, String apiKey, String placementKey) {
        // Unlike the SDK, which loads ads and mixes them into the list, this only passes the
        // wrapped adapter through.
        super(null, null, adapter);
        this.context = context;
        this.apiKey = apiKey;
        this.placementKey = placementKey;
    }

    /** Records the ad row's layout and view ids. */
    public void setLayout(int layout, int container, int title, int description, int icon,
                          int image, int callToAction, int adChoices) {
        layoutIds = new int[]{layout, container, title, description, icon, image, callToAction, adChoices};
    }

    /** Records the logger settings. */
    public void setLogger(boolean enabled, String level) {
        loggerEnabled = enabled;
        logLevel = level;
    }

    /** Records the sandbox setting. */
    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }
}
