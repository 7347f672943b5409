/*
 * Opens an SQLCipher database and builds its schema from a fixed array of model classes through
 * DBManager. On first creation every class in the array gets a table. On upgrade, a target of
 * version 14 adds three columns to UserInfo inside one transaction. Any other target version drops
 * all the model tables and recreates them, so their rows are lost.
 */
package com.milelio.shanpao.SqlManage.Hibernate.sql;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper {
    private Class<?>[] modelClasses;
    public SQLHelper(Context context, String name,
                     SQLiteDatabase.CursorFactory factory, int version, Class<?>[] modelClasses) {
        super(context, name, factory, version);
        this.modelClasses=modelClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
            DBManager.createTableByClasses(db, modelClasses);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only newVersion is tested, so reaching 14 runs just these three ALTERs whatever
        // oldVersion was.
        switch (newVersion) {
            case  14:
                db.beginTransaction();
                db.execSQL("ALTER TABLE UserInfo ADD COLUMN back_img_id Integer;");
                db.execSQL("ALTER TABLE UserInfo ADD COLUMN back_img_src text;");
                db.execSQL("ALTER TABLE UserInfo ADD COLUMN add_time Integer;");
                db.setTransactionSuccessful();
                db.endTransaction();
                break;
            default:
                // Drop tables
                DBManager.dropTablesByClasses(db, modelClasses);
                // Recreate tables
                onCreate(db);
        }

    }
}
