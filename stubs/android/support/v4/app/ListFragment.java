package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for the support library's ListFragment: its view holds a ListView and a TextView shown
 * as the list's empty view.
 */
public class ListFragment extends Fragment {

    private ListView listView;
    private TextView emptyView;
    private ListAdapter adapter;
    private CharSequence emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Context context = getActivity();
        FrameLayout root = new FrameLayout(context);
        listView = new ListView(context);
        listView.setId(android.R.id.list);
        emptyView = new TextView(context);
        emptyView.setId(android.R.id.empty);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(emptyText);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick((ListView) parent, view, position, id);
            }
        });
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        return root;
    }

    /**
     * Called when a row of the list is clicked.
     */
    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    public void setListAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public ListAdapter getListAdapter() {
        return adapter;
    }

    /**
     * Before onCreateView has run, this returns null, whereas the support ListFragment throws
     * IllegalStateException because its content view is not yet created.
     */
    public ListView getListView() {
        return listView;
    }

    /**
     * Before the view exists, the text is only kept here for onCreateView to use; the support
     * ListFragment throws IllegalStateException in that case.
     */
    public void setEmptyText(CharSequence text) {
        emptyText = text;
        if (emptyView != null) {
            emptyView.setText(text);
        }
    }
}
