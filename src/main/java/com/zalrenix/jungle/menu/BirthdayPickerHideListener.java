/*
 * Hides the date picker and its layout without reading or saving the date; both fields are used
 * without null checks, so they must already be set.
 */
package com.zalrenix.jungle.menu;

import android.view.View;

class BirthdayPickerHideListener implements View.OnClickListener {
    final private MyInfoActivity act;

    BirthdayPickerHideListener(MyInfoActivity activity) {
        act = activity;
    }
    @Override
    public void onClick(View v) {
        act.datePicker.setVisibility(View.INVISIBLE);
        act.datePickerLayout.setVisibility(View.INVISIBLE);
    }
}
