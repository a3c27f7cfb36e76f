/*
 * Turns the sleep seek bar's progress into a duration, shows it as hours and minutes, and saves
 * it.
 */
package com.zalrenix.jungle.menu;

import android.util.Log;
import android.widget.SeekBar;

import com.jungle.zhouhai.R;

class RecommendSleepSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final HealthGoal act;

    RecommendSleepSeekListener(HealthGoal activity) {
        act = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        Log.d("HealthGoal", "recommend sleep time:" + progress);
        // Progress counts minutes above a 360 minute floor: progress 150 becomes 510, shown as 8
        // hours 30 minutes, and 510 is saved as total minutes.
        progress += 360; // 6 hour
        act.sleepText.setText((progress / 60)
                +act.getResources().getString(R.string.target_hour)+progress % 60
                + act.getResources().getString(R.string.target_min));
        // preferences is a static field on HealthGoal, not one reached through act.
        HealthGoal.preferences.putInt("recommend_sleep_time", progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
        
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
        
    }

}
