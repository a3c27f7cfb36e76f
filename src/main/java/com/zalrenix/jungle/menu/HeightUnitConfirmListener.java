/*
 * Closes the height picker and shows the picked value with the picked unit label.
 */
package com.zalrenix.jungle.menu;

import android.view.View;

class HeightUnitConfirmListener implements View.OnClickListener {
    final private MyInfoActivity act;

    HeightUnitConfirmListener(MyInfoActivity activity) {
        act = activity;
    }
    @Override
    public void onClick(View v) {
        act.heightPickerLayout.setVisibility(View.INVISIBLE);
        act.heightPickerButtons.setVisibility(View.INVISIBLE);
        // The number is followed directly by the label with no space; only the unit label, not the
        // number, is saved to preferences.
        act.heightText.setText(act.heightValuePicker.getValue()+act.heightUnits[act.heightUnitPicker.getValue()]);
        act.preferences.putString("height_unit", act.heightUnits[act.heightUnitPicker.getValue()]);
    }

}
