/*
 * Passes the clicked dialog and true to the activity's setDialogShowing; the clicked button index
 * is ignored.
 */
package com.zalrenix.jungle.menu;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final SystemSettingActivity activity;
  DialogConfirmListener(SystemSettingActivity act){
    activity=act;
  }
  public void onClick(DialogInterface dialog, int which) {
    activity.setDialogShowing(dialog, true);
  }
}
