/*
 * Logs and finishes SystemSettingActivity when the attached view is clicked, leaving no result for
 * the caller.
 */
package com.zalrenix.jungle.menu;

import android.util.Log;
import android.view.View;

class SystemSettingBackListener implements View.OnClickListener {
    final private SystemSettingActivity act;

    SystemSettingBackListener(SystemSettingActivity activity) {
        act = activity;
    }
    @Override
    public void onClick(View v) {
        Log.d("SystemSettingActivity", "back to menu");
        act.finish();
    }

}
