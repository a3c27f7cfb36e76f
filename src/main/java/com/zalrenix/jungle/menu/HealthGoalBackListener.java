/*
 * Logs and finishes the HealthGoal activity when the attached view is clicked, without setting a
 * result.
 */
package com.zalrenix.jungle.menu;

import android.util.Log;
import android.view.View;

class HealthGoalBackListener implements View.OnClickListener {
    private final HealthGoal act;

    HealthGoalBackListener(HealthGoal activity) {
        act = activity;
    }
    @Override
    public void onClick(View v) {
        Log.d("HealthGoal", "back to menu");
        act.finish();
    }

}
