/*
 * Holds one day's activity record and maps it to and from the daydata SQLite table. The static SQL
 * strings and fromCursor share one column order, and DayDataStore binds fields in that same order,
 * so a column change must be made in all of them together. The format methods turn the numeric
 * fields into display strings.
 */
package com.zalrenix.jungle.data;

import android.database.Cursor;

public class DayData {
    public long id;

    public long target;
    public long currentStep;
    public String date;
    public float calories;
    public float distance;
    public long duration;
    public float degree;
    public String detail;

    public void setDetail(String detail) {
        this.detail = detail;
    }

    // 格式化卡路里数据
    public String formatCalories(){
        // Uses the default locale, so the decimal separator can be a comma; 3.5 gives "3.50" or
        // "3,50".
        return String.format("%.2f", calories);
    }

    //格式化距离数据
    public String formatDistance(){
        return distance + "";
    }

    //格式化运动时长数据
    public String formatDuration(){
        // Treats duration as minutes: 125 gives hour 2 and minute 5, padded to "02H:05M"; hours
        // past 99 print with three digits.
        String durationHour = duration /60 < 10? ("0" +(duration / 60)) : ((duration / 60) + "");
        String durationMinute = duration % 60 < 10 ? ("0" + (duration % 60)) : ((duration % 60) + "");
        return durationHour + "H:" + durationMinute + "M";
    }

    public String formatDegree(){
        // Float text, so 80 prints as "80.0%".
        return degree + "%";
    }

    public String getDetail()
    {
        return detail;
    }

    public long getTarget()
    {
        return target;
    }

    public long getCurrentStep()
    {
        return currentStep;
    }

    public static String createSql = "CREATE TABLE IF NOT EXISTS daydata(_id integer primary key," +
            "Ttarget integer," +
            "TcurrentStep integer," +
            "Tdate varchar," +
            "Tcalories float," +
            "Tdistance float," +
            "Tduration integer," +
            "Tdegree float," +
            "Tdetail varchar" +
            ")";

    public static String insertSql = "insert into daydata" +
            "(" +
            "Ttarget," +
            "TcurrentStep," +
            "Tdate," +
            "Tcalories," +
            "Tdistance," +
            "Tduration," +
            "Tdegree," +
            "Tdetail" +
            ") values(?,?,?,?,?,?,?,?);";

    /**
     * The ninth placeholder is the date for the where clause; every row with that date is changed,
     * and none if the date has no row.
     */
    public static String updateSql = "update daydata set Ttarget=?, TcurrentStep=?, Tdate=?, Tcalories=?, Tdistance=?, Tduration=?, Tdegree=?, Tdetail=? where Tdate=?;";

    public static String selectSql = "select " +
            "_id, " +
            "Ttarget, " +
            "TcurrentStep, " +
            "Tdate, " +
            "Tcalories, " +
            "Tdistance, " +
            "Tduration, " +
            "Tdegree, " +
            "Tdetail " +
            "from daydata where Tdate = ?;";

    /**
     * Reads by position, so it expects the column order of selectSql.
     */
    public static DayData fromCursor(Cursor cursor)
    {
        DayData data = new DayData();
        data.id = cursor.getLong(0);
        data.target = cursor.getLong(1);
        data.currentStep = cursor.getLong(2);
        data.date = cursor.getString(3);
        data.calories = cursor.getFloat(4);
        data.distance = cursor.getFloat(5);
        data.duration = cursor.getLong(6);
        data.degree = cursor.getFloat(7);
        data.detail = cursor.getString(8);
        return data;
    }
}
