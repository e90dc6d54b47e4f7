package android.support.v7.a;

import android.app.ActionBar;
import android.support.v4.app.p;
import android.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity (obfuscated names as the app calls them):
 * the framework Activity with wrapped action bar and fragment manager.
 */
public class f extends android.app.Activity {

    private p fragments;

    /**
     * getSupportActionBar: null when the activity has none.
     */
    public a_2 f() {
        ActionBar bar = getActionBar();
        // Every call returns a new wrapper, whereas the support activity keeps and returns one
        // ActionBar.
        return bar == null ? null : new a_2(bar);
    }

    /**
     * getSupportFragmentManager.
     */
    public p e() {
        if (fragments == null) {
            fragments = new p(getFragmentManager());
        }
        return fragments;
    }

    /**
     * setSupportActionBar.
     */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
