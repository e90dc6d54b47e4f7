package com.cylera.data;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cylera.data.ChatProvider.ChatLogsTable;
import com.cylera.data.ChatProvider.ContactsTable;
import com.cylera.data.ChatProvider.GroupsTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatProviderTest {
    Context context = RuntimeEnvironment.getApplication();
    ContentResolver resolver = context.getContentResolver();
    Uri[] tables = {ChatLogsTable.contentUri, ContactsTable.contentUri, GroupsTable.contentUri};

    /** E16: each table takes inserts, queries, updates and deletes through its content uri. */
    @Test
    public void tablesThroughContentResolver() {
        for (Uri uri : tables) {
            assertEquals(uri + "/1", resolver.insert(uri, row(2)).toString());
            assertEquals(1, resolver.update(uri, row(4), "appId=?", new String[] {"2"}));
            assertEquals(1, rows(uri, "appId=?", "4"));
            assertEquals(1, resolver.delete(uri, null, null));
            assertEquals(0, rows(uri, null));
        }
    }

    /** E16: TABLE_ALL deletes exactly the listed chats with their messages and members; a bad list nothing. */
    @Test
    public void tableAllDeletesListedChats() {
        long ann1 = chat("Ann", 1);
        chat("Ann", 2);
        long bob1 = chat("Bob", 1);
        assertEquals(0, resolver.delete(ChatProvider.allUri, "(" + ann1 + ",x)", null));
        assertEquals(6, rows(ChatLogsTable.contentUri, null));

        resolver.delete(ChatProvider.allUri, "(" + ann1 + "," + bob1 + ")", null);
        for (Uri uri : tables) {
            assertEquals(rows(uri, null), rows(uri, "appId=?", "2"));
        }
        assertEquals(2, rows(ChatLogsTable.contentUri, null));
        assertEquals(1, rows(ContactsTable.contentUri, null));
    }

    /** E16: a version 1 database (no appId) is upgraded on first use and keeps its chats as app 1. */
    @Test
    public void version1DatabaseUpgrades() {
        context.getDatabasePath("chats.db").getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("chats.db"), null);
        for (String table : new String[] {"ChatLogs", "Contacts", "GroupPersons"}) {
            // only the columns this test reads
            db.execSQL("create table " + table + " (_id integer primary key autoincrement, name text)");
            db.execSQL("insert into " + table + " (name) values (?)", new Object[] {"Ann"});
        }
        db.setVersion(1);
        db.close();
        for (Uri uri : tables) {
            assertEquals(1, rows(uri, "name=? AND appId=?", "Ann", "1"));
        }
    }

    /** A chat of two messages and one member (messages stored first); returns its Contacts id. */
    long chat(String name, int appId) {
        resolver.insert(ChatLogsTable.contentUri, row(appId, "name", name));
        resolver.insert(ChatLogsTable.contentUri, row(appId, "name", name));
        resolver.insert(GroupsTable.contentUri, row(appId, "group_name", name));
        return Long.parseLong(resolver.insert(ContactsTable.contentUri, row(appId, "name", name)).getLastPathSegment());
    }

    /** appId and an optional column, value pair. */
    static ContentValues row(int appId, String... pair) {
        ContentValues values = new ContentValues();
        values.put("appId", appId);
        if (pair.length == 2) {
            values.put(pair[0], pair[1]);
        }
        return values;
    }

    int rows(Uri uri, String selection, String... args) {
        Cursor cursor = resolver.query(uri, null, selection, args, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
