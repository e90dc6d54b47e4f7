/*
 * Lists media files under a root folder given by each subclass, keeping those its accepts filter
 * passes and descending into subfolders only when isRecursive says so. getItems scans and sorts
 * once per instance, newest first, and returns the internal list itself on each call.
 */
package com.cylera.multimedia.sources;

import android.net.Uri;

import com.cylera.multimedia.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class MediaSource {

	public static final String TAG = MediaSource.class.getSimpleName();
	boolean loaded = false;
	ArrayList<MediaItem> items = new ArrayList<>();
	protected int mediaType;

	protected MediaSource(int mediaType) {
		this.mediaType = mediaType;
	}

	public ArrayList<MediaItem> getItems() {
		if (!loaded) {
			load();
			loaded = true;
		}
		return items;
	}

	void load() {
		scanDirectory(getRootPath());
		// newest first
		Collections.sort(items, new Comparator<MediaItem>() {

			@Override
			public int compare(MediaItem lhs, MediaItem rhs) {
				return compareByDate(lhs, rhs);
			}

			public int compareByDate(final MediaItem lhs, final MediaItem rhs) {
				// Larger lastModified sorts first: lhs at 100 and rhs at 200 returns 1, so rhs
				// comes before lhs.
				return (rhs.getLastModified() > lhs.getLastModified() ? 1 : (rhs.getLastModified() == lhs.getLastModified() ? 0
						: -1));
			}
		});
	}

	void scanDirectory(String rootPath) {
		File dir = new File(rootPath);
		// listFiles returns null for a missing or unreadable folder, which leaves the list empty.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (!file.isHidden()) {
					if (file.isFile() && accepts(file)) {
						MediaItem item = new MediaItem(file.getName(),
								Uri.fromFile(file), file.lastModified(),
								mediaType);
						items.add(item);
					}
					if (file.isDirectory() && isRecursive()) {
						scanDirectory(file.getAbsolutePath());
					}
				}
			}
		}

	}

	protected boolean isRecursive() {
		return false;
	}

	abstract boolean accepts(File file);

	abstract String getRootPath();
}
