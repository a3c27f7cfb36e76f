/*
 * Finishes PhoneCallNoticeActivity with RESULT_OK and an empty intent; the delay is not passed
 * back, because DelayValueChangeListener has already saved it to preferences.
 */
package com.zalrenix.jungle.menu;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class PhoneCallNoticeBackListener implements View.OnClickListener {
    final private PhoneCallNoticeActivity act;

    PhoneCallNoticeBackListener(PhoneCallNoticeActivity activity) {
        act = activity;
    }
    @Override
    public void onClick(View v) {
        Log.d("PhoneCallNoticeActivity", "back to menu");
        Intent i = new Intent();
        act.setResult(Activity.RESULT_OK, i);
        act.finish();
    }

}
