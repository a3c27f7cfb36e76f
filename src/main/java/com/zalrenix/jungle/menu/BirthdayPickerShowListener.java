/*
 * Shows the birthday date picker and hides the weight and height picker panels, so no other picker
 * panel stays visible alongside it.
 */
package com.zalrenix.jungle.menu;

import android.view.View;

class BirthdayPickerShowListener implements View.OnClickListener {
    final private MyInfoActivity act;

    BirthdayPickerShowListener(MyInfoActivity activity) {
        act = activity;
    }

    @Override
    public void onClick(View v) {
        act.datePickerLayout.setVisibility(View.VISIBLE);
        act.datePicker.setVisibility(View.VISIBLE);
        // Each other panel is hidden only when both of its views are non-null, so this works
        // before those panels have been set up.
        if (act.weightPickerButtons != null && act.weightPickerLayout != null) {
            act.weightPickerLayout.setVisibility(View.INVISIBLE);
            act.weightPickerButtons.setVisibility(View.INVISIBLE);
        }
        if (act.heightPickerButtons != null && act.heightPickerLayout != null) {
            act.heightPickerLayout.setVisibility(View.INVISIBLE);
            act.heightPickerButtons.setVisibility(View.INVISIBLE);
        }
    }
}
