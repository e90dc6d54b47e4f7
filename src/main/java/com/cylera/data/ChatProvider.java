package com.cylera.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.cylera.list.DebugLog;

/**
 * Communicates with the local database
 */
public class ChatProvider extends ContentProvider
{
    private static final String tag = ChatProvider.class.getSimpleName();
    static String databaseName = "chats.db";
    

    //remember to modify this when you update the database
    static int databaseVersion = 2;

    /**
     * Each table's contentUri is this URI plus the table name, which is the path registered in
     * uriMatcher.
     */
    public static final Uri contentUri = Uri.parse("content://com.cylera.data.chatprovider");
    /**
     * TABLE_ALL is honoured only by delete(), where the selection is read as an id list. query,
     * insert and update do nothing for it.
     */
    public static final Uri allUri = Uri.withAppendedPath(contentUri, "TABLE_ALL");

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public static final int MATCH_ALLTABLES = 4;
    public static final int MATCH_ChatLogsTable = 1;
    public static final int MATCH_ContactsTable = 2;
    public static final int MATCH_GroupsTable = 3;

    static
    {
        uriMatcher.addURI("com.cylera.data.chatprovider", "TABLE_ALL", MATCH_ALLTABLES);
        uriMatcher.addURI("com.cylera.data.chatprovider", ChatLogsTable.tableName, MATCH_ChatLogsTable);
        uriMatcher.addURI("com.cylera.data.chatprovider", ContactsTable.tableName, MATCH_ContactsTable);
        uriMatcher.addURI("com.cylera.data.chatprovider", GroupsTable.tableName, MATCH_GroupsTable);
    }

    private DatabaseHelper dbHelper;
    public SQLiteDatabase database;

    private Context context;

