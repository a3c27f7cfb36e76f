/*
 * Opens sport.db through SportDbHelper and reads, inserts and updates daydata rows keyed by their
 * date string. insert never checks for an existing row, so callers look one up with findByDate
 * first and choose insert or update. The open database is public, so the same connection can be
 * handed to another store.
 */
package com.zalrenix.jungle.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DayDataStore {
    private SportDbHelper helper;
    public SQLiteDatabase database;
    private static String dbName = "sport.db";
    private static int dbVersion = 1;

    public DayDataStore(Context context)
    {
        helper = new SportDbHelper(context, dbName, null, dbVersion);
        // Opening here runs SportDbHelper.onCreate on first use, so both tables exist before any
        // query.
        database = helper.getWritableDatabase();
    }

    /**
     * Returns the first matching row or null when none exists. The cursor is closed either way.
     */
    public DayData findByDate(String date)
    {
        Cursor cursor = database.rawQuery(DayData.selectSql, new String[]{date});
        if (cursor != null && cursor.moveToFirst())
        {
            DayData day = DayData.fromCursor(cursor);
            cursor.close();
            return day;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    public void insert(DayData day)
    {
        // Values go in the order of DayData.insertSql's column list.
        database.execSQL(DayData.insertSql, new Object[]{day.target,
                day.currentStep,
                day.date,
                day.calories,
                day.distance,
                day.duration,
                day.degree,
                day.detail});
    }

    public void update(DayData day)
    {
        Log.d("DayMgr", "update sport item dur:"+ day.formatDuration());
        database.execSQL(DayData.updateSql, new Object[]{day.target,
                day.currentStep,
                day.date,
                day.calories,
                day.distance,
                day.duration,
                day.degree,
                day.detail,
                day.date,
        });
    }
}
