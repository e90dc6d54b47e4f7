/*
 * Two colour helpers that rebuild an ARGB int from its channels: one swaps in a new alpha, the
 * other scales red, green and blue.
 */
package com.cylera.util;

import android.graphics.Color;

public class ColorUtils {

    /**
     * The same colour with its alpha replaced, alpha from 0 (clear) to 1 (opaque).
     */
    public static int withAlpha(int color, float alpha) {
        // An alpha of 0.5 becomes round(127.5) = 128.
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color),
                Color.blue(color));
    }

    /**
     * A darker shade (each channel at 80%), keeping the alpha.
     */
    public static int darken(int color) {
        // A red of 200 becomes round(160.0) = 160, and 255 becomes 204; the alpha is copied
        // unchanged.
        float factor = 0.8f;
        return Color.argb(Color.alpha(color),
                Math.round(Color.red(color) * factor),
                Math.round(Color.green(color) * factor),
                Math.round(Color.blue(color) * factor));
    }
}
