/*
 * Opens the device connection screen from the drawer's device row and passes the activity's
 * current connected flag to it as bt_status.
 */
package com.zalrenix.jungle;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zalrenix.jungle.menu.BtConnectActivity;

class ConnectClickListener implements View.OnClickListener {

    final MainActivity activity;
    
    ConnectClickListener(MainActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onClick(View v) {
        Log.d("MainActivity", "connect device");
        // When not connected, the service is closed before the connect screen opens, once it is
        // bound.
        if (!activity.connected && activity.uartService != null) {
            activity.uartService.close();
        }
        Intent bondIntent = new Intent(activity, BtConnectActivity.class);
        bondIntent.putExtra("bt_status", activity.connected);
        // Started for REQUEST_BT_CONNECT, so onActivityResult later reads the screen's
        // connect_status extra into activity.connected and updates the status and battery texts.
        activity.startActivityForResult(bondIntent, activity.REQUEST_BT_CONNECT);
    }
}
