/*
 * DEFAULT is the only instance, since the constructor is private, and every caller shares it. The
 * position in the cycle is therefore global, and one caller's reset restarts the colours for all.
 */
package com.cylera.list.drawable.avatar;

/**
 * Hands out avatar colours in a fixed cycle; reset() starts the cycle again.
 */
public class ColorAssigner {

    public static final ColorAssigner DEFAULT = new ColorAssigner(new int[] {
            0xFFE53935, // red
            0xFF3949AB, // indigo
            0xFF00897B, // teal
            0xFFFB8C00, // orange
            0xFF8E24AA, // purple
            0xFF039BE5, // light blue
            0xFF7CB342, // light green
            0xFF6D4C41  // brown
    });

    private final int[] colors;
    private int next;

    private ColorAssigner(int[] colors) {
        this.colors = colors;
    }

    public void reset() {
        next = 0;
    }

    public int nextColor() {
        int color = colors[next];
        // Modulo wraps the index, so after the eighth colour next goes from 7 back to 0.
        next = (next + 1) % colors.length;
        return color;
    }
}
