package com.cylera.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cylera.data.ChatProvider.GroupsTable;
import com.cylera.list.adapter.colors.MemberColors;
import com.cylera.model.ChatMessage;
import com.cylera.model.ChatThread;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Assigns colors to unique members of a group
 */
public class ColorAssigner {

    /**
     * Assign a color to each group member in a chat thread
     * @param context context of the application
     * @param thread the chat thread containing the group members
     */
    static void assignColors(Context context, ChatThread thread) {
        // Members receive colors in order of first appearance in the messages. The set prevents
        // repeat inserts for the same member within one call. A group is identified by the thread
        // name together with appId.
        String groupName = thread.getName();
        Set<String> uniqueMembers = new HashSet<String>();
        int appId = thread.getAppId();
        
        for(ChatMessage msg : thread.getMessages()) {

            String groupMemberName = msg.getGroupMemberName();

            if (!uniqueMembers.contains(groupMemberName)) {
                insertColorForMember(context, groupName, groupMemberName, appId);
                uniqueMembers.add(groupMemberName);
            }
        }
    }

    /**
     * Returns null when the member already has a row, otherwise the inserted URI. A null cursor is
     * treated as meaning no existing row.
     */
    public static Uri insertColorForMember(Context context, String groupName, String groupMemberName, int appId) {
        Uri insertedUri = null;

        Cursor query = context.getContentResolver().query(
                GroupsTable.contentUri,
                null,
                GroupsTable.GROUP_NAME + "=? AND " + GroupsTable.MEMBER_NAME + "=? AND " + GroupsTable.APP_ID + "=?",
                new String[]{groupName, groupMemberName, String.valueOf(appId)},
                null);


        //if we already have assigned a color to the member,
        //there is nothing to insert
        if (query != null) {
            int rows = query.getCount();

            query.close();

            if (rows != 0) {
                return insertedUri;
            }
        }

        //a set to store currently used colors
        Set<Integer> currentlyUsedColors = new HashSet<Integer>();


        //Query the database for members who have been assigned colors in this group
        query = context.getContentResolver().query(
                GroupsTable.contentUri,
                new String[]{GroupsTable.COLOR},
                GroupsTable.GROUP_NAME + "=? AND " + GroupsTable.APP_ID + "=?", //selection
                new String[]{groupName, String.valueOf(appId)},
                null   //sortOrder
        );

        if (query != null) {
            if (query.moveToFirst()) {

                int colorColumn = query.getColumnIndex(GroupsTable.COLOR);

                do {
                    currentlyUsedColors.add(query.getInt(colorColumn));
                } while (query.moveToNext());
            }

            query.close();
        }

        // The palette grows once the used colors fill it. Example: with 8 primaries and 8 used,
        // the secondaries are added; with 12 used, the tertiaries too.
        List<Integer> colors = new ArrayList<Integer>(MemberColors.colorsPrimary);

        if (currentlyUsedColors.size() >= colors.size()) {

            //Get the secondary colors
            colors.addAll(MemberColors.colorsSecondary);

            if (currentlyUsedColors.size() >= colors.size()) {
                colors.addAll(MemberColors.colorsTertiary);
            }
        }

        //remove any used colors on the possible colours
        colors.removeAll(currentlyUsedColors);

        // When every color of all three sets is already used, the first primary color is reused,
        // so two members can share a color.
        if (colors.size() <= 0) {
            colors = new ArrayList<Integer>(MemberColors.colorsPrimary);
        }

        // After removal, the first remaining entry is the lowest-ordered free color, with
        // primaries before secondaries.
        int color = colors.get(0);

        ContentValues values = new ContentValues();
        values.put(GroupsTable.GROUP_NAME, groupName);
        values.put(GroupsTable.MEMBER_NAME, groupMemberName);
        values.put(GroupsTable.COLOR, color);
        values.put(GroupsTable.APP_ID, appId);

        insertedUri = context.getContentResolver().insert(GroupsTable.contentUri, values);

        return insertedUri;
    }
}
