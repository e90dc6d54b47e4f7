/*
 * Builds the dashboard's tab list from AppPrefs, and the contacts-table query that each tab runs.
 * A tab is identified by its app id, with 0 meaning every app.
 */
package com.cylera.util;

import android.content.Context;

import com.cylera.R;
import com.cylera.data.ChatProvider;

import java.util.ArrayList;

/**
 * The dashboard's tabs: 0 (all apps) first, then each chat app switched on in the settings.
 */
public class EnabledApps {

    public static int[] getEnabledAppIds(Context context) {
        ArrayList<Integer> ids = new ArrayList<>();
        // 0 always comes first, so the all-apps tab exists even when every app is switched off.
        ids.add(0);
        // Tab order follows AppInfo.packageNames, not the order in which the apps were switched
        // on.
        for (String packageName : AppInfo.packageNames) {
            if (AppPrefs.isAppEnabled(context, packageName)) {
                ids.add(AppInfo.idForPackage(packageName));
            }
        }

        // Copied element by element, because a List<Integer> cannot be cast to int[].
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    public static int tabTitleRes(int id) {
        // Id 0 is not an app id, so it gets its own title.
        return (id == 0) ? R.string.all_apps : AppInfo.appTitleRes(id);
    }

    /**
     * The chats of one app (all apps for 0), newest first.
     */
    public static ChatQueries.BaseQuery createQuery(int id) {
        ChatQueries.BaseQuery query = new ChatQueries.BaseQuery();
        query.uri = ChatProvider.ContactsTable.contentUri;
        // For id 0 the selection stays null, which matches every row.
        if (id != 0) {
            query.selection = "appId=?";
            query.selectionArgs = new String[] { String.valueOf(id) };
        }
        // Newest first, by the row's date column.
        query.sortOrder = "date DESC";
        return query;
    }
}
