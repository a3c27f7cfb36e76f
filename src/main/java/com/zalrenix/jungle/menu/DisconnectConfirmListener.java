/*
 * Dismisses the confirmation dialog, then sends the disconnect packet built by UartCommands
 * through the activity's uartService.
 */
package com.zalrenix.jungle.menu;

import android.content.DialogInterface;

import com.zalrenix.jungle.service.UartCommands;

class DisconnectConfirmListener implements DialogInterface.OnClickListener{
    final SystemSettingActivity activity;
  DisconnectConfirmListener(SystemSettingActivity act){
    activity=act;
  }
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // This requires uartService to be bound; if the field is null, this call throws.
    activity.uartService.sendPacket(UartCommands.buildDisconnectCommand());
  }
}
