/*
 * Handles each BLE scan result. A device whose address already appears in the activity's devices
 * list is ignored. A new device is sent to the activity's handler as a message with code 11.
 */
package com.zalrenix.jungle.menu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Message;
import android.util.Log;

import java.util.Iterator;

class BtScanCallback implements BluetoothAdapter.LeScanCallback {
    final BtConnectActivity activity;
  BtScanCallback(BtConnectActivity act) {
    activity=act;
  }
  public void onLeScan(BluetoothDevice device, int rssi, byte[] record) {
    // The loop compares addresses rather than object identity, so a repeated advertisement from
    // the same device returns early.
    Iterator<BluetoothDevice> iter=activity.devices.iterator();
    while(iter.hasNext()){
      BluetoothDevice dev=iter.next();
      if(dev.getAddress().equals(device.getAddress()))
        return;
    }
    Log.d("BtConnectActivity", "add device:" + device.getAddress());
    // The device is not added to devices here. The message carries it to the handler's looper
    // thread.
    Message msg= new Message();
    msg.obj=device;
    msg.what=11;
    activity.handler.sendMessage(msg);
  }
}
