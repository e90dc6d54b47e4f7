package com.cylera.multimedia;

import com.cylera.R;
import com.cylera.multimedia.sources.MediaSource;
import com.cylera.multimedia.sources.TelegramSource;
import com.cylera.multimedia.sources.ViberSource;
import com.cylera.multimedia.sources.WhatsAppSource;

public class MediaTypes {
	
	/**
	 * App id 2 selects Viber and 4 selects Telegram. Any other value, including unknown ones,
	 * falls back to WhatsApp. A new source is built on every call, so nothing is cached between
	 * callers.
	 */
	public static MediaSource createSource(int appId, int mediaType) {
		MediaSource source = null;
		
		switch (appId) {
		case 2: // Viber
			source = new ViberSource(mediaType);
			break;
		case 4: // Telegram
			source = new TelegramSource(mediaType);
			break;
		default:
			source = new WhatsAppSource(mediaType);
			break;
		}
		return source;
	}

	public static int getIconRes(int mediaType) {
		int iconId = 0;
		switch (mediaType) {
		case 2: // images
		case 5: // gifs
			iconId = R.drawable.ic_image_media;
			break;
		case 1: // videos
			iconId = R.drawable.ic_video_media;
			break;
		case 3: // audio
			iconId = R.drawable.ic_music_media;
			break;
		// Covers voice notes (4) and any unknown type.
		default:
			iconId = R.drawable.ic_voice_media;
			break;
		}
		return iconId;
	}

	public static int getLargeIconRes(int mediaType) {
		int iconId = 0;
		switch (mediaType) {
		case 1: // videos
			iconId = R.drawable.ic_video_media_large;
			break;
		default:
			iconId = R.drawable.ic_image_media_large;
			break;
		}
		return iconId;
	}

	public static int getTitleRes(int mediaType) {
		// Every branch assigns a value, so -1 is never returned.
		int titleRes = -1;
		switch (mediaType) {
		case 2:
			titleRes = R.string.image;
			break;
		case 1:
			titleRes = R.string.video;
			break;
		case 3:
			titleRes = R.string.audio;
			break;
		case 5:
			titleRes = R.string.gifs;
			break;
		default:
			titleRes = R.string.voice_note;
			break;
		}
		return titleRes;
	}

	public static boolean hasVoiceNotes(int appId) {
		return appId == 1;
	}

	public static boolean hasAudio(int appId) {
		return appId == 1 || appId == 4;
	}

	public static boolean hasImagesAndVideos(int appId) {
		return appId == 1 || appId == 4
				|| appId == 2;
	}

	public static boolean hasGifs(int appId) {
		return appId == 1;
	}

	/**
	 * This reduces to app ids 1, 2 and 4, so every known app has media.
	 */
	public static boolean hasMedia(int appId) {
		return hasImagesAndVideos(appId) || hasAudio(appId)
				|| hasVoiceNotes(appId) || hasGifs(appId);
	}
}
