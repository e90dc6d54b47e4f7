package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

/**
 * Stand-in for the support library's CursorAdapter (obfuscated member names as the app calls
 * them): the framework CursorAdapter does the work.
 */
public abstract class CursorAdapter extends android.widget.CursorAdapter {

    public CursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    /** swapCursor; the old cursor is left to its loader. */
    public void a(Cursor cursor) {
        swapCursor(cursor);
    }
}
