package com.cylera.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MergedCursorTest {

    /** Merged positions follow sourceMap to the next unused row of each cursor; out-of-range moves fail with no columns; close closes both. */
    @Test
    public void mapsPositionsToBothCursors() {
        MergedCursor merged = new MergedCursor();
        merged.firstCursor = cursor("a0", "a1", "a2");
        merged.secondCursor = cursor("b0", "b1");
        merged.sourceMap = new int[] {0, -8, 0, 0, -8};

        String rows = "";
        while (merged.moveToNext()) {
            rows += merged.getString(0) + " ";
        }
        assertEquals("a0 b0 a1 a2 b1 ", rows);
        assertEquals(5, merged.getCount());
        assertEquals(2, merged.getFirstCursorPosition(3));
        assertEquals(1, merged.getSecondCursorPosition(4));

        assertFalse(merged.onMove(0, 5));
        assertEquals(0, merged.getColumnNames().length);
        merged.moveToPosition(1);
        assertFalse(merged.onMove(1, -1));
        assertEquals(0, merged.getColumnNames().length);

        merged.close();
        assertTrue(merged.firstCursor.isClosed() && merged.secondCursor.isClosed());
    }

    static MatrixCursor cursor(String... names) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"name"});
        for (String name : names) {
            cursor.addRow(new Object[] {name});
        }
        return cursor;
    }
}
