/*
 * Shows group messages with the sending member's name on each row, colored from a per-member
 * table. Member colors are loaded from the groups table for the group given at construction. They
 * are reloaded every time updateColumnIndices runs, after the parent class caches its columns. The
 * parent builds and binds each view first, then this class adds the member text view to the same
 * holder and fills it.
 */
package com.cylera.contents.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylera.R;
import com.cylera.data.ChatProvider;

import java.util.HashMap;

public class MemberCursorAdapter extends MessageCursorAdapter {
    /**
     * Maps each member name to its color, as stored in the groups table for groupName.
     */
    HashMap<String, Integer> memberColors = new HashMap<>();
    String groupName;

    public MemberCursorAdapter(Context context, int layout, Cursor cursor, String group) {
        super(context, layout, cursor);
        groupName = group;
    }

    @Override
    public void updateColumnIndices(Cursor cursor) {
        super.updateColumnIndices(cursor);

        loadMemberColors();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);

        MessageViewHolder viewHolder = (MessageViewHolder) view.getTag();
        // The layout must contain a view with id member; otherwise this field is null and bindView
        // fails.
        viewHolder.member = (TextView) view.findViewById(R.id.member);

        return view;
    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);

        MessageViewHolder viewHolder = (MessageViewHolder) view.getTag();
        final String memberName = cursor.getString(memberNameColumn);
        viewHolder.member.setText(memberName);
        // A name without a stored color falls back to the theme's secondary text color.
        Integer color = memberColors.get(memberName);
        if (color != null)
            viewHolder.member.setTextColor(color);
        else {
            viewHolder.member.setTextColor(secondaryTextColor);
        }
    }

    /**
     * Queries member_name and color for rows whose group_name matches. The old map is cleared only
     * when the query returns at least one row, so an empty result keeps the previous colors. If a
     * name appears twice, the last color read wins.
     */
    void loadMemberColors() {
        final Cursor cursor = mContext.getContentResolver().query(
                ChatProvider.GroupsTable.contentUri,
                new String[] { "member_name", "color" },
                "group_name=?",
                new String[] { groupName },
                null
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                memberColors.clear();
                final int colorColumn = cursor.getColumnIndex("color");
                final int nameColumn = cursor.getColumnIndex("member_name");

                do {
                    final String name = cursor.getString(nameColumn);
                    final int color = cursor.getInt(colorColumn);
                    memberColors.put(name, color);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }
}
