/*
 * Lists the chats of one app, or of all apps when appId is 0, from a CursorLoader built on the
 * query EnabledApps gives for appId, and lets the user select rows and delete them. onAttach
 * registers a preference listener so that buying the ad blocker swaps the ad-wrapped adapter for
 * the plain one. onActivityCreated then builds the adapter, the query and the selection callback,
 * in that order, before the loader starts. SelectionModeCallback drives onMenuCreated,
 * onItemCheckedChanged and onSelectionEnded, which keep selectionMode, selectedIds and the adapter
 * in step. The delete item opens a dialog whose result, arriving with request code 1281, deletes
 * the selected ids.
 */
package com.cylera.contents.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.avocarrot.androidsdk.AvocarrotInstream;
import com.cylera.R;
import com.cylera.prefs.PrefKeys;
import com.cylera.contents.adapters.ContactCursorAdapter;
import com.cylera.contents.dialogs.DeleteChatsDialog;
import com.cylera.data.ChatRepository;
import com.cylera.list.SelectionModeCallback;
import com.cylera.util.ChatQueries;
import com.cylera.util.EnabledApps;
import com.cylera.util.Navigator;

import java.util.HashSet;

public class ChatsFragment extends ListFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, SelectionModeCallback.SelectionListener {
    public static final String TAG = ChatsFragment.class.getSimpleName();
    /**
     * Argument key that newInstance stores appId under; onActivityCreated reads it back with 0 as
     * the default.
     */
    private static final String ARG_APP_ID = "APP_ID";
    /**
     * Set only when the host implements FragmentCallback and cleared in onDetach, so every use
     * must check for null.
     */
    FragmentCallback listener;
    ContactCursorAdapter adapter;
    int appId;
    SharedPreferences preferences;
    SelectionModeCallback choiceModeListener;
    /**
     * True from onMenuCreated until onSelectionEnded; it decides whether a click toggles a check
     * and whether a long press is handled.
     */
    boolean selectionMode;
    /**
     * Ids of the checked rows. It is created in onActivityCreated, so it is null before that,
     * which the delete case checks for.
     */
    HashSet<Long> selectedIds;
    /**
     * Long press enters modal multi-choice only outside selection mode. Returning false otherwise
     * leaves the press to the list's default handling.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
            boolean handled = true;
            if (!selectionMode) {
                // Switching to modal multi-choice and checking the pressed row starts the action
                // mode through the listener set in onActivityCreated, so the pressed row becomes
                // the first selection.
                getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
                getListView().setItemChecked(position, true);
            } else {
                handled = false;
            }
            return handled;
        }
    };
    /**
     * Uri, projection, selection and sort order for the loader, built in onActivityCreated from
     * appId.
     */
    ChatQueries.BaseQuery query;
    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // Key match ignores case. Preferences are registered in onAttach, before
            // onActivityCreated creates the adapter, hence the null check.
            if (key.equalsIgnoreCase(PrefKeys.keyFor("ad_blocker"))) {
                if (adapter != null) {
                    refreshAdapter();
                }
            }
        }
    };

    /**
     * The only way appId reaches the fragment: onActivityCreated reads the arguments without a
     * null check, so instances must come from here.
     */
    public static ChatsFragment newInstance(int appId) {
        ChatsFragment fragment = new ChatsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_APP_ID, appId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public and empty because the framework re-creates fragments through this constructor, and
     * their state comes back from the arguments bundle.
     */
    public ChatsFragment() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDivider(null);
        setEmptyText(getActivity().getString(R.string.chat_list_empty_text));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        appId = getArguments().getInt(ARG_APP_ID, 0);
        // The flag is true for any appId other than 0.
        adapter = new ContactCursorAdapter(getActivity(), null, appId != 0);
        query = EnabledApps.createQuery(appId);
        // adapter and query must exist before refreshAdapter and the loader callbacks use them.
        choiceModeListener = new SelectionModeCallback(getContext(), getListView(), this);
        refreshAdapter();
        getLoaderManager().a(0, null, this);
        getListView().setOnItemLongClickListener(itemLongClickListener);
        getListView().setMultiChoiceModeListener(choiceModeListener);
        selectedIds = new HashSet<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentCallback) {
            listener = (FragmentCallback) context;
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Registered here and unregistered in onDetach, so the listener lives exactly as long as
        // the attachment.
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onDetach() {
        listener = null;
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onDetach();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Uses the query set in onActivityCreated, which is assigned before the loader is started
        // there.
        return new CursorLoader(getActivity(), query.uri, query.projection,
                query.selection, query.selectionArgs, query.sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.updateColumnIndices(data);
        adapter.a(data);
        if (listener != null) {
            // The count reaches the host only when appId is 0.
            if (appId == 0) {
                listener.onCountChanged(data.getCount());
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.a(null);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Position is taken from the list adapter, which may be the ad wrapper rather than the
        // contact adapter.
        Cursor cursor = (Cursor) getListAdapter().getItem(position);
        if (selectionMode) {
            l.setItemChecked(position, !l.isItemChecked(position));
        } else {
            // Columns are looked up by name on each click, so this does not depend on the order of
            // the projection.
            String name = cursor.getString(cursor.getColumnIndex("name"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            // Shadows the field: the chat opens with the row's own appId, not this fragment's.
            int appId = cursor.getInt(cursor.getColumnIndex("appId"));
            Navigator.openChatActivity(getActivity(), name, type, 0, appId);
        }
    }

    /**
     * Each call builds a new ad wrapper around the same contact adapter. With the ad blocker on,
     * the plain adapter is shown instead.
     */
    void refreshAdapter() {
        // Display mode is refreshed on every call, including when only the ad-blocker preference
        // changed.
        adapter.updateDisplayMode();
        // Reads the flag stored under keyFor("ad_blocker"), the same key the preference listener
        // compares against, so a purchase takes effect at once.
        if (!PrefKeys.isEnabled(getActivity(), "ad_blocker")) {
            AvocarrotInstream instream = new AvocarrotInstream(
                    adapter,
                    getActivity(),
                    "YOUR_AVOCARROT_API_KEY",
                    "YOUR_AVOCARROT_PLACEMENT_KEY");
            instream.setLayout(
                    R.layout.ad_contact_list_item,
                    R.id.ad_container,
                    android.R.id.text1,
                    android.R.id.text2,
                    android.R.id.icon,
                    -1,
                    R.id.call_to_action,
                    R.id.ad_choices_view);
            instream.setLogger(false, "ALL");
            instream.setSandbox(false);
            setListAdapter(instream);
        } else {
            setListAdapter(adapter);
        }
    }

    @Override
    public void onMenuCreated(Menu menu) {
        // The flag and the adapter switch together, and the chat list's context menu is inflated
        // into the menu passed in.
        selectionMode = true;
        adapter.setSelectionMode(selectionMode);
        getActivity().getMenuInflater().inflate(R.menu.context_menu_chat_list, menu);
    }

    @Override
    public void onSelectionEnded() {
        selectionMode = false;
        // Clearing the set and handing it to the adapter drops every highlight; the same set
        // object is reused for the next selection.
        selectedIds.clear();
        adapter.setSelectedIds(selectedIds);
        adapter.setSelectionMode(selectionMode);
    }

    @Override
    public void onMenuPrepared(Menu menu) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.delete:
                // Without a selection nothing opens, but the item still counts as handled.
                if (selectedIds != null && !selectedIds.isEmpty()) {
                    DeleteChatsDialog.newInstance(this).show(getFragmentManager(), DeleteChatsDialog.TAG);
                }
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }

    @Override
    public void onItemCheckedChanged(int position, long id, boolean checked) {
        // selectedIds is a set, so repeated checks add nothing and unchecking an absent id does
        // nothing.
        if (checked) {
            selectedIds.add(id);
        } else {
            selectedIds.remove(id);
        }
        // The whole set is handed over on each change, and the list is then redrawn so the checked
        // rows show.
        adapter.setSelectedIds(selectedIds);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // result of the delete confirmation dialog
            case 1281:
                if (resultCode == Activity.RESULT_OK) {
                    // The deletion runs while selectedIds still holds the current selection,
                    // before the action mode is finished.
                    ChatRepository.deleteChats(getContext(), selectedIds);
                    choiceModeListener.finishActionMode();
                }
                break;
        }
        // The super call runs for every request code, including 1281.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The action mode is closed here so it does not outlive the fragment.
        choiceModeListener.finishActionMode();
        adapter.clearAssignedColors();
        getLoaderManager().a(0);
        super.onDestroy();
    }

    /**
     * Implemented by the host activity to receive the chat count after each load, only when appId
     * is 0.
     */
    public interface FragmentCallback {
        void onCountChanged(int count);
    }
}
