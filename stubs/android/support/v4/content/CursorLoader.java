package android.support.v4.content;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in for the support library's CursorLoader. Queries the ContentResolver synchronously on
 * the calling (main) thread, loads again when the cursor's content changes, and closes the
 * cursors it replaces and the last one on reset.
 */
public class CursorLoader extends Loader<Cursor> {

    private final Uri uri;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;
    private final ContentObserver observer;
    private Cursor cursor;

    public CursorLoader(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        super(context);
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
        observer = new ForceLoadContentObserver();
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onForceLoad() {
        Cursor data = getContext().getContentResolver().query(uri, projection, selection,
                selectionArgs, sortOrder);
        if (data != null) {
            data.getCount();
            // A change notified on the cursor's notification uri reaches onContentChanged.
            data.registerContentObserver(observer);
        }
        // Nothing runs in the background, so the result reaches the listener before forceLoad
        // returns, even from inside startLoading; the support loader delivers it later.
        deliverResult(data);
    }

    @Override
    public void deliverResult(Cursor data) {
        if (isReset()) {
            if (data != null) {
                data.close();
            }
            return;
        }
        Cursor old = cursor;
        cursor = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        if (old != null && old != data && !old.isClosed()) {
            old.close();
        }
    }

    @Override
    protected void onReset() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
    }
}
