package android.a;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data binding library's ViewDataBinding (obfuscated names as the app calls
 * them): finds the bound views by their "binding_N" tags and runs the generated binding's
 * executeBindings while it has pending work.
 */
public abstract class i {
    private final View root;

    protected i(d bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /**
     * mapBindings: an array of count views, the root at 0 and the view tagged "binding_N" at N.
     */
    protected static Object[] a(d bindingComponent, View root, int count, b_2 includes,
                                SparseIntArray viewsWithIds) {
        // The includes and viewsWithIds arguments are ignored, so views that ViewDataBinding finds
        // by id alone stay null here; only the root and tagged views are filled.
        Object[] bindings = new Object[count];
        bindings[0] = root;
        collect(root, bindings);
        return bindings;
    }

    private static void collect(View view, Object[] bindings) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            int index = Integer.parseInt(((String) tag).substring("binding_".length()));
            if (index < bindings.length) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int j = 0; j < group.getChildCount(); j++) {
                collect(group.getChildAt(j), bindings);
            }
        }
    }

    /** setRootTag */
    protected void a(View root) {
        root.setTag(this);
    }

    /** notifyPropertyChanged: nothing observes properties here. */
    public void a(int fieldId) {
    }

    /** requestRebind: binds at once while bindings are pending. */
    public void f() {
        while (c()) {
            b();
        }
    }

    /** hasPendingBindings */
    public abstract boolean c();

    /** executeBindings */
    protected abstract void b();

    /** IncludedLayouts (unused: no layout includes another). */
    public static class b_2 {
    }
}
