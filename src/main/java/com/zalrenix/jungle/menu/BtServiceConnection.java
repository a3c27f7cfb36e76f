/*
 * Hands the bound UART service to BtConnectActivity: on connect it initializes the service and
 * gives it the activity's handler, finishing the activity if initialization fails, and on
 * disconnect it clears the activity's reference to null.
 */
package com.zalrenix.jungle.menu;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.zalrenix.jungle.service.LocalServiceBinder;

class BtServiceConnection implements ServiceConnection {
    private final BtConnectActivity act;

    BtServiceConnection(BtConnectActivity activity) {
        act = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be a LocalServiceBinder, or this cast throws ClassCastException.
        act.uartService = ((LocalServiceBinder) service).getService();
        if (!act.uartService.initialize()) {
            Log.e("BtConnectActivity", "Unable to initialize Bluetooth");
            // finish() does not return from this method, so setHandler below runs whether
            // initialization succeeded or not.
            act.finish();
        }
        act.uartService.setHandler(act.handler);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        act.uartService = null;
    }

}
