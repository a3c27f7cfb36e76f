/*
 * Takes the service from the LocalServiceBinder, stores it in the activity's uartService field and
 * initializes it. If initialize returns false, the activity is finished. When the service
 * disconnects, the field is set back to null.
 */
package com.zalrenix.jungle.menu;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.zalrenix.jungle.service.LocalServiceBinder;

class AlarmServiceConnection implements ServiceConnection{
    final AlarmActivity activity;
  AlarmServiceConnection(AlarmActivity act){
    activity=act;
  }
  public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    // The binder must be a LocalServiceBinder; any other IBinder makes this cast throw
    // ClassCastException.
    activity.uartService = ((LocalServiceBinder)iBinder).getService();
    Log.d(activity.tag,"onServiceConnected mService= " +activity.uartService);
    if (!activity.uartService.initialize()) {
      Log.e(activity.tag, "Unable to initialize Bluetooth");
      activity.finish();
    }
  }
  public void onServiceDisconnected(ComponentName componentName){
    activity.uartService=null;
  }
}
