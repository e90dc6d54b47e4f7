package com.cylera.contents.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.database.Cursor;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.widget.ListView;

import com.cylera.CareListenerService;
import com.cylera.R;
import com.cylera.data.ChatProvider;
import com.cylera.handler.MessageHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        MessageHandler.release();
    }

    /** E10: the four checkboxes show; an app switched off there is no longer captured. */
    @Test
    public void appSwitchedOffIsNotCaptured() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(4, list.getAdapter().getCount());
        int[] titles = {R.string.app_whatsapp, R.string.app_viber, R.string.app_telegram,
                R.string.dismiss_notifications};
        for (int i = 0; i < titles.length; i++) {
            CheckBoxPreference checkbox = (CheckBoxPreference) list.getAdapter().getItem(i);
            assertEquals(app.getString(titles[i]), checkbox.getTitle().toString());
            assertTrue(checkbox.isChecked());
        }

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("com.whatsapp", true));

        CareListenerService service = Robolectric.setupService(CareListenerService.class);
        service.onNotificationPosted(post("com.whatsapp", "Ann", "Hi"));
        service.onNotificationPosted(post("com.viber.voip", "Bob", "Hello"));
        ShadowLooper.idleMainLooper();

        Cursor chats = app.getContentResolver().query(ChatProvider.ContactsTable.contentUri,
                null, null, null, null);
        assertEquals(1, chats.getCount());
        chats.moveToFirst();
        assertEquals("Bob", chats.getString(chats.getColumnIndex("name")));
        chats.close();
    }

    StatusBarNotification post(String pkg, String title, String text) {
        Notification notification = new Notification.Builder(app)
                .setSmallIcon(R.drawable.ic_noti_icon)
                .setContentTitle(title)
                .setContentText(text)
                .build();
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }
}
