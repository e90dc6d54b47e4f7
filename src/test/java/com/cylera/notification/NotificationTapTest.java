/*
 * Shows a group notification for app 4 and then a direct-message notification for app 2. It reads
 * each notification's contentIntent back from Robolectric's NotificationManager, using the app id
 * as the notification id, and checks that the saved intent targets DashboardActivity. It then sets
 * up DashboardActivity with that intent and checks that it starts ChatActivity for the right name
 * and app, and that its pager sits on the expected tab.
 */
package com.cylera.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.cylera.DashboardActivity;
import com.cylera.R;
import com.cylera.contents.activities.ChatActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {

    /** E5: tapping an app's notification opens the dashboard on that app's tab and its chat,
     *  also when another app notified later. */
    @Test
    public void tapOpensDashboardAndChat() {
        Context context = RuntimeEnvironment.getApplication();
        // The app 4 notification comes first and app 2 notifies after it, so the earlier
        // notification must still lead to its own chat.
        new NewMessageNotification(context, new ArrayList<>(Arrays.asList("Hi", "Hey")), true, "Hiking club", 4).show();
        new DirectMessageNotification(context, "Ivy", "Hello", 2).show();
        // tabs: All, WhatsApp, Viber, Telegram
        assertTapOpens(context, 4, "Hiking club", 3);
        assertTapOpens(context, 2, "Ivy", 2);
    }

    private static void assertTapOpens(Context context, int appId, String name, int tab) {
        // The notification is looked up by the app id, so each app's notification keeps its own
        // tap intent.
        Intent tap = shadowOf(shadowOf(context.getSystemService(NotificationManager.class))
                .getNotification(appId).contentIntent).getSavedIntent();
        assertEquals(DashboardActivity.class.getName(), tap.getComponent().getClassName());

        // Setting up the dashboard with the tap intent is enough to make it start the chat; the
        // test does not click anything.
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class, tap).setup().get();
        Intent chat = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(name, chat.getStringExtra("NAME"));
        assertEquals(appId, chat.getIntExtra("APP_ID", 0));
        // The pager index is the tab position from the comment above, for example app 4 maps to
        // tab 3.
        assertEquals(tab, ((ViewPager) dashboard.findViewById(R.id.pager)).getCurrentItem());
    }
}
