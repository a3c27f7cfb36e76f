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
        this.context = context.getApplicationContext();
        this.name = name;
        this.prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously; true means no exception was thrown, not that the commit
     * succeeded, since its result is ignored.
     */
    public boolean putInt(String key, int value) {

        try {

            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt(key, value);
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

    /**
     * The second argument is the default returned when the key is missing.
     */
    public int getInt(String key, int value) {

        return this.prefs.getInt(key, value);
    }

    public String getString(String key, String value) {

        return this.prefs.getString(key, value);
    }

}
