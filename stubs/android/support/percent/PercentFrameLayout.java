package android.support.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the percent library's PercentFrameLayout: a plain FrameLayout (no percent sizes).
 */
public class PercentFrameLayout extends FrameLayout {

    /**
     * Only the XML constructor exists; the library class also has a Context-only one.
     */
    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
