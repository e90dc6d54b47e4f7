/*
 * Opens a media file in whatever installed app handles its MIME type, picking the type from the
 * app's numeric media code.
 */
package com.cylera.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MediaIntents {

    /**
     * Opens the file in a viewer for its media type: video 1, image 2, audio 3, voice 4, gif 5.
     */
    public static void openByType(Context context, Uri uri, int mediaType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType(mediaType));
        // startActivity throws ActivityNotFoundException when no installed app handles the type,
        // and nothing here catches it.
        context.startActivity(intent);
    }

    static String mimeType(int mediaType) {
        switch (mediaType) {
            case 1:
                return "video/*";
            case 2:
            case 5:
                return "image/*";
            // Covers 3 (audio) and 4 (voice), as well as any code not listed above.
            default:
                return "audio/*";
        }
    }
}
