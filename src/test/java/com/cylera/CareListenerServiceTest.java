/*
 * Feeds status bar notifications straight into CareListenerService's callbacks. It checks the
 * results through the provider's tables and the shadow notification manager. post wraps a
 * notification for a package and idles the main looper, so work the service posted there is done
 * before any assertion. rows counts the matching rows of a table. The app's own notification is
 * read by id 1 for WhatsApp, the same number as WhatsApp's appId in the chat log.
 */
package com.cylera;

import static com.cylera.list.adapter.colors.MemberColors.colorsPrimary;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;

import com.cylera.data.ChatProvider.ChatLogsTable;
import com.cylera.data.ChatProvider.ContactsTable;
import com.cylera.data.ChatProvider.GroupsTable;
import com.cylera.handler.MessageHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class CareListenerServiceTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a freshly created service.
     */
    CareListenerService service = Robolectric.setupService(CareListenerService.class);

    @After
    public void release() {
        // Runs after every test, whether it passed or failed.
        MessageHandler.release();
    }

    /** E2: a group chat is saved with its messages and members' colours and notified; a repeat adds nothing. */
    @Test
    public void capturesGroupChat() {
        post("com.whatsapp", group());
        // type "1" marks the group chat, and msg holds its last message, Bob's "Yo".
        assertEquals(1, rows(ContactsTable.contentUri, "name=? AND type=? AND msg=?", "Family", "1", "Yo"));
        assertEquals(2, rows(ChatLogsTable.contentUri, "name=? AND appId=?", "Family", "1"));
        // Members take colours from colorsPrimary in order of first appearance: Ann gets index 0
        // and Bob index 1.
        assertEquals(1, rows(GroupsTable.contentUri, "member_name=? AND color=?", "Ann", "" + colorsPrimary.get(0)));
        assertEquals(1, rows(GroupsTable.contentUri, "member_name=? AND color=?", "Bob", "" + colorsPrimary.get(1)));
        assertEquals("Family", shown().getNotification(1).extras.getString(Notification.EXTRA_TITLE));

        // Cleared so the repost's effect can be seen: an empty manager afterwards means no new
        // notification was posted.
        service.getSystemService(NotificationManager.class).cancelAll();
        post("com.whatsapp", group());
        // Still 2 rows in total: the repeated messages are not stored again.
        assertEquals(2, rows(ChatLogsTable.contentUri, null));
        assertEquals(0, shown().size());
    }

    /** E2: an unknown app, and a notification without title or text, give nothing. */
    @Test
    public void ignoresUnknownAndEmpty() {
        // com.example.chat is not a known package; com.viber.voip is known, but its bare
        // Notification has no title or text.
        post("com.example.chat", group());
        post("com.viber.voip", new Notification());
        assertEquals(0, rows(ContactsTable.contentUri, null));
        assertEquals(0, shown().size());
    }

    /** E2: on connect the notifications already showing are captured. */
    @Test
    public void replaysActiveNotificationsOnConnect() {
        // Added before connecting, so the notification is among the active ones when the service
        // looks on connect.
        shadowOf(service).addActiveNotification("org.telegram.messenger", 7, group());
        service.onListenerConnected();
        ShadowLooper.idleMainLooper();
        // Telegram's app id is 4, and both messages of the replayed group are stored.
        assertEquals(2, rows(ChatLogsTable.contentUri, "appId=?", "4"));
    }

    /** E3: the chat app's notification removed cancels the app's own one only while dismiss_notifications is on. */
    @Test
    public void dismissFollowsSetting() {
        StatusBarNotification sbn = post("com.whatsapp", group());
        // commit writes synchronously, so the service reads the new value on its next call.
        setPref("dismiss_notifications", false);
        service.onNotificationRemoved(sbn);
        // With the setting off, the removal leaves notification 1 showing.
        assertNotNull(shown().getNotification(1));
        setPref("dismiss_notifications", true);
        service.onNotificationRemoved(sbn);
        assertNull(shown().getNotification(1));
    }

    Notification group() {
        // User "Me", conversation title "Family", and two messages at times 1 and 2, from Ann and
        // then Bob.
        return new Notification.Builder(service, "chats").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setStyle(new Notification.MessagingStyle("Me").setConversationTitle("Family")
                        .addMessage("Hi", 1, "Ann").addMessage("Yo", 2, "Bob")).build();
    }

    StatusBarNotification post(String pkg, Notification notification) {
        // The package is given as both package and op package, with id 3, no tag, uid and pid 0,
        // the current user, no group key and post time 0.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 3, null, 0, 0, notification,
                Process.myUserHandle(), null, 0);
        service.onNotificationPosted(sbn);
        ShadowLooper.idleMainLooper();
        return sbn;
    }

    void setPref(String key, boolean on) {
        PreferenceManager.getDefaultSharedPreferences(service).edit().putBoolean(key, on).commit();
    }

    ShadowNotificationManager shown() {
        return shadowOf(service.getSystemService(NotificationManager.class));
    }

    int rows(Uri uri, String selection, String... args) {
        // Null projection and sort order; with no args given, the varargs array is empty rather
        // than null.
        Cursor cursor = service.getContentResolver().query(uri, null, selection, args, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
