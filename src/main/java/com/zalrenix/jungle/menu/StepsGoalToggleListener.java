package com.zalrenix.jungle.menu;

import android.view.View;

/**
 * Same double tap as the sleep one, but the second tap sets the step bar to 10000.
 */
class StepsGoalToggleListener implements View.OnClickListener {
    final HealthGoal act;
    StepsGoalToggleListener(HealthGoal activity) {
        act = activity;
    }

    @Override
    public void onClick(View v) {
        if (act.awaitingFirstTap) {
            act.awaitingFirstTap = false;
            new StepsGoalToggleResetThread(this).start();
            return;
        }
        else {
            act.awaitingFirstTap = true;
            act.stepSeekBar.setProgress(10000);
        }

    } 
}
