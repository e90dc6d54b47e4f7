/*
 * Shows the media files of one app and media type as a list and opens the tapped file by its type.
 * Unlike the grid version, it sets the adapter even when no items were found and leaves the empty
 * state to the list fragment's empty text.
 */
package com.cylera.multimedia.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.cylera.R;
import com.cylera.multimedia.MediaTypes;
import com.cylera.multimedia.adapters.MediaItemAdapter;
import com.cylera.multimedia.model.MediaItem;
import com.cylera.util.MediaIntents;

import java.util.ArrayList;

public class MediaListFragment extends ListFragment {
	public static final String TAG = MediaListFragment.class.getSimpleName();
	ArrayList<MediaItem> items;
	int appId;
	int mediaType;

	public MediaListFragment() {
	}

	public static MediaListFragment newInstance(int appId, int mediaType) {
		MediaListFragment frag = new MediaListFragment();
		Bundle args = new Bundle();
		args.putInt("media", mediaType);
		args.putInt("package",appId);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mediaType = getArguments().getInt("media");
		appId = getArguments().getInt("package");
		items = MediaTypes.createSource(appId, mediaType).getItems();
		setListAdapter(new MediaItemAdapter(getActivity(), R.layout.multimedia_list_item,
				mediaType, items));
		// The no_media text is shown only while the adapter holds no items.
		setEmptyText(getString(R.string.no_media));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// position indexes the same items list given to the adapter, so it names the row that was
		// tapped.
		Uri selectedUri = items.get(position).getUri();
		MediaIntents.openByType(getActivity(), selectedUri, mediaType);
	}
}
