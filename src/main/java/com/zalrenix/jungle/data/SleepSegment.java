/*
 * Plain holder for one sleep segment, serialized by Gson inside NightData's JSON list.
 */
package com.zalrenix.jungle.data;

public class SleepSegment {

    /**
     * Gson reads and writes these fields directly by name, so renaming one changes the stored JSON
     * and leaves older rows' values unread.
     */
    private long timestamp;
    private int type;
    // 间隔时间
    private int interval;
    private int count;

    private int hour;
    private int minute;

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public int getHour()
    {
        return hour;
    }

    public void setHour(int hour)
    {
        this.hour = hour;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setMinute(int minute)
    {
        this.minute = minute;
    }

    public int getInterval()
    {
        return interval;
    }

    public void setInterval(int interval)
    {
        this.interval = interval;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