    @Override
    public boolean onCreate()
    {
        context = getContext();

        // If the writable open throws, the readable handle is kept instead, so queries can still
        // be served.
        dbHelper = new DatabaseHelper(context, databaseName, null, databaseVersion);

        try
        {
            database = dbHelper.getWritableDatabase();
        }
        catch(Exception e)
        {
        	database = dbHelper.getReadableDatabase();
        }

        // Always reports success, so a failed open surfaces only when the database is first used.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArguments, String sortOrder)
    {
        Cursor cursor = null;

        // Unknown URIs, including TABLE_ALL, return a null cursor.
        switch(uriMatcher.match(uri))
        {
            case MATCH_ChatLogsTable:

                cursor = database.query(ChatLogsTable.tableName, projection, selection, selectionArguments, null, null, sortOrder);

                break;

            case MATCH_ContactsTable:

                cursor = database.query(ContactsTable.tableName, projection, selection, selectionArguments, null, null, sortOrder);

                break;
            case MATCH_GroupsTable:

                cursor = database.query(GroupsTable.tableName, projection, selection, selectionArguments, null, null, sortOrder);

                break;
        }

        if(cursor != null)
        {
            Context context = getContext();

            if(context != null && context.getContentResolver() != null)
            {

                // The cursor is registered on the requested URI, so notifyChange on that same
                // table URI refreshes it.
                cursor.setNotificationUri(context.getContentResolver(), uri);
            }
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        // -1 is the value SQLiteDatabase.insert returns on failure. An unmatched URI returns null.
        // A failed insert returns a URI ending in "-1" and sends no change notification.
        long rowId = -1;
        Uri appendedUri = null;

        switch(uriMatcher.match(uri))
        {
            case MATCH_ChatLogsTable:

                rowId = database.insert(ChatLogsTable.tableName, null, values);

                appendedUri = Uri.withAppendedPath(ChatLogsTable.contentUri, Long.toString(rowId));

                break;

            case MATCH_ContactsTable:

                rowId = database.insert(ContactsTable.tableName, null, values);

                appendedUri = Uri.withAppendedPath(ContactsTable.contentUri, Long.toString(rowId));

                break;
            case MATCH_GroupsTable:

                rowId = database.insert(GroupsTable.tableName, null, values);

                appendedUri = Uri.withAppendedPath(GroupsTable.contentUri, Long.toString(rowId));

                break;
        }

        if(rowId != -1)
        {
            DebugLog.logDebug(tag, "Inserted rowId: " + rowId + " Appended Uri " + appendedUri);

            Context context = getContext();

            if(context != null && context.getContentResolver() != null)
            {
                // The table URI is notified rather than the row URI, so observers of the table see
                // every insert.
                context.getContentResolver().notifyChange(uri, null);
            }
        }

        return appendedUri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] valuesList)
    {
        long rowId = -1;
        int insertedRows = 0;

        // Only ChatLogs is handled here, with one insert per row and no transaction. A failure
        // midway leaves the earlier rows in place.
        switch(uriMatcher.match(uri))
        {
            case MATCH_ChatLogsTable:

                for(ContentValues values : valuesList)
                {
                    rowId = database.insert(ChatLogsTable.tableName, null, values);

                    if(rowId != -1)
                    {
                        insertedRows += 1;
                    }
                }

                break;
        }

        DebugLog.logDebug(tag, "BulkInserted rows: " + insertedRows);

        if(insertedRows > 0)
        {
            Context context = getContext();

            if(context != null && context.getContentResolver() != null)
            {
                context.getContentResolver().notifyChange(uri, null);
            }
        }

        // For other tables, or when no ChatLogs row went in, the base ContentProvider
        // implementation calls insert() once for each value.
        if(insertedRows <= 0)
        {
            return super.bulkInsert(uri, valuesList);
        }

        return insertedRows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArguments)
    {
        int deletedRows = 0;

        switch(uriMatcher.match(uri))
        {
            case MATCH_ChatLogsTable:

                deletedRows = database.delete(ChatLogsTable.tableName, selection, selectionArguments);

                break;

            case MATCH_ContactsTable:

                deletedRows = database.delete(ContactsTable.tableName, selection, selectionArguments);

                break;
            case MATCH_GroupsTable:

                deletedRows = database.delete(GroupsTable.tableName, selection, selectionArguments);

                break;

            case MATCH_ALLTABLES:

                // Here the selection is not SQL but an id list such as "(1,2,3)". deleteByIds
                // returns 1 rather than a row count. The tables' URIs all lie under contentUri,
                // so the change is notified there.
                deletedRows = deleteByIds(selection);
                uri = contentUri;

                break;
        }

        if(deletedRows != 0)
        {
            DebugLog.logDebug(tag, "Deleted rows: " + deletedRows + " Uri " + uri);

            Context context = getContext();

            if(context != null && context.getContentResolver() != null)
            {
                context.getContentResolver().notifyChange(uri, null);
            }
        }

        return deletedRows;
    }


    /**
     * Delete a group of records using their ids
     * @param ids database IDs to delete using the syntax (1,2,3,...)
     * @return 1 if ids were given, otherwise 0
     */
    public int deleteByIds(String ids)
    {
        if(ids == null) return 0;

        // Only values that parsed as long reach the SQL below. A single non-numeric entry makes
        // the call delete nothing and return 0.
        ids = toIdList(ids);

        if(ids == null) return 0;

        String ContactSelectionQuery = ContactsTable._ID + " IN " + ids;

        DebugLog.logDebug(tag, "ContactSelectionQuery " + ContactSelectionQuery);


        // The subquery reads Contacts, so those rows must still exist when this runs. Contacts
        // rows are deleted last, below.
        String chatsQuery = "DELETE FROM " + ChatLogsTable.tableName + " WHERE (" +
                ChatLogsTable.APP_ID + ", " + ChatLogsTable.NAME + ") IN ( SELECT " +
                ContactsTable.APP_ID + ", " + ContactsTable.NAME + " FROM " +  ContactsTable.tableName +
                " WHERE " + ContactsTable._ID + " IN " + ids + ")";

        DebugLog.logDebug(tag, "ChatSelectionQuery " + chatsQuery);


        database.execSQL(chatsQuery);

        // A group row matches when its group name equals the contact's name within the same appId.
        String groupQuery = "DELETE FROM " + GroupsTable.tableName + " WHERE (" +
                GroupsTable.APP_ID + ", " + GroupsTable.GROUP_NAME + ") IN ( SELECT " +
                ContactsTable.APP_ID + ", " + ContactsTable.NAME + " FROM " +  ContactsTable.tableName +
                " WHERE " + ContactsTable._ID + " IN " + ids + ")";

        DebugLog.logDebug(tag, "GroupSelectionQuery " + groupQuery);


        database.execSQL(groupQuery);

        database.delete(ContactsTable.tableName, ContactSelectionQuery, null);

        return 1;
    }

    /**
     * Rebuilds an id list of the form (1,2,3,...) from its numeric values
     * @param ids the id list as given by the caller
     * @return the rebuilt list, or null if it contains anything but numbers
     */
    private static String toIdList(String ids)
    {
        // Example: " ( 3, 7 ,12) " becomes "(3,7,12)". Empty entries are skipped, so "(1,,2)"
        // becomes "(1,2)", and "" or "()" becomes "()". Values that are not numeric, or that are
        // outside long range, give null.
        String inner = ids.trim();
        if(inner.startsWith("(")) inner = inner.substring(1);
        if(inner.endsWith(")")) inner = inner.substring(0, inner.length() - 1);

        StringBuilder builder = new StringBuilder("(");
        for(String part : inner.split(","))
        {
            String value = part.trim();
            if(value.isEmpty()) continue;
            try
            {
                // A builder length of 1 means only "(" has been written, so commas go between
                // values only.
                if(builder.length() > 1) builder.append(',');
                builder.append(Long.parseLong(value));
            }
            catch(NumberFormatException e)
            {
                return null;
            }
        }
        return builder.append(')').toString();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArguments)
    {
        int updatedRows = 0;

        // Unmatched URIs update nothing, return 0 and send no notification.
        switch(uriMatcher.match(uri))
        {
            case MATCH_ChatLogsTable:
                updatedRows = database.update(ChatLogsTable.tableName, values, selection, selectionArguments);

                break;
            case MATCH_ContactsTable:

                updatedRows = database.update(ContactsTable.tableName, values, selection, selectionArguments);

                break;
            case MATCH_GroupsTable:

                updatedRows = database.update(GroupsTable.tableName, values, selection, selectionArguments);

                break;
        }

        DebugLog.logDebug(tag, "Updated rows: " + updatedRows + " Uri " + uri);

        if(updatedRows != 0)
        {
            Context context = getContext();

            if(context != null && context.getContentResolver() != null)
            {
                context.getContentResolver().notifyChange(uri, null);
            }
        }

        return updatedRows;
    }

    class DatabaseHelper extends SQLiteOpenHelper
    {
        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
        {
            super(context, name, factory, version);
        }

        /**
         * Fresh installs get tables from createSql, which already includes appId, so onUpgrade
         * never runs for them.
         */
        @Override
        public void onCreate(SQLiteDatabase database)
        {
            createChatLogsTable(database);

            createContactsTable(database);
            
            createGroupsTable(database);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
        {

            // Only the step from 1 to 2 exists, and any other version pair leaves the schema
            // unchanged. Raising databaseVersion needs a matching branch here.
            if(oldVersion == 1 && newVersion == 2 )
            {
                DatabaseMigration.migrateToV2(database);
            }
        }

        void createChatLogsTable(SQLiteDatabase database)
        {
            database.execSQL(ChatLogsTable.createSql);
        }

        void createContactsTable(SQLiteDatabase database)
        {
            database.execSQL(ContactsTable.createSql);
        }

        void createGroupsTable(SQLiteDatabase database)
        {
            database.execSQL(GroupsTable.createSql);
        }
    }

    /**
     * Stores the chats for each member in a group
     */
    public static class ChatLogsTable
    {
        public static String tableName = "ChatLogs";

        public static final Uri contentUri = Uri.withAppendedPath(ChatProvider.contentUri, tableName);

        public static final String _ID = "_id";
        public static final String NAME = "name";
        public static final String MESSAGE = "msg";
        public static final String DATE = "date";
        public static final String GROUP_MEMBER_NAME = "group_member_name";
        public static final String TYPE = "type";
        public static final String STATUS = "status";
        public static final String APP_ID = "appId";

        public static final String[] columns = {_ID, NAME, GROUP_MEMBER_NAME, DATE, TYPE, STATUS, MESSAGE, APP_ID};

        /**
         * In a fresh table appId has no default. The migrated column instead defaults to 1.
         */
        public static final String createSql = "create table " + tableName + " (" + _ID + " integer primary key autoincrement, " +
                NAME + " text, " +
                MESSAGE + " text, " +
                DATE + " long, " +
                GROUP_MEMBER_NAME + " name, " +
                TYPE + " int, " +
                STATUS + " int, "+
                APP_ID + " int" +
                ");";
    }

    
    /**
     * Stores the Chat Threads
     */
    public static class ContactsTable
    {
        public static String tableName = "Contacts";      

        public static final Uri contentUri = Uri.withAppendedPath(ChatProvider.contentUri, tableName);

        public static final String _ID = "_id";
        public static final String NAME = "name";
        public static final String MESSAGE = "msg";
        public static final String DATE = "date";
        public static final String GROUP_MEMBER_NAME = "group_member_name";
        public static final String TYPE = "type";
        public static final String STATUS = "status";
        public static final String APP_ID = "appId";

        public static final String[] columns = {_ID, NAME, GROUP_MEMBER_NAME, DATE, TYPE, STATUS, APP_ID, MESSAGE};

        public static final String createSql = "create table " + tableName + " (" + _ID + " integer primary key autoincrement, " +
                NAME + " text, " +
                MESSAGE + " text, " +
                DATE + " long, " +
                GROUP_MEMBER_NAME + " name, " +
                TYPE + " int, " +
                STATUS + " int, "+
                APP_ID + " int" + 
                ");";
    }

    /**
     * Stores each group member along with their group and assigned color
     */
    public static class GroupsTable
    {
        public static String tableName = "GroupPersons";

        public static final Uri contentUri = Uri.withAppendedPath(ChatProvider.contentUri, tableName);

        public static final String _ID = "_id";
        public static final String GROUP_NAME = "group_name";
        public static final String MEMBER_NAME = "member_name";
        public static final String COLOR =  "color";
        public static final String APP_ID = "appId";

        public static final String[] columns = {_ID, GROUP_NAME, MEMBER_NAME, COLOR, APP_ID};

        public static final String createSql = "create table " + tableName + " (" + _ID + " integer primary key autoincrement, " +
                GROUP_NAME + " text, " +
                MEMBER_NAME + " text, " +
                COLOR + " int, "+
                APP_ID + " int" +
                ");";
    }
}
