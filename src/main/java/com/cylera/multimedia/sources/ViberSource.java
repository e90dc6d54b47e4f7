/*
 * Lists every non-hidden file directly in the Viber videos folder for media type 1, or in the
 * Viber images folder for any other type, with no name filter and no recursion.
 */
package com.cylera.multimedia.sources;

import android.os.Environment;

import java.io.File;

public class ViberSource extends MediaSource {

	public ViberSource(int mediaType) {
		super(mediaType);
	}

	@Override
	boolean accepts(File file) {
		return true;
	}

	@Override
	String getRootPath() {
		return Environment.getExternalStorageDirectory() + "/viber/Media"
				+ getSubfolder();
	}

	private String getSubfolder() {
		String subfolder;
		switch (mediaType) {
		case 1: // videos
			subfolder = "/Viber Videos";
			break;
		default:
			subfolder = "/Viber Images";
			break;
		}
		return subfolder;
	}

}
