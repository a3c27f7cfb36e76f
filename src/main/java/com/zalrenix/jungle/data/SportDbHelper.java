/*
 * Creates the sport.db tables for night and day records and rebuilds them on a version change.
 */
package com.zalrenix.jungle.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SportDbHelper extends SQLiteOpenHelper{

    public SportDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context.getApplicationContext(), name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(NightData.createSql);
        db.execSQL(DayData.createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only daydata is dropped; onCreate's IF NOT EXISTS then leaves nightdata and its rows as
        // they are.
        db.execSQL("DROP TABLE IF EXISTS daydata");
        onCreate(db);
    }
}
