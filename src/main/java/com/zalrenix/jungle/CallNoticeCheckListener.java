/*
 * Saves the drawer's call-notice check box to the main_sup preferences as notify_call, 1 when
 * checked and 0 when not. setupMenu reads that key back with a default of 1.
 */
package com.zalrenix.jungle;

import android.widget.CompoundButton;

class CallNoticeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;
    
    CallNoticeCheckListener(MainActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.mainPrefs.putInt("notify_call", (isChecked)?1:0);
    }
}
