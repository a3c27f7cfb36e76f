/*
 * Shows the height picker panel and hides the weight and birthday pickers, so no other picker
 * panel stays visible alongside it.
 */
package com.zalrenix.jungle.menu;

import android.view.View;

class HeightPickerShowListener implements View.OnClickListener {
    final private MyInfoActivity act;

    HeightPickerShowListener(MyInfoActivity activity) {
        act = activity;
    }
    @Override
    public void onClick(View v) {
        act.heightPickerLayout.setVisibility(View.VISIBLE);
        act.heightPickerButtons.setVisibility(View.VISIBLE);

        // Each other panel is hidden only when both of its views are non-null, so this works
        // before those panels have been set up.
        if (act.weightPickerButtons != null && act.weightPickerLayout != null) {
            act.weightPickerLayout.setVisibility(View.INVISIBLE);
            act.weightPickerButtons.setVisibility(View.INVISIBLE);
        }
        if (act.datePickerLayout != null && act.datePicker != null) {
            act.datePickerLayout.setVisibility(View.INVISIBLE);
            act.datePicker.setVisibility(View.INVISIBLE);
        }
    }
}
