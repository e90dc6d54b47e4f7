package com.cylera.data;

import static com.cylera.list.adapter.colors.MemberColors.colorsPrimary;
import static com.cylera.list.adapter.colors.MemberColors.colorsSecondary;
import static com.cylera.list.adapter.colors.MemberColors.colorsTertiary;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cylera.data.ChatProvider.GroupsTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorAssignerTest {
    Context context = RuntimeEnvironment.getApplication();

    /** Members get the primaries in order, once each; a 9th member gets the first secondary. */
    @Test
    public void primariesThenSecondaries() {
        for (int i = 0; i < 8; i++) {
            assertEquals(colorsPrimary.get(i), colorOf("m" + i));
        }
        assertNull(ColorAssigner.insertColorForMember(context, "G", "m3", 1));
        assertEquals(colorsSecondary.get(0), colorOf("m8"));
    }

    /** With the 12 primaries and secondaries used the tertiaries follow; with all 16 used the first primary is reused. */
    @Test
    public void tertiariesThenFallback() {
        for (int color : colorsPrimary) {
            store(color);
        }
        for (int color : colorsSecondary) {
            store(color);
        }
        assertEquals(colorsTertiary.get(0), colorOf("a"));
        store(colorsTertiary.get(1));
        store(colorsTertiary.get(2));
        store(colorsTertiary.get(3));
        assertEquals(colorsPrimary.get(0), colorOf("b"));
    }

    /** Assigns the member of group "G" a colour and reads it back. */
    Integer colorOf(String member) {
        ColorAssigner.insertColorForMember(context, "G", member, 1);
        Cursor cursor = context.getContentResolver().query(GroupsTable.contentUri, null,
                "member_name=?", new String[] {member}, null);
        cursor.moveToFirst();
        int color = cursor.getInt(cursor.getColumnIndex(GroupsTable.COLOR));
        cursor.close();
        return color;
    }

    void store(int color) {
        ContentValues values = new ContentValues();
        values.put(GroupsTable.GROUP_NAME, "G");
        values.put(GroupsTable.MEMBER_NAME, "s" + color);
        values.put(GroupsTable.COLOR, color);
        values.put(GroupsTable.APP_ID, 1);
        context.getContentResolver().insert(GroupsTable.contentUri, values);
    }
}
