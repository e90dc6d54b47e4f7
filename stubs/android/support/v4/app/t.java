package android.support.v4.app;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's FragmentStatePagerAdapter (obfuscated names as the app
 * calls them): makes the fragment of each page; the pager puts it in place through showPage.
 */
public abstract class t {

    private final p manager;
    private final DataSetObservable observable = new DataSetObservable();

    public t(p manager) {
        this.manager = manager;
    }

    /**
     * getItem: the fragment of the page.
     */
    public abstract Fragment a(int position);

    /**
     * getCount.
     */
    public abstract int b();

    /**
     * getPageTitle.
     */
    public CharSequence c(int position) {
        return null;
    }

    /**
     * getItemPosition.
     */
    public int a(Object object) {
        return -1;
    }

    /**
     * notifyDataSetChanged: the pager shows its current page afresh.
     */
    public void c() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Replaces what the container holds with a new fragment for the page.
     */
    public void showPage(ViewGroup container, int position) {
        // Every call commits a fresh fragment from getItem and keeps no page state, whereas the
        // support adapter saves the state of the fragments it removes and restores it when their
        // page comes back.
        manager.a().b(container.getId(), a(position), "page:" + container.getId() + ":" + position)
                .b();
    }
}
