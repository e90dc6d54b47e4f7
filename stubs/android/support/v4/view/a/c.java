package android.support.v4.view.a;

import android.view.accessibility.AccessibilityManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the support library's AccessibilityManagerCompat (obfuscated names as the app
 * calls them): registers state listeners with the framework AccessibilityManager.
 */
public class c {

    private static final Map<f, AccessibilityManager.AccessibilityStateChangeListener> listeners =
            new HashMap<>();

    /** addAccessibilityStateChangeListener */
    public static boolean a(AccessibilityManager manager, final f listener) {
        AccessibilityManager.AccessibilityStateChangeListener framework =
                new AccessibilityManager.AccessibilityStateChangeListener() {
                    @Override
                    public void onAccessibilityStateChanged(boolean enabled) {
                        listener.a(enabled);
                    }
                };
        listeners.put(listener, framework);
        return manager.addAccessibilityStateChangeListener(framework);
    }

    /** removeAccessibilityStateChangeListener */
    public static boolean b(AccessibilityManager manager, f listener) {
        AccessibilityManager.AccessibilityStateChangeListener framework = listeners.remove(listener);
        return framework != null && manager.removeAccessibilityStateChangeListener(framework);
    }

    /** The state change listener. */
    public abstract static class f {
        public abstract void a(boolean enabled);
    }
}
