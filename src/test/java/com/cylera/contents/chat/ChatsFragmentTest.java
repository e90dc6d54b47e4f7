package com.cylera.contents.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Fragment;
import android.database.Cursor;
import android.view.ActionMode;
import android.widget.ListView;
import android.widget.TextView;

import com.cylera.DashboardActivity;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChatsFragmentTest {

    /** E8: long press, select all, "m of n selected", delete + confirm on the "All" page; no selection opens nothing. */
    @Test
    public void selectsAndDeletesChats() {
        for (int app : new int[] {1, 2, 4}) {
            ChatThread thread = new ChatThread("chat " + app, 2, 1, app);
            thread.getMessages().add(new ChatMessage("hi", null, 1000L * app));
            ChatRepository.saveChat(RuntimeEnvironment.getApplication(), thread);
        }
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        int dialogs = ShadowDialog.getShownDialogs().size();
        ChatsFragment fragment = null;
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof ChatsFragment) fragment = (ChatsFragment) f;
        }
        assertTrue(fragment.onMenuItemSelected(new RoboMenuItem(R.id.delete)));
        ShadowLooper.idleMainLooper();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        ListView list = fragment.getListView();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        TextView count = (TextView) mode.getCustomView();
        assertEquals("1 of 3 selected", count.getText().toString());

        mode.getMenu().performIdentifierAction(R.id.select_all, 0);
        assertEquals("3 of 3 selected", count.getText().toString());

        long kept = list.getItemIdAtPosition(2);
        list.performItemClick(list.getChildAt(2), 2, kept);
        assertEquals("2 of 3 selected", count.getText().toString());
        mode.getMenu().performIdentifierAction(R.id.delete, 0);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        try (Cursor c = activity.getContentResolver().query(ChatProvider.ContactsTable.contentUri, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(kept, c.getLong(c.getColumnIndex("_id")));
        }
        assertEquals(1, list.getCount());
    }
}
