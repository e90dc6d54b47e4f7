package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's ActivityCompat (obfuscated name as the app calls it): hands
 * the runtime permission calls on to the framework Activity.
 */
public class a_2 {

    /** shouldShowRequestPermissionRationale */
    public static boolean a(Activity activity, String permission) {
        // This needs API 23, whereas the support version returns false on older platforms.
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /** requestPermissions */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
