/*
 * Receives date changes from a DatePicker but does nothing with them; the chosen date is read from
 * the picker only when BirthdayConfirmListener runs.
 */
package com.zalrenix.jungle.menu;

import android.widget.DatePicker;

class BirthdayChangedListener implements DatePicker.OnDateChangedListener {
    private final MyInfoActivity act;

    BirthdayChangedListener(MyInfoActivity activity) {
        act = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
    }

}
