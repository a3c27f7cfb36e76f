/*
 * Stores the service taken from the LocalServiceBinder in the activity's uartService field and
 * initializes it. The activity finishes when initialize returns false. On disconnect the field
 * goes back to null, which UnbindDisconnectListener checks.
 */
package com.zalrenix.jungle.menu;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.zalrenix.jungle.service.LocalServiceBinder;

class UnbindServiceConnection implements ServiceConnection{
    final UnbindAvtivity activity;
  UnbindServiceConnection(UnbindAvtivity act){
    activity=act;
  }
  public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    // The binder must be a LocalServiceBinder; any other IBinder makes this cast throw
    // ClassCastException.
    activity.uartService = ((LocalServiceBinder)iBinder).getService();
    Log.d("UnbindAvtivity","onServiceConnected mService= " +activity.uartService);
    if (!activity.uartService.initialize()) {
      Log.e("UnbindAvtivity", "Unable to initialize Bluetooth");
      activity.finish();
    }
  }
  public void onServiceDisconnected(ComponentName componentName){
    activity.uartService=null;
  }
}
