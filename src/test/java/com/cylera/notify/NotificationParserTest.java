/*
 * Builds real Notification objects and passes them through NotificationParser.process. It then
 * checks the one Message that processing leaves on the main looper's queue: what is 512|appId,
 * arg1 a kind code, arg2 is 1 and obj is the parsed ChatThread. pending() reads the head of the
 * queue without running it. MessageHandler.release() is called after each parse and after each
 * test, and the assertions rely on that to leave the queue clear, so the next pending() sees only
 * the next message.
 */
package com.cylera.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.cylera.handler.MessageHandler;
import com.cylera.model.ChatThread;
import com.cylera.model.NotificationHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationParserTest {
    Context context = RuntimeEnvironment.getApplication();

    @After
    public void release() {
        MessageHandler.release();
    }

    /** MessagingStyle: a conversation title makes a group of the senders, else a single chat. */
    @Test
    public void messagingStyle() {
        // A conversation title makes a group: it becomes the chat name, and each message keeps its
        // sender; app 4 expects kind 546.
        ChatThread group = parse(builder().setStyle(new Notification.MessagingStyle("Me")
                .setConversationTitle("Family").addMessage("Hi", 1, "Ann").addMessage("Yo", 2, "Bob")), 4, 546);
        assertEquals("Family", group.getName());
        assertEquals(1, group.getType());
        assertEquals("Ann", group.getMessages().get(0).getGroupMemberName());
        assertEquals("Bob", group.getMessages().get(1).getGroupMemberName());

        ChatThread single = parse(builder().setContentTitle("Ann")
                .setStyle(new Notification.MessagingStyle("Me").addMessage("Hi", 1, "Ann")), 1, 273);
        assertEquals("Ann", single.getName());
        assertEquals(2, single.getType());
        assertNull(single.getMessages().get(0).getGroupMemberName());
    }

    /** Title with text lines or text makes one single chat; without title or text nothing is sent. */
    @Test
    public void titleAndText() {
        // InboxStyle lines become the messages in order, so the second is "Yo"; this single chat
        // still expects kind 546, while plain text below expects 273.
        ChatThread lines = parse(builder().setContentTitle("Ann").setContentText("2 messages")
                .setStyle(new Notification.InboxStyle().addLine("Hi").addLine("Yo")), 2, 546);
        assertEquals("Ann", lines.getName());
        assertEquals("Yo", lines.getMessages().get(1).getText());
        assertEquals("Hi", parse(builder().setContentTitle("Ann").setContentText("Hi"), 2, 273)
                .getMessages().get(0).getText());

        // A text without a title, and a title without a text, must both leave nothing queued.
        NotificationParser.process(context, new NotificationHolder(builder().setContentText("Hi").build(), 1));
        NotificationParser.process(context, new NotificationHolder(builder().setContentTitle("Ann").build(), 1));
        assertNull(pending());
    }

    Notification.Builder builder() {
        return new Notification.Builder(context, "chats").setSmallIcon(android.R.drawable.sym_def_app_icon);
    }

    /** Parses the app's notification and returns the one chat handed to MessageHandler, checking its codes. */
    ChatThread parse(Notification.Builder builder, int appId, int kind) {
        NotificationParser.process(context, new NotificationHolder(builder.build(), appId));
        Message msg = pending();
        // For example, app 4 gives what = 512|4 = 516.
        assertEquals(512 | appId, msg.what);
        assertEquals(kind, msg.arg1);
        assertEquals(1, msg.arg2);
        ChatThread thread = (ChatThread) msg.obj;
        // Clears the message so that the next parse or pending() call starts from an empty queue.
        MessageHandler.release();
        return thread;
    }

    /** The first message waiting on the main looper (the queue's own list), null when none. */
    static Message pending() {
        // Reads MessageQueue's private head field by reflection, so the message is only looked at
        // and is neither removed nor run.
        return ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
    }
}
