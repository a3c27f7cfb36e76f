package com.zalrenix.jungle.menu;

import android.view.View;

/**
 * Same toggle as the sleep one, but switching on sets the step bar to 10000.
 */
class StepsGoalToggleListener implements android.view.View.OnClickListener {
    final HealthGoal act;
    StepsGoalToggleListener(HealthGoal activity) {
        act = activity;
    }

    @Override
    public void onClick(View v) {
        if (act.connected) {
            act.connected = false;
            new StepsGoalToggleResetThread(this).start();
            return;
        }
        else {
            act.connected = true;
            act.stepSeekBar.setProgress(10000);
        }

    } 
}
