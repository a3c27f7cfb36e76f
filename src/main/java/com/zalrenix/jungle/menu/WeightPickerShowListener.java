/*
 * Shows the weight picker panel and hides the height and birthday pickers, so no other picker
 * panel stays visible alongside it.
 */
package com.zalrenix.jungle.menu;

import android.view.View;

class WeightPickerShowListener implements View.OnClickListener {
    final private MyInfoActivity act;

    WeightPickerShowListener(MyInfoActivity activity) {
        act = activity;
    }
    @Override
    public void onClick(View v) {
        act.weightPickerLayout.setVisibility(View.VISIBLE);
        act.weightPickerButtons.setVisibility(View.VISIBLE);

        // Each other panel is hidden only when both of its views are non-null, so this works
        // before those panels have been set up.
        if (act.heightPickerButtons != null && act.heightPickerLayout != null) {
            act.heightPickerLayout.setVisibility(View.INVISIBLE);
            act.heightPickerButtons.setVisibility(View.INVISIBLE);
        }
        if (act.datePickerLayout != null && act.datePicker != null) {
            act.datePickerLayout.setVisibility(View.INVISIBLE);
            act.datePicker.setVisibility(View.INVISIBLE);
        }
    }
}
