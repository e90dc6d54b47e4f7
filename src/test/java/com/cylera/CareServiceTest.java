/*
 * Checks that CareService, fed an accessibility event of type TYPE_NOTIFICATION_STATE_CHANGED that
 * carries a Notification as its parcelable data, stores the message and posts its own
 * notification. MessageHandler.release runs after the test, as in the listener tests.
 */
package com.cylera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.database.Cursor;
import android.view.accessibility.AccessibilityEvent;

import com.cylera.data.ChatProvider;
import com.cylera.handler.MessageHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CareServiceTest {

    @After
    public void release() {
        MessageHandler.release();
    }

    /** E2: a notification arriving as an accessibility event is saved and notified like a posted one. */
    @Test
    public void capturesNotificationEvent() {
        CareService service = Robolectric.setupService(CareService.class);
        AccessibilityEvent event = new AccessibilityEvent(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName("com.viber.voip");
        // A plain notification from Viber with only a title and text, with no messaging style.
        event.setParcelableData(new Notification.Builder(service, "chats")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Ann").setContentText("Hi").build());
        service.onAccessibilityEvent(event);
        // Lets tasks posted to the main looper finish before the database is read.
        ShadowLooper.idleMainLooper();

        // Expects type "2", a single chat, and appId "2", Viber's id.
        Cursor cursor = service.getContentResolver().query(ChatProvider.ChatLogsTable.contentUri, null,
                "name=? AND msg=? AND type=? AND appId=?", new String[] {"Ann", "Hi", "2", "2"}, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
        // The app's own notification for this chat is posted under id 2, Viber's app id.
        Notification own = shadowOf(service.getSystemService(NotificationManager.class)).getNotification(2);
        assertEquals("Ann", own.extras.getString(Notification.EXTRA_TITLE));
    }
}
