package com.zalrenix.jungle.menu;

import android.view.View;

/**
 * A second tap within 1.5 seconds sets the sleep goal back to eight hours; the first tap starts a
 * thread that ends the wait.
 */
class SleepGoalToggleListener implements View.OnClickListener {
    final HealthGoal act;
    SleepGoalToggleListener(HealthGoal activity) {
        act = activity;
    }

    @Override
    public void onClick(View v) {
        if (act.awaitingFirstTap) {
            act.awaitingFirstTap = false;
            new SleepGoalToggleResetThread(this).start(); 
            return;
        }
        else {
            act.awaitingFirstTap = true;
            // Progress 120 is 480 minutes, or eight hours, after the listener's offset.
            act.sleepSeekBar.setProgress(120);
        }
    }
}
