/*
 * Empties the device list and refreshes the adapter, stops the LE scan, then posts message code
 * 268435457 to the handler after one second.
 */
package com.zalrenix.jungle.menu;

import android.os.Message;
import android.view.View;

class ScanStopClickListener implements View.OnClickListener {
    private final BtConnectActivity act;

    ScanStopClickListener(BtConnectActivity activity) {
        act = activity;
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        act.devices.clear();
        act.deviceAdapter.notifyDataSetChanged();
        msg.what = 268435457;
        // stop scanning
        act.bluetoothAdapter.stopLeScan(act.leScanCallback);
        act.handler.sendMessageDelayed(msg, 1000L);
    }

}
