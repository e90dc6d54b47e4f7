package android.support.v7.a;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the support library's ActionBar (obfuscated names as the app calls them): wraps
 * the framework ActionBar.
 */
public class a_2 {

    private final ActionBar bar;

    a_2(ActionBar bar) {
        this.bar = bar;
    }

    /**
     * setDisplayOptions.
     */
    public void a(int options) {
        bar.setDisplayOptions(options);
    }

    /**
     * setBackgroundDrawable.
     */
    public void a(Drawable drawable) {
        bar.setBackgroundDrawable(drawable);
    }
}
