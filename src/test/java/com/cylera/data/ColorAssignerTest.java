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

    /** Members get the primaries in order, once each; a 9th member falls back to the first primary. */
    @Test
    public void primariesThenFallback() {
        for (int i = 0; i < 8; i++) {
            assertEquals(colorsPrimary.get(i), colorOf("m" + i));
        }
        assertNull(ColorAssigner.insertColorForMember(context, "G", "m3", 1));
        assertEquals(colorsPrimary.get(0), colorOf("m8"));
    }

    /** The palette adds the secondaries once over 8 colours are used, the tertiaries once over 12; 12 used falls back. */
    @Test
    public void paletteGrowsPastUsedColors() {
        for (int color : colorsPrimary) {
            store(color);
        }
        store(colorsSecondary.get(0));
        assertEquals(colorsSecondary.get(1), colorOf("a"));
        store(colorsSecondary.get(2));
        store(colorsSecondary.get(3));
        assertEquals(colorsPrimary.get(0), colorOf("b"));
        store(colorsTertiary.get(0));
        assertEquals(colorsTertiary.get(1), colorOf("c"));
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
