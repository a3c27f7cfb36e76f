/*
 * Reacts to the delay NumberPicker by rebuilding the result text and saving the chosen index.
 */
package com.zalrenix.jungle.menu;

import android.widget.NumberPicker;

import com.jungle.zhouhai.R;

class DelayValueChangeListener implements NumberPicker.OnValueChangeListener {
    final private PhoneCallNoticeActivity act;
    DelayValueChangeListener(PhoneCallNoticeActivity activity) {
        act = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal indexes delayLabels, so the picker's range must stay within that array; the text
        // is the prefix, a space, the label, then the suffix.
        act.delayResult.setText(act.getResources().getString(R.string.prefix_notice_call)+" "+act.delayLabels[newVal]+act.getResources().getString(R.string.subfix_notice_call));
        // The index is saved, not the label text.
        act.preferences.putInt("phone_call_notify_delay", newVal);
    }

}
