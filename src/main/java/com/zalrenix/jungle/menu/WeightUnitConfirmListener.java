/*
 * Closes the weight picker and shows the picked value with the picked unit label.
 */
package com.zalrenix.jungle.menu;

import android.view.View;

class WeightUnitConfirmListener implements View.OnClickListener {
    final private MyInfoActivity act;
    WeightUnitConfirmListener(MyInfoActivity activity) {
        act = activity;

    }
    @Override
    public void onClick(View v) {
        act.weightPickerLayout.setVisibility(View.INVISIBLE);
        act.weightPickerButtons.setVisibility(View.INVISIBLE);
        // The number is followed directly by the label with no space; only the unit label, not the
        // number, is saved to preferences.
        act.weightText.setText(act.weightValuePicker.getValue() + act.weightUnits[act.weightUnitPicker.getValue()]);
        act.preferences.putString("weight_unit", act.weightUnits[act.weightUnitPicker.getValue()]);
    }

}
