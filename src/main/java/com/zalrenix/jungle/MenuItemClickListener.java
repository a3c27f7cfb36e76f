/*
 * Turns a tap on a drawer menu row into starting the matching screen. Row positions follow the
 * order in which MainActivity.addMenuItems adds its entries, so the two must change together. The
 * user info and health goal screens are started for a result with MainActivity's request codes.
 * onActivityResult then forwards the user data, or a status command, to the device. The trend,
 * settings and alarm screens are started without a result.
 */
package com.zalrenix.jungle;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zalrenix.jungle.menu.AlarmActivity;
import com.zalrenix.jungle.menu.HealthGoal;
import com.zalrenix.jungle.menu.MyInfoActivity;
import com.zalrenix.jungle.menu.SystemSettingActivity;
import com.zalrenix.jungle.menu.TrendActivity;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;
    
    MenuItemClickListener(MainActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        switch (position) {
        case 0: // User Info
            Log.d("MainActivity", "start MyInfo Activity");
            Intent infoIntent = new Intent(activity, MyInfoActivity.class);
            // Its result carries the value byte array that onActivityResult sends to the device,
            // storing bytes 14 and 15 as height and weight.
            activity.startActivityForResult(infoIntent, activity.REQUEST_USER_INFO);
            break;
        case 1: // Health Goal
            Log.d("MainActivity", "start HealthGoal Activity");
            Intent goalIntent = new Intent(activity, HealthGoal.class);
            // On return, onActivityResult sends a status command if connected, whatever the result
            // code.
            activity.startActivityForResult(goalIntent, activity.REQUEST_HEALTH_GOAL);
            break;
        case 2: // Trend Chart
            Intent trendIntent = new Intent(activity, TrendActivity.class);
            activity.startActivity(trendIntent);
            break;
        case 3: // System Config
            Log.d("MainActivity", "start SystemSetting Activity");
            Intent configIntent = new Intent(activity, SystemSettingActivity.class);
            activity.startActivity(configIntent);
            break;
        case 4: //alarm
            Log.d("MainActivity", "start alarm setting activity");
            // Position 4 is the device clock entry in addMenuItems, and it opens AlarmActivity.
            Intent alarmIntent = new Intent(activity, AlarmActivity.class);
            activity.startActivity(alarmIntent);
            break;
        // Positions beyond the five entries do nothing.
        default:
            break;
        }
    }
}
