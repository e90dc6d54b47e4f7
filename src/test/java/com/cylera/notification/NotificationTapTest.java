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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {

    /** E5: tapping the app's notification opens the dashboard on that app's tab and the chat. */
    @Test
    public void tapOpensDashboardAndChat() {
        Context context = RuntimeEnvironment.getApplication();
        new DirectMessageNotification(context, "Ann", "Hi", 4).show();
        Intent tap = shadowOf(shadowOf(context.getSystemService(NotificationManager.class))
                .getNotification(4).contentIntent).getSavedIntent();
        assertEquals(DashboardActivity.class.getName(), tap.getComponent().getClassName());

        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class, tap).setup().get();
        Intent chat = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Ann", chat.getStringExtra("NAME"));
        assertEquals(4, chat.getIntExtra("APP_ID", 0));
        // tabs: All, WhatsApp, Viber, Telegram
        assertEquals(3, ((ViewPager) dashboard.findViewById(R.id.pager)).getCurrentItem());
    }
}
