/*
 * Dialog button handler that ignores which button was pressed and only calls the activity's
 * setDialogShowing with true.
 */
package com.zalrenix.jungle.menu;

import android.content.DialogInterface;

class SystemSettingDialogDismissListener implements DialogInterface.OnClickListener {
    final private SystemSettingActivity act;

    SystemSettingDialogDismissListener(SystemSettingActivity activity) {
        act = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        act.setDialogShowing(dialog, true);
    }

}
