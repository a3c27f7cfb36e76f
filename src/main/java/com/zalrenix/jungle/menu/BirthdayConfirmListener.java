/*
 * On confirm, hides the birthday picker, shows the picked date and the age derived from it, and
 * saves both to the activity's preferences under "birthday" and "age".
 */
package com.zalrenix.jungle.menu;

import android.view.View;

import com.jungle.zhouhai.R;

class BirthdayConfirmListener implements View.OnClickListener {
    final private MyInfoActivity act;

    BirthdayConfirmListener(MyInfoActivity activity) {
        act = activity;
    }
    @Override
    public void onClick(View v) {
        act.datePicker.setVisibility(View.INVISIBLE);
        act.datePickerLayout.setVisibility(View.INVISIBLE);
        // DatePicker months are zero-based, so one is added: year 1990, month index 4, day 7 shows
        // "1990/5/7" and is stored as "1990-5-7", with no zero padding.
        act.birthdayText.setText(Integer.toString(act.datePicker.getYear())+"/"+Integer.toString(act.datePicker.getMonth()+1)+"/"+Integer.toString(act.datePicker.getDayOfMonth()));
        act.preferences.putString("birthday", act.datePicker.getYear() + "-" + (act.datePicker.getMonth()+1)
                + "-" + act.datePicker.getDayOfMonth());
        // ageFor receives the same one-based month as the stored string.
        int age = act.ageFor(act.datePicker.getYear(), act.datePicker.getMonth() + 1, act.datePicker.getDayOfMonth());
        act.ageText.setText(age + " " + act.getResources().getString(R.string.userinfo_age));
        act.preferences.putInt("age", age);
    }
}
