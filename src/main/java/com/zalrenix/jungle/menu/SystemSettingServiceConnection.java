/*
 * Keeps SystemSettingActivity's uartService reference in step with the binding: set and
 * initialized on connect, set to null on disconnect, and the activity is finished if
 * initialization fails.
 */
package com.zalrenix.jungle.menu;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.zalrenix.jungle.service.LocalServiceBinder;

class SystemSettingServiceConnection implements ServiceConnection {
    final private SystemSettingActivity act;

    SystemSettingServiceConnection(SystemSettingActivity activity) {
        act = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be a LocalServiceBinder, or this cast throws ClassCastException.
        act.uartService = ((LocalServiceBinder) service).getService();
        // The service is logged before initialize() runs, so the reference shows in the log even
        // when initialization then fails.
        Log.d("SystemSettingActivity", "onServiceConnected mService= " + act.uartService);
        if (!act.uartService.initialize()) {
            Log.e("SystemSettingActivity", "Unable to initialize Bluetooth");
            act.finish();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        act.uartService = null;
    }

}
