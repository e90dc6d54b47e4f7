/*
 * Drives a list's multi-choice action mode. On creation it keeps the mode and menu, installs a
 * custom view holding a selection counter, and lets the listener add menu items. Each check change
 * goes to the listener. The counter is then rebuilt from the checked count and the number of rows
 * with a positive item id, and select-all is hidden once the two match. onCreateActionMode must
 * run before any check change, since it sets selectCountView and menu.
 */
package com.cylera.list;

import android.content.Context;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylera.R;

public class SelectionModeCallback implements AbsListView.MultiChoiceModeListener {

	public static final String TAG = SelectionModeCallback.class.getSimpleName();

	public interface SelectionListener {

		void onMenuCreated(Menu menu);

		void onMenuPrepared(Menu menu);

		boolean onMenuItemSelected(MenuItem item);

		void onSelectionEnded();

		void onItemCheckedChanged(int pos, long id, boolean state);

	}

	Context context;
	AbsListView listView;
	SelectionListener listener;
	ActionMode actionMode;

	public SelectionModeCallback(Context context, AbsListView listView, SelectionListener listener) {
		this.context = context;
		this.listView = listView;
		this.listener = listener;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		DebugLog.logDebug(TAG, "onCreateActionMode");
		actionMode = mode;
		this.menu = menu;

		View view = LayoutInflater.from(context).inflate(R.layout.action_mode_select_all, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mode.setCustomView(view);
		selectCountView = (TextView) view.findViewById(R.id.select_count);

		if (listener != null) {
			listener.onMenuCreated(menu);
		}
		return true;
	}

	/**
	 * Only rows whose item id is greater than zero are touched, the same rows that countItems
	 * counts.
	 */
	private void setAllItemsChecked(boolean checked) {
		int cnt = listView.getCount();
		for (int i = 0; i < cnt; i++) {
			if (listView.getItemIdAtPosition(i) > 0) {
				listView.setItemChecked(i, checked);
			}
		}
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		DebugLog.logDebug(TAG, "onPrepareActionMode");
		updateSelectAllVisibility();
		if (listener != null) {
			listener.onMenuPrepared(menu);
		}
		return true;
	}

	TextView selectCountView;

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		DebugLog.logDebug(TAG, "onActionItemClicked");
		int id = item.getItemId();
		boolean handled = false;

		switch (id) {
		// Select-all is handled here and never reaches the listener. Every other item is
		// delegated, and without a listener it reports false.
		case R.id.select_all:
			setAllItemsChecked(true);
			handled = true;
			break;
		default:
			if (listener != null) {
				handled = listener.onMenuItemSelected(item);
			}

		}

		return handled;

	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		DebugLog.logDebug(TAG, "onDestroyActionMode");
		if (listener != null) {
			listener.onSelectionEnded();
		}
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

		DebugLog.logDebug(TAG, "onItemCheckedStateChanged " + position + " + id " + id + " checked " + checked);
		if (listener != null) {
			listener.onItemCheckedChanged(position, id, checked);
		}

		// With 6 rows, 5 of them with positive ids, and 3 checked, the m_n_selected string is
		// formatted with 3 and 5.
		int count = countItems();
		int selected = listView.getCheckedItemCount();
		selectCountView.setText(context.getString(R.string.m_n_selected, selected, count));

		updateSelectAllVisibility();

	}
	Menu menu;
	/**
	 * Runs from onPrepareActionMode and after each check change. With 5 countable rows and 5
	 * checked the item is hidden, and any other count shows it. Does nothing until
	 * onCreateActionMode has stored the menu.
	 */
	private void updateSelectAllVisibility() {
		if (menu != null && listView != null) {
			MenuItem selectAll = menu.findItem(R.id.select_all);
			if (selectAll != null) {
				selectAll.setVisible(countItems() != listView.getCheckedItemCount());
			}
		}
	}

	private int countItems() {
		int count = 0;
		for (int i = 0; i < listView.getCount(); i++) {
			if (listView.getItemIdAtPosition(i) > 0) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Clearing actionMode makes a second call do nothing. Finishing the mode still leads to
	 * onDestroyActionMode, which reports the end to the listener.
	 */
	public void finishActionMode() {
		if (actionMode != null) {
			actionMode.finish();
			actionMode = null;
		}
	}
}
