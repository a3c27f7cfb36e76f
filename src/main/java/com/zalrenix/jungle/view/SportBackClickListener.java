/*
 * Click handler for the sport detail back button: it logs, then finishes the given
 * SportSubinfoActivity, closing the detail screen.
 */
package com.zalrenix.jungle.view;

import android.util.Log;
import android.view.View;

class SportBackClickListener implements View.OnClickListener {
	private final SportSubinfoActivity sportInfoActivity;

	SportBackClickListener(SportSubinfoActivity activity) {
		this.sportInfoActivity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.d("SportSubinfoActivity", "back to menu");
		sportInfoActivity.finish();

	}

}
