/*
 * Bundles the five arguments of a ContentResolver query into one object. BaseQuery leaves each
 * argument null unless it is set, and NameQuery fills in the chat-log query for one conversation.
 */
package com.cylera.util;

import android.net.Uri;

import com.cylera.data.ChatProvider;

/**
 * The arguments of a ContentResolver query, as the chat lists hand them to their CursorLoader.
 */
public class ChatQueries {

    /**
     * A null field keeps the ContentResolver default: all columns, all rows, or the provider's own
     * order.
     */
    public static class BaseQuery {
        public Uri uri;
        public String[] projection;
        public String selection;
        public String[] selectionArgs;
        public String sortOrder;
    }

    /**
     * All messages of one chat (name and appId), oldest first; rows of the same date keep the
     * order they were stored in.
     */
    public static class NameQuery extends BaseQuery {

        public NameQuery(String name, int appId) {
            uri = ChatProvider.ChatLogsTable.contentUri;
            selection = "name=? AND appId=?";
            // Selection arguments are strings, so the numeric app id is passed as text, for
            // example "1".
            selectionArgs = new String[] { name, String.valueOf(appId) };
            sortOrder = "date ASC, _id ASC";
        }
    }
}
