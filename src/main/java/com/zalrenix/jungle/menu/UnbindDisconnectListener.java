/*
 * If a service is bound, marks disconnectRequested, calls disconnect and sets the activity's
 * connected flag to false. While uartService is null, a click does nothing.
 */
package com.zalrenix.jungle.menu;

import android.view.View;

class UnbindDisconnectListener implements View.OnClickListener {
    final UnbindAvtivity activity;
  UnbindDisconnectListener(UnbindAvtivity act){
    activity=act;
  }
  public void onClick(View v){
    if(activity.uartService!=null){
      activity.uartService.disconnectRequested = true;
      activity.uartService.disconnect();
      activity.connected=false;
    }
  }
}
