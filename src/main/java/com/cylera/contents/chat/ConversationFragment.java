/*
 * Shows one chat as a list of messages for a contact name, type and app id held in the fragment
 * arguments. newInstance stores these, onCreate reads them, and onActivityCreated picks an adapter
 * by type, builds a NameQuery and starts loader 0. onCreateLoader builds its CursorLoader from
 * that query, so the query has to exist first. The atBottom flag is shared by the scroll listener
 * and the load callback, and its changes reach the host only through BottomStateListener.
 */
package com.cylera.contents.chat;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AbsListView;

import com.cylera.R;
import com.cylera.contents.adapters.MemberCursorAdapter;
import com.cylera.contents.adapters.MessageCursorAdapter;
import com.cylera.contents.adapters.SimpleMessageAdapter;
import com.cylera.data.ChatRepository;
import com.cylera.util.ChatQueries;

public class ConversationFragment extends ListFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = ConversationFragment.class.getSimpleName();
    private static final String KEY_NAME = "NAME";
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_APP_ID = "APP_ID";

    /**
     * Set only when the host activity implements BottomStateListener; while it is null, atBottom
     * is not updated either.
     */
    BottomStateListener listener;
    MessageCursorAdapter adapter;
    ChatQueries.BaseQuery query;
    String name;
    int type;
    int appId;
    /**
     * Starts true, so the first change the host can hear is to false; the host is told only of
     * transitions, never of repeats.
     */
    boolean atBottom = true;
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            updateBottomStateFromScroll(firstVisibleItem + visibleItemCount - 1, totalItemCount);
        }
    };

    /**
     * Use this rather than the factory alone, because onCreate reads all three arguments from the
     * bundle and expects it to be set.
     */
    public static ConversationFragment newInstance(String contactName, int contactType, int appId) {

        Bundle args = new Bundle();
        args.putString(KEY_NAME, contactName);
        args.putInt(KEY_TYPE, contactType);
        args.putInt(KEY_APP_ID, appId);
        ConversationFragment fragment = ChatFragmentFactory.create(appId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BottomStateListener) {
            listener = (BottomStateListener) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared before detaching so later scroll or load callbacks do not reach the old
        // activity.
        listener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        name = args.getString(KEY_NAME);
        type = args.getInt(KEY_TYPE);
        appId = args.getInt(KEY_APP_ID);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing the divider resets its height, so the 16-pixel height set after it leaves blank
        // gaps between messages; doing these in the other order would lose the gaps.
        getListView().setDivider(null);
        getListView().setDividerHeight(16);
        // Normal transcript mode scrolls to new rows only when the last row is already on screen.
        getListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        getListView().setOnScrollListener(scrollListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // type 1 is a group chat
        if (type == 1) {
            // The cursor starts null and is supplied in onLoadFinished; the group adapter also
            // receives the chat name.
            adapter = new MemberCursorAdapter(getActivity(), R.layout.group_chat_item, null, name);
        } else {
            adapter = new SimpleMessageAdapter(getActivity(), R.layout.user_chat_item, null);
        }
        // Has to be set before the loader starts, since onCreateLoader reads its uri, projection,
        // selection and sort order.
        query = new ChatQueries.NameQuery(name, appId);
        setListAdapter(adapter);
        getLoaderManager().a(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return new CursorLoader(getActivity(), query.uri, query.projection,
                query.selection, query.selectionArgs, query.sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Column indices are refreshed from the new cursor before the cursor is handed to the
        // adapter.
        adapter.updateColumnIndices(data);
        adapter.a(data);
        // An empty result finishes the host activity, but the method still goes on to set the
        // selection.
        if (data.getCount() == 0) {
            getActivity().finish();
        }
        // Selects the row whose index equals this chat's count of messages with status false; with
        // 3 such messages the list moves to index 3, the fourth row.
        getListView().setSelection(ChatRepository.countMessagesWithStatus(getActivity(), name, false, appId));
        // A load can change the row count without any scroll event, so the bottom state is checked
        // again here.
        updateBottomState(getListView());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.a(null);
    }

    @Override
    public void onStop() {
        // Runs on every stop, so the chat is marked read each time the screen leaves view.
        ChatRepository.markChatRead(getActivity(), name, appId);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        getLoaderManager().a(0);
        super.onDestroy();
    }

    /**
     * Compares the last visible position with the last adapter index and notifies only when
     * atBottom flips; with 10 rows and row 9 visible, the list counts as at the bottom.
     */
    private void updateBottomState(AbsListView view) {
        if (listener != null) {
            if (view.getLastVisiblePosition() < view.getAdapter().getCount() - 1) {
                if (atBottom) {
                    atBottom = false;
                    listener.onAtBottomChanged(atBottom);
                }
            } else if (!atBottom) {
                atBottom = true;
                listener.onAtBottomChanged(atBottom);
            }
        }
    }

    /**
     * lastVisiblePosition here is first + visible count - 1, the last visible index, as in
     * updateBottomState. Example: first 4, visible 5, total 10 gives 8 < 9, so not at bottom.
     */
    private void updateBottomStateFromScroll(int lastVisiblePosition, int countAdapter) {
        if (listener != null) {
            if (lastVisiblePosition < countAdapter - 1) {
                if (atBottom) {
                    atBottom = false;
                    listener.onAtBottomChanged(atBottom);
                }
            } else if (!atBottom) {
                atBottom = true;
                listener.onAtBottomChanged(atBottom);
            }
        }
    }

    /**
     * Targets index count minus one; as the list moves, the scroll listener updates atBottom.
     */
    public void scrollToBottom() {
        getListView().smoothScrollToPosition(getListView().getAdapter().getCount() - 1);
    }

    /**
     * The host activity implements this to learn when the list leaves or reaches its last row.
     */
    public interface BottomStateListener {
        void onAtBottomChanged(boolean atBottom);
    }


}
