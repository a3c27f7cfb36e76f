package com.zalrenix.jungle.menu;

import android.view.View;

/**
 * Toggles act.connected; switching it off starts a thread that sets it on again after 1.5 seconds.
 */
class SleepGoalToggleListener implements android.view.View.OnClickListener {
    final HealthGoal act;
    SleepGoalToggleListener(HealthGoal activity) {
        act = activity;
    }

    @Override
    public void onClick(View v) {
        if (act.connected) {
            act.connected = false;
            new SleepGoalToggleResetThread(this).start(); 
            return;
        }
        else {
            act.connected = true;
            // Progress 120 is 480 minutes, or eight hours, after the listener's offset.
            act.sleepSeekBar.setProgress(120);
        }
    }
}
