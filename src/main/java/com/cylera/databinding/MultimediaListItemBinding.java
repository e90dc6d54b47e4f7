/*
 * Binds a MediaItem to a list row made of an icon and a text label. It uses the same dirty-bit
 * scheme as the grid cell: setMedia sets 0x1 and invalidateAll sets 0x2. The overridden b() takes
 * and clears the bits, then passes the item's media type to MediaItem.bindIcon and its title,
 * together with the label view, to a helper call. c() reports pending work while any bit is set.
 */
package com.cylera.databinding;

import android.a.d;
import android.a.i;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylera.multimedia.model.MediaItem;

public class MultimediaListItemBinding extends i {
    private static final i.b_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView image;
    public final TextView label;
    private MediaItem mMedia;
    /**
     * Starts with every bit set; the constructor then overwrites it with 0x2 through
     * invalidateAll.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout container;

    public MultimediaListItemBinding(d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The indices used below are container 0, image 1 and label 2.
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (TextView) bindings[2];
        this.label.setTag(null);
        a(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 bit; the 0x3 test in b() still triggers a rebind.
                mDirtyFlags = 0x2L;
        }
        f();
    }

    // true while bindings are pending
    @Override
    public boolean c() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public void setMedia(MediaItem media) {
        this.mMedia = media;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        a(1);
        super.f();
    }

    // executes the pending bindings
    @Override
    protected void b() {
        // The flags are taken and cleared together under the lock, so any setMedia that follows
        // sets a bit again for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mMediaMediaType = 0;
        String mMediaTitle = null;
        MediaItem media = mMedia;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves the type at 0 and the title null, and those values are passed
                // on unchanged.
                if (media != null) {
                    // read media.mediaType
                    mMediaMediaType = media.getMediaType();

                    // read media.title
                    mMediaTitle = media.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            MediaItem.bindIcon(this.image, mMediaMediaType);
            android.a.a.a_2.a(this.label, mMediaTitle);
        }
    }

    public static MultimediaListItemBinding bind(View view, d bindingComponent) {
        // The constructor sets the root tag to null, so only a view still carrying this layout's
        // tag passes.
        if (!"layout/multimedia_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }return new MultimediaListItemBinding(bindingComponent, view);
    }    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
