package com.cylera.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cylera.data.ChatProvider.ContactsTable;
import com.cylera.model.ChatMessage;
import com.cylera.model.ChatThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatRepositoryTest {
    Context context = RuntimeEnvironment.getApplication();

    /** Stored repeats go only as the run ending at the newest stored message; groups match on member too. */
    @Test
    public void saveChatDropsStoredRepeats() {
        save(2, "B", "C", "D");
        ChatThread next = save(2, "B", "C", "D", "E");
        assertEquals("E", next.getMessages().get(0).getText());
        assertEquals(1, next.getMessages().size());
        assertEquals(1, rows(ContactsTable.contentUri, "msg=?", "E"));

        assertEquals(2, save(2, "C", "D").getMessages().size());
        assertEquals(1, rows(ContactsTable.contentUri, "msg=?", "D"));
        // only the run ending at the stored D goes; X before it does not match the stored C
        assertEquals("X", save(2, "X", "D", "F").getMessages().get(0).getText());

        save(1, "hi", "Ann");
        ChatThread group = save(1, "hi", "Ann", "hi", "Bob");
        assertEquals(1, group.getMessages().size());
        assertEquals("Bob", group.getMessages().get(0).getGroupMemberName());
    }

    /** Saves chat "Chat" of app 1 and returns the thread; group texts come as (text, member) pairs. */
    ChatThread save(int type, String... texts) {
        ChatThread thread = new ChatThread("Chat", type, 1, 1);
        for (int i = 0; i < texts.length; i += type == 1 ? 2 : 1) {
            thread.getMessages().add(new ChatMessage(texts[i], type == 1 ? texts[i + 1] : null));
        }
        ChatRepository.saveChat(context, thread);
        return thread;
    }

    int rows(Uri uri, String selection, String... args) {
        Cursor cursor = context.getContentResolver().query(uri, null, selection, args, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
