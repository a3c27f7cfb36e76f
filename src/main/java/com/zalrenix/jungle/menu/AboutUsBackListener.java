/*
 * Back-button handler for the about screen: logs under the activity's tag and finishes that
 * activity.
 */
package com.zalrenix.jungle.menu;

import android.util.Log;
import android.view.View;

class AboutUsBackListener implements View.OnClickListener {
	final AboutUsAcivity aboutUs;

	AboutUsBackListener(AboutUsAcivity activity) {
		this.aboutUs = activity;
	}

	@Override
	public void onClick(View view) {
		Log.d(aboutUs.tag, "back to menu");
		aboutUs.finish();
	}
}
