/*
 * Pairs an icon with a pixel size so callers can put that icon on a circle or a square of any
 * colour; both builders create an AvatarDrawable with no letter, so the icon is what gets drawn.
 */
package com.cylera.list.drawable.avatar;

import android.graphics.drawable.Drawable;

public class IconDrawable {

    /**
     * An icon on a coloured shape of the given size (pixels).
     */
    public static class TintedDrawable {
        private final Drawable icon;
        private final int size;

        /**
         * Every drawable built from this shares the one icon instance, and each draw resets that
         * icon's bounds.
         */
        public TintedDrawable(Drawable icon, int size) {
            this.icon = icon;
            this.size = size;
        }

        /** The icon on a circle. */
        public Drawable build(int color) {
            return new AvatarDrawableFactory.AvatarDrawable(color, true, null, icon, size);
        }

        /** The icon on a square. */
        public Drawable buildAlternate(int color) {
            return new AvatarDrawableFactory.AvatarDrawable(color, false, null, icon, size);
        }
    }
}
