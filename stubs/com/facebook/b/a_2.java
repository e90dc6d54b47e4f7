package com.facebook.b;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's app link data (obfuscated name as the app calls it).
 * A plain stand-in: there is never a deferred app link, so the handler is handed null.
 */
public class a_2 {

    /** Fetches the deferred app link: there is none, so the handler gets null. */
    public static void a(Context context, a_3 handler) {
        handler.a(null);
    }

    /** The link's value: never reached, as no link data is ever handed out. */
    public String a() {
        return null;
    }

    /** Receives the fetched app link data (null when none). */
    public interface a_3 {
        void a(com.facebook.b.a_2 data);
    }
}
