/*
 * Names the columns of the SQLite table "h5_image" and holds the statement that creates it.
 */
package com.telvator.client.app.utils.table;

public class IMAGE {
    public static final String TABLE_NAME = "h5_image";
    public static final String OWNERID = "ownerId";
    public static final String SYNC = "sync";
    public static final String OWNEROBJECT = "ownerObject";
    public static final String IMAGEURL = "imageUrl";
    public static final String TIMESTAMP = "timeStamp";
    public static final String ISUPLOAD = "isUpload";
    public static final String OWNERTYPE = "ownerType";
    /**
     * Every column is TEXT, and only sync is required. _id autoincrements, and "if not exists"
     * makes running the statement again harmless.
     */
    public static final String CREATE_SQL = "create table if not exists " + TABLE_NAME
            + "(" + "_id" + " INTEGER PRIMARY KEY autoincrement,"
            + OWNERID + " TEXT,"
            + SYNC + " TEXT not null,"
            + OWNEROBJECT + " TEXT,"
            + IMAGEURL + " TEXT,"
            + TIMESTAMP + " TEXT,"
            + ISUPLOAD + " TEXT,"
            + OWNERTYPE + " TEXT)";
}
