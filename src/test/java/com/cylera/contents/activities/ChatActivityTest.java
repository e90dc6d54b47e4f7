package com.cylera.contents.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cylera.R;
import com.cylera.data.ChatProvider;
import com.cylera.data.ChatRepository;
import com.cylera.model.ChatMessage;
import com.cylera.model.ChatThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.TimeUnit;

// At mdpi the list's 16 px divider is more than the smooth scroll's overshoot and the scroll stalls.
@Config(qualifiers = "xhdpi")
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** E6: the group conversation in order with members in their colours, the scroll-down button, read when left. */
    @Test
    public void showsGroupChat() {
        saveGroup(40);
        ActivityController<ChatActivity> controller = open();
        ListView list = controller.get().chatFragment.getListView();
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            TextView member = (TextView) row.findViewById(R.id.member);
            assertEquals("message " + i, ((TextView) row.findViewById(R.id.message)).getText().toString());
            assertEquals(i % 2 == 0 ? "Ann" : "Bob", member.getText().toString());
            Cursor colors = query(ChatProvider.GroupsTable.contentUri, "member_name=?", member.getText().toString());
            colors.moveToFirst();
            assertEquals(colors.getInt(colors.getColumnIndex("color")), member.getCurrentTextColor());
        }
        View button = controller.get().findViewById(R.id.scroll_down);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(39, list.getLastVisiblePosition());
        assertEquals(View.GONE, button.getVisibility());
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, button.getVisibility());

        controller.pause().stop();
        assertEquals(0, query(ChatProvider.ChatLogsTable.contentUri, "status=?", "1").getCount());
        assertEquals(1, query(ChatProvider.ContactsTable.contentUri, "status=?", "2").getCount());
    }

    /** E6: the reply button hides without the chat app, asks until "don't show again", then opens it. */
    @Test
    public void replyButtonOpensTheChatApp() {
        saveGroup(1);
        assertEquals(View.GONE, open().get().findViewById(R.id.reply_on_chatapp).getVisibility());
        ComponentName app = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(app);
        packages.addIntentFilterForActivity(app, filter);
        ChatActivity activity = open().get();
        View reply = activity.findViewById(R.id.reply_on_chatapp);
        assertEquals(View.VISIBLE, reply.getVisibility());

        reply.performClick();
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((CheckBox) dialog.findViewById(R.id.dont_show_again)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app, shadowOf(activity).getNextStartedActivity().getComponent());
        reply.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(app, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    /** E7: the chat menu's delete asks first; yes deletes the chat's rows and closes the screen. */
    @Test
    public void deleteFromMenuRemovesTheChat() {
        saveGroup(2);
        ChatActivity activity = open().get();
        shadowOf(activity).clickMenuItem(R.id.delete);
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, query(ChatProvider.ChatLogsTable.contentUri, null).getCount()
                + query(ChatProvider.ContactsTable.contentUri, null).getCount()
                + query(ChatProvider.GroupsTable.contentUri, null).getCount());
        assertTrue(activity.isFinishing());
    }

    /** Saves the WhatsApp group "Family" with n new messages, alternately from Ann and Bob. */
    static void saveGroup(int n) {
        ChatThread thread = new ChatThread("Family", 1, 1, 1);
        for (int i = 0; i < n; i++) {
            thread.getMessages().add(new ChatMessage("message " + i, i % 2 == 0 ? "Ann" : "Bob", 1000L * (i + 1)));
        }
        ChatRepository.saveChat(RuntimeEnvironment.getApplication(), thread);
    }

    static ActivityController<ChatActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("NAME", "Family").putExtra("TYPE", 1).putExtra("APP_ID", 1);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static android.app.Dialog latestDialog() {
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static Cursor query(Uri uri, String selection, String... args) {
        return RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection, args, null);
    }
}
