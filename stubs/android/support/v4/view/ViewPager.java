package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.app.t;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's ViewPager: shows the fragment of the current page inside
 * itself (no swiping); a TabLayout set up with it follows the current page.
 */
public class ViewPager extends FrameLayout {

    private t adapter;
    private int currentItem;
    private OnPageChangeListener listener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCurrent();
        }
    };

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(t adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            showCurrent();
        }
    }

    public t getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        if (adapter != null) {
            showCurrent();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets the one listener told of page changes (used by TabLayout).
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the current page afresh, clamped to the adapter's count.
     */
    private void showCurrent() {
        int count = adapter.b();
        if (currentItem >= count) {
            currentItem = count - 1;
        }
        if (currentItem < 0) {
            currentItem = 0;
        }
        if (count > 0) {
            adapter.showPage(this, currentItem);
        }
        // The listener gets onPageSelected on every refresh, including setAdapter and
        // notifyDataSetChanged when the page is unchanged; the support ViewPager calls it only
        // when the selected page changes.
        if (listener != null) {
            listener.onPageSelected(currentItem);
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
