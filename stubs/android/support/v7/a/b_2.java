package android.support.v7.a;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

/**
 * Stand-in for the support library's ActionBarDrawerToggle (obfuscated name as the app calls it):
 * the toolbar's navigation button opens and closes the start drawer. Its content description is
 * openRes while the drawer is closed and closeRes while it is open.
 */
public class b_2 implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawer;
    private final Toolbar toolbar;
    private final int openRes;
    private final int closeRes;

    public b_2(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openRes,
               int closeRes) {
        this.activity = activity;
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.openRes = openRes;
        this.closeRes = closeRes;
    }

    /** syncState */
    public void a() {
        toolbar.setNavigationIcon(activity.getDrawable(android.R.drawable.ic_menu_sort_by_size));
        toolbar.setNavigationContentDescription(drawer.g(Gravity.START) ? closeRes : openRes);
        // The click handler is set only here, so the button does nothing until a() runs; the
        // support toggle sets it in its constructor.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.g(Gravity.START)) {
                    drawer.f(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        toolbar.setNavigationContentDescription(closeRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        toolbar.setNavigationContentDescription(openRes);
    }
}
