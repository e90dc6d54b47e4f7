/*
 * Reads a notification's extras, splits them into ChatThreads keyed by chat name, and sends each
 * non-empty one to MessageHandler with a kind that tells MessageProcessor which notification to
 * post. With EXTRA_MESSAGES, each message bundle goes to one group chat when there is a
 * conversation title, otherwise to a chat named by the title or the sender. Without messages, the
 * title names a single chat whose lines come from EXTRA_TEXT_LINES or EXTRA_TEXT. A notification
 * with no extras, or with no messages and no title, produces nothing.
 */
package com.cylera.notify;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cylera.handler.MessageHandler;
import com.cylera.model.ChatMessage;
import com.cylera.model.ChatThread;
import com.cylera.model.NotificationHolder;
import com.cylera.util.RequestCodes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a chat app's notification into chats and hands each to MessageHandler, which passes it
 * on to MessageProcessor.
 */
public class NotificationParser {

    /**
     * Notification kinds carried in arg1: DirectMessageNotification's for one message,
     * NewMessageNotification's for more.
     */
    static final int KIND_DIRECT = 273;
    static final int KIND_LIST = 546;

    public static void process(Context context, NotificationHolder holder) {
        Notification notification = holder.getNotification();
        Bundle extras = notification.extras;
        if (extras == null) {
            return;
        }
        int appId = holder.getAppId();
        String title = string(extras.getCharSequence(Notification.EXTRA_TITLE));
        Parcelable[] messages = extras.getParcelableArray(Notification.EXTRA_MESSAGES);

        // Chats by name, in the order they first appear
        Map<String, ChatThread> threads = new LinkedHashMap<String, ChatThread>();

        // Messaging-style notifications carry each message as a Bundle with "text", "sender" and
        // "time" keys, which are read below.
        if (messages != null && messages.length > 0) {
            String conversation = string(extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE));
            for (Parcelable p : messages) {
                if (!(p instanceof Bundle)) {
                    continue;
                }
                Bundle bundle = (Bundle) p;
                String text = string(bundle.getCharSequence("text"));
                String sender = senderOf(bundle);
                // A message without its own time takes the notification's when.
                long time = bundle.getLong("time", notification.when);
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                // The conversation title is read once, so within one notification every message
                // goes either to the group branch or to the other one.
                if (conversation != null) {
                    // A group chat: the senders are its members
                    if (sender == null) {
                        continue;
                    }
                    threadFor(threads, conversation, 1, appId).getMessages()
                            .add(new ChatMessage(text, sender, time));
                } else {
                    // The title takes precedence over the sender as the chat name: with a null
                    // title and sender S, the chat is S.
                    String name = title != null ? title : sender;
                    if (name == null) {
                        continue;
                    }
                    threadFor(threads, name, 2, appId).getMessages()
                            .add(new ChatMessage(text, null, time));
                }
            }
        } else if (title != null) {
            ChatThread thread = threadFor(threads, title, 2, appId);
            CharSequence[] lines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            // Inbox-style lines are used when present; otherwise the single EXTRA_TEXT is used,
            // which may be null and is then skipped by the empty check below.
            if (lines == null || lines.length == 0) {
                lines = new CharSequence[] { extras.getCharSequence(Notification.EXTRA_TEXT) };
            }
            for (CharSequence line : lines) {
                String text = string(line);
                if (!TextUtils.isEmpty(text)) {
                    thread.getMessages().add(new ChatMessage(text, null, notification.when));
                }
            }
        }

        // A notification with a title but no text leaves an empty thread, which is not sent.
        for (ChatThread thread : threads.values()) {
            if (!thread.isEmpty()) {
                send(context, thread);
            }
        }
    }

    public static void send(Context context, ChatThread thread) {
        MessageHandler handler = MessageHandler.getInstance(context);
        // A one-message thread is sent as KIND_DIRECT and any other size as KIND_LIST.
        int kind = thread.getMessages().size() == 1 ? KIND_DIRECT : KIND_LIST;
        // arg2 1 keeps earlier pending chats of the same app
        Message msg = handler.obtainMessage(RequestCodes.requestCode(thread.getAppId()), kind, 1, thread);
        handler.sendMessage(msg);
    }

    /**
     * The first call for a name creates the thread and later calls return it, so messages add up
     * in arrival order; the type is the one given on the first call.
     */
    static ChatThread threadFor(Map<String, ChatThread> threads, String name, int type, int appId) {
        ChatThread thread = threads.get(name);
        if (thread == null) {
            // status 1: new
            thread = new ChatThread(name, type, 1, appId);
            threads.put(name, thread);
        }
        return thread;
    }

    /** The "sender" text; null when it is not there. */
    static String senderOf(Bundle bundle) {
        return string(bundle.getCharSequence("sender"));
    }

    /**
     * A null-safe toString: styled spans are dropped and null stays null.
     */
    static String string(CharSequence text) {
        return text == null ? null : text.toString();
    }
}
