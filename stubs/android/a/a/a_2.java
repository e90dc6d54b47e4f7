package android.a.a;

import android.widget.TextView;

/**
 * Stand-in for the data binding library's TextViewBindingAdapter (obfuscated names as the app
 * calls them).
 */
public class a_2 {

    /** setText */
    public static void a(TextView view, CharSequence text) {
        // Always sets the text, unlike the library's setText adapter, which skips unchanged text.
        view.setText(text);
    }
}
