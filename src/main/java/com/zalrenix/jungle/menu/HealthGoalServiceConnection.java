/*
 * Stores the bound UART service on HealthGoal and initializes it, finishing the activity if
 * initialization fails; when the connection is lost the reference is set back to null.
 */
package com.zalrenix.jungle.menu;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.zalrenix.jungle.service.LocalServiceBinder;

class HealthGoalServiceConnection implements ServiceConnection {
    private final HealthGoal act;

    HealthGoalServiceConnection(HealthGoal activity) {
        act = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be a LocalServiceBinder, or this cast throws ClassCastException.
        act.uartService = ((LocalServiceBinder) service).getService();
        if (!act.uartService.initialize()) {
            Log.e("HealthGoal", "Unable to initialize Bluetooth");
            act.finish();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        act.uartService = null;
    }

}
