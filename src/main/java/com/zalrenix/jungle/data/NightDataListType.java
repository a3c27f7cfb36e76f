/*
 * Captures the ArrayList<SleepSegment> type so Gson can rebuild segment lists from JSON.
 */
package com.zalrenix.jungle.data;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// 睡眠分段列表的类型，用于 JSON 反序列化
class NightDataListType extends TypeToken<ArrayList<SleepSegment>> {
    final NightData owner;
    NightDataListType(NightData owner)
    {
        this.owner = owner;
    }
}
