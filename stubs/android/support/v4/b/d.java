package android.support.v4.b;

import android.content.Context;

/**
 * Stand-in for the support library's ContextCompat (obfuscated name as the app calls it): hands
 * on to the framework Context.
 */
public class d {

    /** getColor */
    public static int c(Context context, int id) {
        // Context.getColor needs API 23, whereas the support version falls back to older calls on
        // earlier platforms.
        return context.getColor(id);
    }

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
