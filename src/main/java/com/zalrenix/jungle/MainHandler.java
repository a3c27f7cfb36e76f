/*
 * Handles messages posted to MainActivity's handler. A message whose what is 0 sends a status
 * command while the UART service is connected. Any other what is ignored here, but every message
 * still reaches Handler's default handling.
 */
package com.zalrenix.jungle;

import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Message;

import com.zalrenix.jungle.service.UartCommands;

class MainHandler extends Handler {
    final MainActivity activity;
    
    MainHandler(MainActivity act) {
        this.activity = act;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            if (activity.uartService != null && activity.uartService.getState() == BluetoothProfile.STATE_CONNECTED) {
                byte[] value = UartCommands.statusCommand();
                activity.uartService.sendPacket(value);
            }
            break;
        }
        
        super.handleMessage(msg);
    }
}
