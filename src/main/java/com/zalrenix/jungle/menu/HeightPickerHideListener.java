/*
 * Hides the height picker panel and its buttons without saving anything; both views are used
 * without null checks, so they must exist.
 */
package com.zalrenix.jungle.menu;

import android.view.View;

class HeightPickerHideListener implements View.OnClickListener {
    final private MyInfoActivity act;

    HeightPickerHideListener(MyInfoActivity activity) {
        act = activity;
    }
    @Override
    public void onClick(View v) {
        act.heightPickerLayout.setVisibility(View.INVISIBLE);
        act.heightPickerButtons.setVisibility(View.INVISIBLE);
    }
}
