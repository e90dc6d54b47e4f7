/*
 * Runs notification and chat-thread work on the main thread through a single, lazily created
 * handler. A message with what 256 carries a NotificationHolder for NotificationParser. A message
 * whose what falls between 512 and 767 carries a ChatThread, with a command in arg1, for
 * MessageProcessor. Other codes are ignored, and release() drops everything queued along with the
 * instance.
 */
package com.cylera.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cylera.model.ChatThread;
import com.cylera.model.NotificationHolder;
import com.cylera.notify.MessageProcessor;
import com.cylera.notify.NotificationParser;
import com.cylera.util.RequestCodes;

public class MessageHandler extends Handler{
    public static final String TAG = MessageHandler.class.getSimpleName();
    /**
     * Public and mutable; release() sets it back to null so the next getInstance builds a new
     * handler.
     */
    public static MessageHandler instance;

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * the context they pass.
     */
    public static MessageHandler getInstance(Context context) {
        if (instance == null) instance = new MessageHandler(context);
        return instance;
    }
    Context context;

    private MessageHandler(Context context) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts
        // the message.
        super(context.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        if (msg.what == 256) {
            NotificationHolder holder = (NotificationHolder) msg.obj;
            NotificationParser.process(context, holder);

        } else if ((msg.what & 0xf00) == 512) {
            // pending messages of the same request code are dropped unless arg2 is 1
            if (msg.arg2 != 1)
                removeMessages(RequestCodes.requestCode(msg.what));

            // The message being handled has already left the queue, so it is dispatched even after
            // the removal above.
            dispatch((ChatThread)msg.obj, msg.arg1);
        }
    }

    private void dispatch(ChatThread message, int command) {
        MessageProcessor.process(context, message, command);
    }

    public static void release() {
        if (instance != null) {
            // Passing null removes every pending callback and message.
            instance.removeCallbacksAndMessages(null);
            instance = null;
        }
    }
}
