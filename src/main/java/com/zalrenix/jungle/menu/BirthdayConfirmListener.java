package com.zalrenix.jungle.menu;

import android.view.View;

import com.jungle.zhouhai.R;

import java.util.Calendar;

/**
 * Hides the date picker, then shows and saves the birthday and age.
 */
class BirthdayConfirmListener implements View.OnClickListener {
    final private MyInfoActivity act;

    BirthdayConfirmListener(MyInfoActivity activity) {
        act = activity;
    }
    @Override
    public void onClick(View v) {
        act.datePicker.setVisibility(View.INVISIBLE);
        act.datePickerLayout.setVisibility(View.INVISIBLE);
        // DatePicker months start at zero, hence the +1; 3 March 1990 shows as 1990/3/3.
        act.birthdayText.setText(Integer.toString(act.datePicker.getYear())+"/"+Integer.toString(act.datePicker.getMonth()+1)+"/"+Integer.toString(act.datePicker.getDayOfMonth()));
        act.preferences.putString("birthday", act.datePicker.getYear() + "-" + (act.datePicker.getMonth()+1)
                + "-" + act.datePicker.getDayOfMonth());
        Calendar calendar = Calendar.getInstance();
        // Age in whole years: one less while this year's birthday is still to come.
        int age = calendar.get(Calendar.YEAR) - act.datePicker.getYear();
        if (calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH) < act.datePicker.getMonth() * 100 + act.datePicker.getDayOfMonth()) {
            age--;
        }
        act.ageText.setText(age + " " + act.getResources().getString(R.string.userinfo_age));
        act.preferences.putInt("age", age);
    }
}
