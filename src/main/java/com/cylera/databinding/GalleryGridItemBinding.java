/*
 * Binds a MediaItem to the image view of a gallery grid cell. setMedia stores the item and sets
 * dirty bit 0x1, and invalidateAll sets bit 0x2. The overridden b() consumes the bits, reads the
 * item's type and uri, and passes them with the image view to MediaItem.bindImage. c() reports
 * pending work while any bit remains, and bind() accepts only views whose tag names this layout.
 */
package com.cylera.databinding;

import android.a.d;
import android.a.i;
import android.net.Uri;
import android.support.percent.PercentFrameLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.cylera.multimedia.model.MediaItem;

public class GalleryGridItemBinding extends i {
    private static final i.b_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView image;
    private MediaItem media;
    /**
     * Starts with every bit set; the constructor then replaces it with 0x2 through invalidateAll.
     */
    private long dirtyFlags = -1;
    private final PercentFrameLayout root;

    public GalleryGridItemBinding(d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array holds the root at index 0 and the image at index 1, which the casts below rely
        // on.
        final Object[] bindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.root = (PercentFrameLayout) bindings[0];
        this.root.setTag(null);
        a(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them in; b() tests the 0x3 mask, so either
                // bit still causes a full rebind.
                dirtyFlags = 0x2L;
        }
        f();
    }

    // true while bindings are pending
    @Override
    public boolean c() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void setMedia(MediaItem media) {
        this.media = media;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        a(1);
        super.f();
    }

    // executes the pending bindings
    @Override
    protected void b() {
        // Copies and zeroes the flags inside the lock, so a setMedia that lands after the copy
        // leaves a new bit set and c() stays true.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int mediaMediaType = 0;
        MediaItem media = this.media;
        Uri mediaUri = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no media, the type stays 0 and the uri null, and bindImage receives those
                // values.
                if (media != null) {
                    // read media.mediaType
                    mediaMediaType = media.getMediaType();

                    // read media.uri
                    mediaUri = media.getUri();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            MediaItem.bindImage(this.image, mediaUri, mediaMediaType);
        }
    }

    public static GalleryGridItemBinding bind(View view, d bindingComponent) {
        // Rejects any view whose tag differs. The constructor sets the root tag to null, so
        // binding the same view a second time fails here.
        if (!"layout/gallery_grid_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GalleryGridItemBinding(bindingComponent, view);
    }
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
