package com.cylera.multimedia;

import com.cylera.R;
import com.cylera.multimedia.sources.MediaSource;
import com.cylera.multimedia.sources.TelegramSource;
import com.cylera.multimedia.sources.ViberSource;
import com.cylera.multimedia.sources.WhatsAppSource;

public class MediaTypes {
	
	/**
	 * Package id 2 selects Viber and 4 selects Telegram. Any other value, including unknown ones,
	 * falls back to WhatsApp. A new source is built on every call, so nothing is cached between
	 * callers.
	 */
	public static MediaSource createSource(int packageId, int mediaType) {
		MediaSource source = null;
		
		switch (packageId) {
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

	public static boolean isVideo(int type) {
		return type == 1;
	}

	public static boolean isVideoOrVoice(int type) {
		return type == 1 || type == 4;
	}

	public static boolean isVideoVoiceOrImage(int type) {
		return type == 1 || type == 4
				|| type == 2;
	}

	public static boolean usesLargeIcon(int type) {
		return type == 1;
	}

	/**
	 * This reduces to types 1, 2 and 4, so audio (3) and gifs (5) give false.
	 */
	public static boolean isSupportedType(int type) {
		return isVideoVoiceOrImage(type) || isVideoOrVoice(type)
				|| isVideo(type) || usesLargeIcon(type);
	}
}
