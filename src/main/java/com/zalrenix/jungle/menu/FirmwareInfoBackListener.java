/*
 * Logs under the activity's tag and finishes FirmwareInfoActivity when the attached view is
 * clicked.
 */
package com.zalrenix.jungle.menu;

import android.util.Log;
import android.view.View;

class FirmwareInfoBackListener implements View.OnClickListener {
    private final FirmwareInfoActivity act;

    FirmwareInfoBackListener(FirmwareInfoActivity activity) {
        act = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d(act.tag, "back to menu");
        act.finish();
    }

}
