/*
 * Holds one night's sleep record: totals as plain fields and a list of SleepSegment objects. The
 * list is stored as a Gson JSON array in the Tdetail column; toJson writes it and setSegments
 * replaces it from stored text. NightDataStore binds and reads fields in the column order of the
 * static SQL strings, so those must change together.
 */
package com.zalrenix.jungle.data;

import com.google.gson.Gson;

import java.util.ArrayList;

public class NightData {
    public long id;
    public long target;
    public long currentSleepTime;
    public ArrayList<SleepSegment> segments = new ArrayList<SleepSegment>();
    public String date;
    /**
     * Stays "00:00" until set, so an unsaved record still writes non-null start and stop text.
     */
    public String start = "00:00";
    public String stop = "00:00";
    public long asleep;
    public long deep;
    public long light;
    public long wake;
    public long wakeTimes;

    public String getDate()
    {
        return date;
    }

    public void addSegment(SleepSegment segment)
    {
        segments.add(segment);
    }

    /**
     * Replaces the whole list rather than appending. Gson returns null for null or empty text,
     * which would leave segments null.
     */
    public void setSegments(String json)
    {
        // The TypeToken subclass carries the element type, so entries come back as SleepSegment
        // objects.
        segments = new Gson().fromJson(json, new NightDataListType(this).getType());
    }

    public String getStart()
    {
        return start;
    }

    public String getStop()
    {
        return stop;
    }

    public long getAsleep()
    {
        return asleep;
    }

    public long getDeep()
    {
        return deep;
    }

    public long getLight()
    {
        return light;
    }

    public long getWake()
    {
        return wake;
    }

    public long getWakeTimes()
    {
        return wakeTimes;
    }

    /**
     * Serializes SleepSegment fields by name, so renaming them changes the stored text.
     */
    public String toJson()
    {
        return new Gson().toJson(segments);
    }

    public long getTarget()
    {
        return target;
    }

    public long getCurrentSleepTime()
    {
        return currentSleepTime;
    }

    public static String createSql= "CREATE TABLE IF NOT EXISTS nightdata(_id integer primary key," +
            "Ttarget integer," +
            "TcurrentSleepTime integer," +
            "Tdate varchar," +
            "Tstart varchar," +
            "Tstop varchar," +
            "Tasleep integer," +
            "Tdeep integer," +
            "Tlight integer," +
            "Twake integer," +
            "TwakeTimes integer," +
            "Tdetail varchar" +
            ")";

    public static String insertSql = "insert into nightdata" +
            "(" +
            "Ttarget," +
            "TcurrentSleepTime," +
            "Tdate," +
            "Tstart," +
            "Tstop," +
            "Tasleep," +
            "Tdeep," +
            "Tlight," +
            "Twake," +
            "TwakeTimes," +
            "Tdetail" +
            ") values(?,?,?,?,?,?,?,?,?,?,?);";

    /**
     * The twelfth placeholder is the date in the where clause; all rows with that date are
     * overwritten.
     */
    public static String updateSql = "update nightdata set Ttarget=?, TcurrentSleepTime=?, Tdate=?, Tstart=?, Tstop=?, Tasleep=?, Tdeep=?, Tlight=?, Twake=?, TwakeTimes=?, Tdetail=? where Tdate=?;";

    public static String selectSql = "select " +
            "_id, " +
            "Ttarget, " +
            "TcurrentSleepTime, " +
            "Tdate, " +
            "Tstart, " +
            "Tstop, " +
            "Tasleep, " +
            "Tdeep, " +
            "Tlight, " +
            "Twake, " +
            "TwakeTimes, " +
            "Tdetail " +
            "from nightdata where Tdate = ?;";

}
