/*
 * Opens the media of one app and media type, read from the launching intent, and titles the screen
 * from both. Media types 2, 1 and 5 get a grid fragment and the rest get a list fragment. If a
 * fragment already exists under the matching tag it is reused; otherwise a new one is built with
 * the same app id and media type as its arguments.
 */
package com.cylera.multimedia.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cylera.BaseActivity;
import com.cylera.R;
import com.cylera.multimedia.MediaTypes;
import com.cylera.multimedia.fragments.MediaGridFragment;
import com.cylera.multimedia.fragments.MediaListFragment;
import com.cylera.util.AppInfo;

public class MultimediaListActivity extends BaseActivity {
	int appId;
	int mediaType;
	String fragmentTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity);

		// Missing extras default to app 1 and media 2 (images). createSource maps app 1 to
		// WhatsApp.
		appId = getIntent().getIntExtra("package", 1);
		mediaType = getIntent().getIntExtra("media", 2);

		setTitle(getString(R.string.media_info_package_media_type,
				getString(AppInfo.appTitleRes(appId)),
				getString(MediaTypes.getTitleRes(mediaType))));

		// Must run before the next line, since it sets fragmentTag as a side effect.
		Fragment content = findOrCreateContent();
		e().a().b(R.id.fragment, content, fragmentTag).b();
	}

	private Fragment findOrCreateContent() {
		Fragment content;
		fragmentTag = (showsGrid()) ? MediaGridFragment.TAG
				: MediaListFragment.TAG;
		content = e().a(fragmentTag);
		if (content == null) {
			content = (showsGrid()) ? MediaGridFragment
					.newInstance(appId, mediaType) : MediaListFragment
					.newInstance(appId, mediaType);
		}
		return content;
	}

	// images, videos and gifs are shown in a grid, the rest in a list
	private boolean showsGrid() {
		return mediaType == 2 || mediaType == 1
				|| mediaType == 5;
	}

}
