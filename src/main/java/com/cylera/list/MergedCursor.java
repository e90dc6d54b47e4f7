/*
 * Presents two cursors as one list, with sourceMap deciding for each merged position which cursor
 * supplies the row. A move rescans sourceMap up to the target position to turn it into a row index
 * inside the chosen cursor, and stores that cursor in currentCursor. Every column getter then
 * reads from currentCursor. Closing and observer registration are passed on to both underlying
 * cursors.
 */
package com.cylera.list;

import android.database.AbstractCursor;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;

public class MergedCursor extends AbstractCursor {

	public static final String TAG = MergedCursor.class.getSimpleName();

	Cursor firstCursor;

	Cursor secondCursor;

	// -8 marks a merged row that comes from the second cursor
	int[] sourceMap;

	Cursor currentCursor;

	public boolean isFromSecondCursor(int position) {
		return getMapping(position) == -8;
	}

	public int getMapping(int position) {
		return sourceMap[position];
	}

	/**
	 * Counts second-cursor markers before position, which gives the row's index in the second
	 * cursor. With sourceMap {0, -8, 1, -8}, position 3 sees one marker, at index 1, and maps to
	 * row 1. Each call scans position entries.
	 */
	public int getSecondCursorPosition(int position) {
		int count = 0;
		for (int i = 0; i < position; i++) {
			if (getMapping(i) == -8) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Counts the entries before position that are not the marker. Only the marker test matters
	 * here, not the stored value. With sourceMap {0, -8, 1, -8}, position 2 sees one such entry
	 * and maps to first-cursor row 1.
	 */
	public int getFirstCursorPosition(int position) {
		int count = 0;
		for (int i = 0; i < position; i++) {
			if (getMapping(i) != -8) {
				count++;
			}
		}
		return count;
	}

	@Override
	public boolean onMove(int oldPosition, int newPosition) {

		// Cleared first so that a move outside sourceMap leaves no cursor selected and returns
		// false.
		currentCursor = null;
		boolean result = false;

		if (newPosition >= sourceMap.length || newPosition < 0) {
			DebugLog.logDebug(TAG, "New position " + newPosition + " Merged list length " + sourceMap.length);
		} else {

			if (isFromSecondCursor(newPosition)) {
				currentCursor = secondCursor;
				int position = getSecondCursorPosition(newPosition);
				result = currentCursor.moveToPosition(position);
			} else {
				currentCursor = firstCursor;
				int position = getFirstCursorPosition(newPosition);
				result = currentCursor.moveToPosition(position);
			}
		}
		return result;
	}

	@Override
	public int getCount() {
		return firstCursor.getCount() + secondCursor.getCount();
	}

	@Override
	public String[] getColumnNames() {
		// Before any successful move there is no current cursor, so an empty column list is
		// reported.
		return currentCursor == null ? new String[0] : currentCursor.getColumnNames();
	}

	/**
	 * Each getter reads from the cursor chosen by the last onMove, so it must follow a move to a
	 * valid position.
	 */
	@Override
	public String getString(int column) {
		return currentCursor.getString(column);
	}

	@Override
	public short getShort(int column) {
		return currentCursor.getShort(column);
	}

	@Override
	public int getInt(int column) {
		return currentCursor.getInt(column);
	}

	@Override
	public long getLong(int column) {
		return currentCursor.getLong(column);
	}

	@Override
	public float getFloat(int column) {
		return currentCursor.getFloat(column);
	}

	@Override
	public double getDouble(int column) {
		return currentCursor.getDouble(column);
	}

	@Override
	public boolean isNull(int column) {
		return currentCursor.isNull(column);
	}

	@Override
	public void deactivate() {
		secondCursor.deactivate();
		super.deactivate();
	}

	@Override
	public void close() {
		firstCursor.close();
		secondCursor.close();
		super.close();
	}

	@Override
	public void registerContentObserver(ContentObserver observer) {
		firstCursor.registerContentObserver(observer);
		secondCursor.registerContentObserver(observer);
	}

	@Override
	public void unregisterContentObserver(ContentObserver observer) {
		firstCursor.unregisterContentObserver(observer);
		secondCursor.unregisterContentObserver(observer);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		firstCursor.registerDataSetObserver(observer);
		secondCursor.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		firstCursor.unregisterDataSetObserver(observer);
		secondCursor.unregisterDataSetObserver(observer);
	}

	@Override
	public boolean requery() {
		// The second cursor is requeried first. When it returns false, the && skips the first
		// cursor and false is returned.
		return secondCursor.requery() && firstCursor.requery();
	}

}
