package com.zalrenix.jungle;

import android.content.Intent;
import android.view.View;

import com.zalrenix.jungle.menu.PhoneCallNoticeActivity;

/**
 * Opens the call-notice delay screen from the menu's phone-call row.
 */
class PhoneCallRowClickListener implements View.OnClickListener {

    final MainActivity activity;

    PhoneCallRowClickListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // Starts a plain screen with no result wanted; the main activity serves as the intent's
        // context.
        activity.startActivity(new Intent(activity, PhoneCallNoticeActivity.class));
    }
}
