/*
 * Names the columns of the SQLite table "function" and holds the statement that creates it.
 */
package com.telvator.client.app.utils.table;

import com.telvator.client.app.utils.db.Table;

public class FUNCTION implements Table {
    public static final String TABLE_NAME = "function";
    public static final String KEY = "key";
    public static final String SORT = "sort";
    public static final String IMAGE = "resid";
    public static final String ICON_URL = "icon_url";
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String IFSHOW = "show";
    /**
     * "if not exists" lets the statement run against a database that already has the table without
     * error. Inserts must supply sync and show, the two not-null columns, while _id is assigned
     * automatically.
     */
    public static final String CREATE_SQL = "create table if not exists " + TABLE_NAME
            + "(" + "_id" + " INTEGER PRIMARY KEY autoincrement,"
            + "sync" + " TEXT not null,"
            + KEY + " TEXT,"
            + SORT + " INTEGER,"
            + ICON_URL + " TEXT,"
            + URL + " TEXT,"
            + TITLE + " TEXT,"
            + IFSHOW + " INTEGER not null)";
}
