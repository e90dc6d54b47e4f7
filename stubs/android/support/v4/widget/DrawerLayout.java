package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout (obfuscated member names as the app calls
 * them): a FrameLayout whose child with layout_gravity start is the drawer. The drawer is gone
 * while closed and shown over the content while open; there is no sliding.
 */
public class DrawerLayout extends FrameLayout {

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A drawer starts closed.
        if (isDrawer(child, Gravity.START)) {
            // Only a start-side child is hidden when added, so an end-side child starts visible
            // and counts as open; the support DrawerLayout starts drawers on either side closed.
            child.setVisibility(GONE);
        }
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    /** isDrawerOpen */
    public boolean g(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        // When no drawer matches the gravity, this method and f return without doing anything,
        // where the support DrawerLayout throws IllegalArgumentException.
        if (drawer == null || drawer.getVisibility() == VISIBLE) {
            return;
        }
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        if (listener != null) {
            listener.onDrawerOpened(drawer);
        }
    }

    /** closeDrawer */
    public void f(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null || drawer.getVisibility() != VISIBLE) {
            return;
        }
        drawer.setVisibility(GONE);
        if (listener != null) {
            listener.onDrawerClosed(drawer);
        }
    }

    private View findDrawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child, gravity)) {
                return child;
            }
        }
        return null;
    }

    /** True when the child's layout_gravity is on the same side as gravity (start = left here). */
    private boolean isDrawer(View child, int gravity) {
        if (!(child.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return false;
        }
        int childGravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        return childGravity != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                && horizontal(childGravity) == horizontal(gravity);
    }

    private int horizontal(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
