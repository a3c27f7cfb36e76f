/*
 * Finishes the AlarmActivity it was built with whenever the view it is attached to is clicked.
 */
package com.zalrenix.jungle.menu;

import android.view.View;

class AlarmBackListener implements View.OnClickListener {
    private final AlarmActivity act;

    AlarmBackListener(AlarmActivity activity) {
        act = activity;
    }
    @Override
    public void onClick(View v) {
        act.finish();
    }

}
