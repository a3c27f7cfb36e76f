/*
 * On the dialog's confirm button, saves element 0 of its unitNames array as "length_unit",
 * whatever button index is passed, then calls setDialogShowing with true.
 */
package com.zalrenix.jungle.menu;

import android.content.DialogInterface;

class LengthUnitConfirmListener implements DialogInterface.OnClickListener {
    final private SystemSettingActivity act;
    final private String[] unitNames;

    LengthUnitConfirmListener(SystemSettingActivity activity, String[] unitNames) {
        act = activity;
        this.unitNames = unitNames;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        act.preferences.putString("length_unit", unitNames[0]);
        act.setDialogShowing(dialog, true);
    }

}
