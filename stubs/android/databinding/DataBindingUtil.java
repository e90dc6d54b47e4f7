package android.databinding;

import android.a.d;
import android.a.i;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data binding library's DataBindingUtil: inflates the layout and binds it
 * through the static bind(View, d) of the app's generated binding class, found by reflection from
 * the root's "layout/<name>_0" tag (gallery_grid_item -> databinding.GalleryGridItemBinding).
 */
public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends i> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                          boolean attachToParent) {
        // Always inflates without attaching; the library's inflate attaches to parent when
        // attachToParent is true.
        View root = inflater.inflate(layoutId, parent, false);
        String tag = (String) root.getTag();
        String name = tag.substring("layout/".length(), tag.lastIndexOf('_'));
        StringBuilder className = new StringBuilder(inflater.getContext().getPackageName())
                .append(".databinding.");
        for (String part : name.split("_")) {
            if (!part.isEmpty()) {
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        className.append("Binding");
        try {
            return (T) Class.forName(className.toString())
                    .getMethod("bind", View.class, d.class)
                    .invoke(null, root, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot bind " + className, e);
        }
    }
}
