/*
 * Three fixed lists of opaque ARGB colours for member names: eight primaries and four each of
 * secondaries and tertiaries, sixteen in all.
 */
package com.cylera.list.adapter.colors;

import java.util.Arrays;
import java.util.List;

/**
 * Text colours for group members' names, all distinct. data.ColorAssigner takes the primaries
 * first and adds the secondaries, then the tertiaries, only when a group has used them all.
 */
public class MemberColors {

    /**
     * Arrays.asList gives a fixed-size list: set works, but add and remove throw
     * UnsupportedOperationException, so these lists never grow or shrink.
     */
    public static final List<Integer> colorsPrimary = Arrays.asList(
            0xFFD32F2F, // red
            0xFF1976D2, // blue
            0xFF388E3C, // green
            0xFF7B1FA2, // purple
            0xFFF57C00, // orange
            0xFF0097A7, // cyan
            0xFFC2185B, // pink
            0xFF5D4037  // brown
    );

    public static final List<Integer> colorsSecondary = Arrays.asList(
            0xFF303F9F, // indigo
            0xFF00796B, // teal
            0xFF689F38, // light green
            0xFFE64A19  // deep orange
    );

    public static final List<Integer> colorsTertiary = Arrays.asList(
            0xFF512DA8, // deep purple
            0xFF0288D1, // light blue
            0xFF455A64, // blue grey
            0xFFAFB42B  // lime
    );
}
