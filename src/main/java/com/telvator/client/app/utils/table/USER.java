/*
 * Names the columns of the SQLite table "user" and builds its create statement.
 */
package com.telvator.client.app.utils.table;

import com.telvator.client.app.utils.db.Table;

public class USER implements Table {
    public static final String TABLE_NAME = "user";
    public static final String USER = "user";
    public static final String PASSWORD = "password";
    /**
     * Here sync is an INTEGER rather than TEXT and must be supplied. buid has no name constant.
     */
    public static final String CREATE_SQL = "create table if not exists " + TABLE_NAME
            + "(" + "_id" + " INTEGER PRIMARY KEY autoincrement,"
            + "sync" + " INTEGER not null,"
            + USER + " TEXT,"
            + PASSWORD + " TEXT,"
            + "buid" + " TEXT)";
}
