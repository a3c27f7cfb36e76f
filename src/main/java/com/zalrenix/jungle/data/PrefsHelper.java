/*
 * Wraps one named private SharedPreferences file with int and string getters and setters. Each put
 * commits synchronously and returns false only when an exception is thrown.
 */
package com.zalrenix.jungle.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 管理SharedPreferences操作: 读，写
 */

public class PrefsHelper {

    private Context context = null;
    private String name = null;
    private SharedPreferences prefs = null;

    public PrefsHelper(Context context, String name) {

        super();
        // Keeps the application context, so the helper does not hold on to the passed activity.
        this.context = context.getApplicationContext();
        this.name = name;
        this.prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean putInt(String key, int value) {

        try {

            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt(key, value);
            // commit's own result is ignored, so true means only that no exception was thrown.
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean putString(String key, String value) {

        try {

            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString(key, value);
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public int getInt(String key, int defaultValue) {

        // Throws ClassCastException if the key holds a value of another type.
        return this.prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {

        return this.prefs.getString(key, defaultValue);
    }

}
