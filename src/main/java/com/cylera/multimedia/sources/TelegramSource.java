/*
 * Finds Telegram media under external storage. Videos come from the video folder and any other
 * type except audio from the images folder, both flat and unfiltered, while audio is searched
 * across the whole Telegram folder tree.
 */
package com.cylera.multimedia.sources;

import android.os.Environment;

import java.io.File;

public class TelegramSource extends MediaSource {

	public TelegramSource(int mediaType) {
		super(mediaType);
	}

	@Override
	boolean accepts(File file) {
		return mediaType != 3 || isAudioFile(file);
	}

	private boolean isAudioFile(File file) {
		// Upper-casing makes the suffix test case-insensitive, so "song.mp3" passes as "SONG.MP3".
		String name = file.getName().toUpperCase();
		return name.endsWith("MP3") || name.endsWith("M4A") || name.endsWith("AMR")
				|| name.endsWith("AAC");
	}

	@Override
	String getRootPath() {
		return Environment.getExternalStorageDirectory() + "/Telegram" + getSubfolder();
	}

	private String getSubfolder() {
		String subfolder;
		switch (mediaType) {
		case 1: // videos
			subfolder = "/Telegram Video";
			break;
		case 3: // audio is searched in the whole Telegram folder
			subfolder = "";
			break;
		default:
			subfolder = "/Telegram Images";
			break;
		}
		return subfolder;
	}

	@Override
	protected boolean isRecursive() {
		return mediaType == 3;
	}
}
