/*
 * Finds WhatsApp media under external storage in a subfolder chosen by media type, scanning it
 * recursively. Voice notes and audio are filtered by upper-cased file name, and other types accept
 * every file.
 */
package com.cylera.multimedia.sources;

import android.os.Environment;

import java.io.File;

public class WhatsAppSource extends MediaSource {

	public WhatsAppSource(int mediaType) {
		super(mediaType);
	}

	@Override
	boolean accepts(File file) {
		boolean accept;
		switch (mediaType) {
		case 4: // voice notes
			accept = isPttFile(file);
			break;
		case 3: // audio
			accept = isAudioFile(file);
			break;
		default:
			accept = true;
		}
		return accept;
	}

	@Override
	String getRootPath() {
		return Environment.getExternalStorageDirectory() + "/Whatsapp/Media"
				+ getSubfolder();
	}

	private String getSubfolder() {
		String subfolder;
		switch (mediaType) {
		case 1:
			subfolder = "/Whatsapp Video";
			break;
		case 3:
			subfolder = "/Whatsapp Audio";
			break;
		case 4:
			subfolder = "/Whatsapp Voice Notes";
			break;
		case 5:
			subfolder = "/WhatsApp Animated Gifs";
			break;
		default:
			subfolder = "/Whatsapp Images";
		}
		return subfolder;
	}

	private boolean isPttFile(File file) {
		String name = file.getName().toUpperCase();
		// For example "ptt-wa1.opus" becomes "PTT-WA1.OPUS", which starts with PT and contains WA,
		// so it is accepted.
		return name.startsWith("PT") && name.contains("WA");
	}

	private boolean isAudioFile(File file) {
		String name = file.getName().toUpperCase();
		// A name must meet all three tests: an AUD prefix, WA anywhere, and one of four suffixes.
		return name.startsWith("AUD")
				&& name.contains("WA")
				&& (name.endsWith("MP3") || name.endsWith("M4A")
						|| name.endsWith("AMR") || name.endsWith("AAC"));
	}

	@Override
	protected boolean isRecursive() {
		return true;
	}
}
