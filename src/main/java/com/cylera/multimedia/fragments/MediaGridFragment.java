/*
 * Shows the media files of one app and media type in a grid and opens the tapped file by its type.
 * newInstance stores both ids under the same "media" and "package" keys the activity reads from
 * its intent. onActivityCreated reads them back and scans storage through a newly built source. A
 * non-empty result gets the grid adapter and click listener, while an empty one hides the grid and
 * shows the no_media text.
 */
package com.cylera.multimedia.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cylera.R;
import com.cylera.multimedia.MediaTypes;
import com.cylera.multimedia.adapters.MediaGridAdapter;
import com.cylera.multimedia.model.MediaItem;
import com.cylera.util.MediaIntents;

import java.util.ArrayList;

public class MediaGridFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	public static final String TAG = MediaGridFragment.class.getSimpleName();
	GridView gridView;
	TextView emptyView;
	ArrayList<MediaItem> items;
	int appId;
	int mediaType;

	/**
	 * The framework recreates fragments through this constructor, so state travels only in the
	 * arguments set by newInstance.
	 */
	public MediaGridFragment() {
	}

	public static MediaGridFragment newInstance(int appId, int mediaType) {
		MediaGridFragment frag = new MediaGridFragment();
		Bundle args = new Bundle();
		args.putInt("media", mediaType);
		args.putInt("package", appId);
		frag.setArguments(args);

		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.media_gallery_fragment,
				container, false);
		gridView = (GridView) view.findViewById(R.id.gallery_grid);
		emptyView = (TextView) view.findViewById(android.R.id.empty);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A missing key reads as 0, which createSource sends to WhatsApp and which lists the
		// images folder unfiltered.
		mediaType = getArguments().getInt("media");
		appId = getArguments().getInt("package");
		items = MediaTypes.createSource(appId, mediaType).getItems();
		if (items.size() > 0) {
			gridView.setAdapter(new MediaGridAdapter(getActivity(),
					R.layout.gallery_grid_item, mediaType, items));
			gridView.setOnItemClickListener(this);
		} else {
			showEmpty(R.string.no_media);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Uri uri = items.get(position).getUri();
		MediaIntents.openByType(getActivity(), uri, mediaType);
	}

	void showEmpty(int resId) {
		gridView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setText(resId);
	}
}
