/*
 * Copies the step seek bar's progress straight into HealthGoal's stepGoal, shows it as plain text,
 * and saves it as "recommend_steps" on every change, whether the user or code moved the bar.
 */
package com.zalrenix.jungle.menu;

import android.widget.SeekBar;

class RecommendStepsSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final HealthGoal act;

    RecommendStepsSeekListener(HealthGoal activity) {
        act = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        act.stepGoal = progress;
        act.stepText.setText(act.stepGoal + "");
        HealthGoal.preferences.putInt("recommend_steps", act.stepGoal);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
