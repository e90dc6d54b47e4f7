package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Stand-in for the design library's NavigationView (obfuscated names as the app calls them): a
 * vertical list of the visible items of the menu named by its app:menu attribute. The rows are
 * rebuilt each time the view is shown, so they follow changes made through getMenu(); a click on
 * a row calls the listener.
 */
public class NavigationView extends LinearLayout {
    private final Menu menu;
    private a_2 listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menu = new PopupMenu(context, this).getMenu();
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("menu".equals(attrs.getAttributeName(i))) {
                    int menuRes = attrs.getAttributeResourceValue(i, 0);
                    if (menuRes != 0) {
                        new MenuInflater(context).inflate(menuRes, menu);
                    }
                }
            }
        }
    }

    public void setNavigationItemSelectedListener(a_2 listener) {
        this.listener = listener;
    }

    public Menu getMenu() {
        return menu;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        buildRows();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also called from the super constructor, before the menu exists.
        if (menu != null && visibility == VISIBLE) {
            buildRows();
        }
    }

    private void buildRows() {
        removeAllViews();
        addRows(menu);
    }

    /** A row per visible item; a submenu gives a header row and then rows for its items. */
    private void addRows(Menu items) {
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (item.hasSubMenu()) {
                addRows(item.getSubMenu());
            } else {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The listener's return value is ignored and no item is ever checked,
                            // whereas the library's NavigationView checks a checkable item when
                            // its listener returns true.
                            listener.a(item);
                        }
                    }
                });
            }
        }
    }

    /** OnNavigationItemSelectedListener */
    public interface a_2 {
        boolean a(MenuItem item);
    }
}
