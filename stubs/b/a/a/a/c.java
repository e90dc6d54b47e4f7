package b.a.a.a;

import android.content.Context;

/**
 * Stand-in for the crash reporting framework's entry point (obfuscated name as the app calls it).
 * A plain stand-in: starting it with its kits does nothing.
 */
public class c {

    /** Starts crash reporting with the given kits: nothing. */
    public static void a(Context context, Object... kits) {
    }
}
