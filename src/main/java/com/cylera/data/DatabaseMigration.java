package com.cylera.data;

import android.database.sqlite.SQLiteDatabase;

/**
 * Contains code to update the database on updates
 */
public class DatabaseMigration {

    /**
     * Adds appId to all three tables; rows that already exist get the value 1.
     */
    public static void migrateToV2(SQLiteDatabase database) {

        //add the default app ids
        addAppIdColumn(database, ChatProvider.ChatLogsTable.tableName, "appId");
        addAppIdColumn(database, ChatProvider.ContactsTable.tableName, "appId");
        addAppIdColumn(database, ChatProvider.GroupsTable.tableName, "appId");

    }

    private static void addAppIdColumn(SQLiteDatabase database, String tableName, String name) {
        // SQLite allows adding a NOT NULL column only with a non-null default. DEFAULT 1 satisfies
        // this and fills the existing rows.
        String sql = "ALTER TABLE " + tableName + " ADD COLUMN " + name + " int NOT NULL  DEFAULT 1";

        database.execSQL(sql);
    }
}
