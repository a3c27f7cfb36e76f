/*
 * Handles the sync button by rate-limiting clicks to one every two seconds. When the UART service
 * is connected, it starts a data sync into the activity's sport and sleep stores, asks the device
 * for status and shows a toast. When the service is not connected, it shows a connect prompt
 * instead. It shares lastSyncTime, toast and syncing with MainActivity.
 */
package com.zalrenix.jungle;

import android.bluetooth.BluetoothProfile;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zalrenix.jungle.service.UartCommands;
import com.jungle.zhouhai.R;

class SyncClickListener implements View.OnClickListener {

    final MainActivity activity;
    
    SyncClickListener(MainActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onClick(View v) {
        //not sync too much...
        if ( (System.currentTimeMillis() - activity.lastSyncTime) < 2000L) {
            // Reached when fewer than 2000 ms have passed since the last accepted click. A click
            // 1500 ms later returns here, while one at 2000 ms or later goes on.
            Log.d("MainActivity", "do not sync to much..");
            return;
        }
        
        // The time is stamped before the connection check, so a click that only shows the connect
        // prompt still starts a new two-second window.
        activity.lastSyncTime = System.currentTimeMillis();
        
        // sync data
        Log.d("MainActivity", "sync data from device...");
        // With no service, the click is accepted but nothing is shown.
        if (activity.uartService != null) {
            if (activity.uartService.getState() == BluetoothProfile.STATE_CONNECTED) {
                // sportData and sleepData are still null here if bindDataSources has not been
                // called yet.
                activity.uartService.syncData(activity.sportData, activity.sleepData);
                
                byte[] value = UartCommands.statusCommand();
                activity.uartService.sendPacket(value);
                
                // A single Toast is created on first use and then reused with its text replaced,
                // both here and in the disconnected branch.
                if (activity.toast == null) {
                    activity.toast = Toast.makeText(activity.getApplicationContext(), R.string.syncing_data, Toast.LENGTH_SHORT);
                } else {
                    activity.toast.setText(R.string.syncing_data);
                }
                
                activity.toast.show();
                
                activity.syncing = true;
            } else {
                if (activity.toast == null) {
                    activity.toast = Toast.makeText(activity.getApplicationContext(), R.string.please_connect_bt, Toast.LENGTH_SHORT);
                } else {
                    activity.toast.setText(R.string.please_connect_bt);
                }
                
                activity.toast.show();
            }
        }
    }
}
