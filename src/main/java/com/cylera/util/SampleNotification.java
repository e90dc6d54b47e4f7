/*
 * Builds a two-message WhatsApp chat in memory from string resources, stamped with the current
 * time, and hands it to NotificationParser.send.
 */
package com.cylera.util;

import android.content.Context;

import com.cylera.R;
import com.cylera.model.ChatMessage;
import com.cylera.model.ChatThread;
import com.cylera.notify.NotificationParser;

/**
 * Shows what the app does: a sample WhatsApp chat goes the way of a captured one, so it is saved
 * and notified.
 */
public class SampleNotification {

    public static void showSample(Context context) {
        long now = System.currentTimeMillis();
        // single chat (2), new (1), WhatsApp (1)
        ChatThread thread = new ChatThread(context.getString(R.string.sample_name), 2, 1, 1);
        // Both messages share one timestamp, and NameQuery orders equal dates by _id.
        thread.getMessages().add(new ChatMessage(context.getString(R.string.sample_message_1), null, now));
        thread.getMessages().add(new ChatMessage(context.getString(R.string.sample_message_2), null, now));
        NotificationParser.send(context.getApplicationContext(), thread);
    }
}
