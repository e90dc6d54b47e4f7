/*
 * Message adapter that adds nothing to the shared base, for rows with no member name.
 */
package com.cylera.contents.adapters;

import android.content.Context;
import android.database.Cursor;

public class SimpleMessageAdapter extends MessageCursorAdapter {
    public SimpleMessageAdapter(Context context, int layout, Cursor cursor) {
        super(context, layout, cursor);
    }
}
