/*
 * Click handler for the sleep detail back button: it logs, then finishes the activity it was given
 * to close the detail screen.
 */
package com.zalrenix.jungle.view;

import android.util.Log;
import android.view.View;

class SleepBackClickListener implements View.OnClickListener {
	private final SleepSubinfoActivity sleepInfoActivity;

	SleepBackClickListener(SleepSubinfoActivity activity) {
		this.sleepInfoActivity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.d("SleepSubinfoActivity", "back to menu");
		sleepInfoActivity.finish();

	}

}
