/*
 * An immutable record of one media file: title, uri, modification time and type number. Two static
 * helpers bind an image or a type icon into an ImageView; they take the uri and type as arguments
 * rather than an item.
 */
package com.cylera.multimedia.model;

import android.net.Uri;
import android.widget.ImageView;

import com.cylera.multimedia.MediaTypes;

/**
 * One media file of a chat app, as the media lists show it.
 */
public class MediaItem {
    private final String title;
    private final Uri uri;
    private final long lastModified;
    private final int mediaType;

    public MediaItem(String title, Uri uri, long lastModified, int mediaType) {
        this.title = title;
        this.uri = uri;
        this.lastModified = lastModified;
        this.mediaType = mediaType;
    }

    public String getTitle() {
        return title;
    }

    public Uri getUri() {
        return uri;
    }

    public long getLastModified() {
        return lastModified;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * Shows the image itself; a video (type 1) or a missing uri shows the type's large icon.
     */
    public static void bindImage(ImageView view, Uri uri, int type) {
        if (type == 1 || uri == null) {
            view.setImageResource(MediaTypes.getLargeIconRes(type));
        } else {
            // setImageURI decodes the image on the calling thread.
            view.setImageURI(uri);
        }
    }

    public static void bindIcon(ImageView view, int type) {
        view.setImageResource(MediaTypes.getIconRes(type));
    }
}
