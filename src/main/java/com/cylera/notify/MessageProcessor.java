/*
 * Takes a ChatThread that NotificationParser sent through the message handler and saves it. From
 * the messages still in it, builds one line per message and posts one notification. Group lines
 * are formatted with groupLastMsgFormat, which is loaded lazily on first use.
 */
package com.cylera.notify;

import android.content.Context;

import com.cylera.R;
import com.cylera.data.ChatRepository;
import com.cylera.model.ChatMessage;
import com.cylera.model.ChatThread;
import com.cylera.notification.DirectMessageNotification;
import com.cylera.notification.NewMessageNotification;

import java.util.ArrayList;

/**
 * Saves the chats that NotificationParser found and posts the app's own notification for the
 * messages that were new.
 */
public class MessageProcessor {

    /**
     * "member: text" format of a group message.
     */
    static String groupLastMsgFormat;

    public static void loadStrings(Context context) {
        groupLastMsgFormat = context.getString(R.string.group_last_msg);
    }

    /**
     * command is one of NotificationParser's kinds; for any other value the chat is saved and
     * nothing is posted.
     */
    public static void process(Context context, ChatThread thread, int command) {
        // Drops the messages already stored from the thread
        ChatRepository.saveChat(context, thread);
        if (thread.isEmpty()) {
            return;
        }
        // Loaded here as well, so process works even when loadStrings was never called.
        if (groupLastMsgFormat == null) {
            loadStrings(context);
        }

        ArrayList<String> lines = new ArrayList<String>();
        for (ChatMessage m : thread.getMessages()) {
            // For type 1, the member name and the text fill the format; other types keep the text
            // alone.
            lines.add(thread.getType() == 1 ?
                    String.format(groupLastMsgFormat, m.getGroupMemberName(), m.getText())
                    : m.getText());
        }

        // Both notifications take the app id as their id, so each app has one at a time
        if (command == NotificationParser.KIND_DIRECT) {
            // lines is not empty here, because an empty thread returned above, so the last index
            // is valid.
            new DirectMessageNotification(context, thread.getName(),
                    lines.get(lines.size() - 1), thread.getAppId()).show();
        } else if (command == NotificationParser.KIND_LIST) {
            new NewMessageNotification(context, lines, true, thread.getName(),
                    thread.getAppId()).show();
        }
    }
}
