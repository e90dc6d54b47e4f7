package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager (obfuscated name as the app calls it):
 * wraps the framework FragmentManager.
 */
public class p {

    final android.app.FragmentManager manager;

    public p(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * findFragmentByTag.
     */
    public Fragment a(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }

    /**
     * beginTransaction.
     */
    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
