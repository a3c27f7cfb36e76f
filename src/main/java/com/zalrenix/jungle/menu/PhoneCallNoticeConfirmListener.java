/*
 * Ends the activity with RESULT_OK and an intent carrying no extras, the same result as the back
 * listener but without logging.
 */
package com.zalrenix.jungle.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PhoneCallNoticeConfirmListener implements View.OnClickListener {
    final private PhoneCallNoticeActivity act;

    PhoneCallNoticeConfirmListener(PhoneCallNoticeActivity activity) {
        act = activity;
    }
    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        act.setResult(Activity.RESULT_OK, i);
        act.finish();
    }

}
