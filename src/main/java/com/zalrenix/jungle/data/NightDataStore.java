/*
 * Reads, inserts and updates nightdata rows keyed by date, on a database handed in by the caller
 * rather than opened here. findByDate rebuilds a NightData from the row and its JSON segment list;
 * insert and update write the segments back as JSON. insert does not check for an existing date,
 * so callers look up first to choose between insert and update.
 */
package com.zalrenix.jungle.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class NightDataStore {
    public SQLiteDatabase database;
    private static String dbName = "sport.db";
    private static int dbVersion = 1;

    public NightDataStore(Context context, SQLiteDatabase db)
    {
        database = db;
    }

    public NightData findByDate(String date)
    {
        // Only the first row for the date is used when several exist, in the order SQLite yields
        // them.
        Cursor cursor = database.rawQuery(NightData.selectSql, new String[]{date});
        if (cursor != null && cursor.moveToFirst())
        {
            NightData data = new NightData();
            data.id = cursor.getLong(0);
            data.target = cursor.getLong(1);
            data.currentSleepTime = cursor.getLong(2);
            // Takes the date from the argument, so column 3 is selected but not read.
            data.date = date;
            data.start = cursor.getString(4);
            data.stop = cursor.getString(5);
            data.asleep = cursor.getLong(6);
            data.deep = cursor.getLong(7);
            data.light = cursor.getLong(8);
            data.wake = cursor.getLong(9);
            data.wakeTimes = cursor.getLong(10);

            // Column 11 is Tdetail, the JSON array written by toJson.
            data.setSegments(cursor.getString(11));
            cursor.close();
            return data;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    public void insert(NightData item)
    {
        database.execSQL(NightData.insertSql, new Object[]{
                item.getTarget(),
                item.getCurrentSleepTime(),
                item.getDate(),
                item.getStart(),
                item.getStop(),
                item.getAsleep(),
                item.getDeep(),
                item.getLight(),
                item.getWake(),
                item.getWakeTimes(),
                item.toJson()
        });
    }

    public void update(NightData item)
    {
        // The final getDate fills the where clause; if no row has that date nothing is written.
        database.execSQL(NightData.updateSql, new Object[]{
                item.getTarget(),
                item.getCurrentSleepTime(),
                item.getDate(),
                item.getStart(),
                item.getStop(),
                item.getAsleep(),
                item.getDeep(),
                item.getLight(),
                item.getWake(),
                item.getWakeTimes(),
                item.toJson(),
                item.getDate()
        });
    }
}
