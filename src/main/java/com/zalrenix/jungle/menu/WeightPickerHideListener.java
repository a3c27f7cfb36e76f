/*
 * Hides the weight picker panel and its buttons without saving anything; both views are used
 * without null checks, so they must exist.
 */
package com.zalrenix.jungle.menu;

import android.view.View;

class WeightPickerHideListener implements View.OnClickListener {
    final private MyInfoActivity act;

    WeightPickerHideListener(MyInfoActivity activity) {
        act = activity;
    }
    @Override
    public void onClick(View v) {
        act.weightPickerLayout.setVisibility(View.INVISIBLE);
        act.weightPickerButtons.setVisibility(View.INVISIBLE);
    }
}
