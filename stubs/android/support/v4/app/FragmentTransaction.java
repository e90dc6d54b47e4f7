package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentTransaction (obfuscated method names as the app
 * calls them): wraps the framework FragmentTransaction.
 */
public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /**
     * replace.
     */
    public FragmentTransaction b(int containerId, Fragment fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    /**
     * commit.
     */
    public int b() {
        return transaction.commit();
    }
}
