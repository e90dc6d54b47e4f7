package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the design library's Snackbar (obfuscated member names as the app calls them): the
 * text is shown in a TextView at the bottom of the given layout, then removed after a while.
 */
public class Snackbar {
    private static final long SHORT_MS = 1500;

    private final ViewGroup parent;
    private final CharSequence text;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.text = text;
        this.duration = duration;
    }

    /** make(view, resId, duration); a duration of 0 (what the app passes) is short. */
    public static Snackbar a(View view, int resId, int duration) {
        ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view
                : (ViewGroup) view.getParent();
        return new Snackbar(parent, view.getResources().getText(resId), duration);
    }

    /** show */
    public void a() {
        final TextView bar = new TextView(parent.getContext());
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xFF323232);
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Any duration of zero or less is removed after 1500 ms, but in the design library 0 is
        // LENGTH_LONG (2750 ms) and -2 stays until it is dismissed.
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(bar);
            }
        }, duration > 0 ? duration : SHORT_MS);
    }
}
