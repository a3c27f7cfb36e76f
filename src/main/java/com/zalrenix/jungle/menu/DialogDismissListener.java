/*
 * Dismisses the dialog on any button click; neither the stored activity nor the button index is
 * used.
 */
package com.zalrenix.jungle.menu;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{
    final SystemSettingActivity activity;
  DialogDismissListener(SystemSettingActivity act){
    activity=act;
  }
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();

  }
}
