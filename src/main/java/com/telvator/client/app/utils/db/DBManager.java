package com.telvator.client.app.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvator.client.app.utils.table.IMAGE;

/**
 * The module's database (table h5_image: photos waiting for upload).
 */
public class DBManager extends ADBManager {
    private static DBManager instance;

    private DBManager(Context context) {
        super(new SQLiteOpenHelper(context.getApplicationContext(), "mj.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(IMAGE.CREATE_SQL);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        });
    }

    public static synchronized DBManager getDBManager(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }
}
