/*
 * Starts a connection to the tapped device in the scan list, notifies the activity's handler, and
 * marks that row as binding.
 */
package com.zalrenix.jungle.menu;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jungle.zhouhai.R;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final private BtConnectActivity act;

    DeviceItemClickListener(BtConnectActivity activity) {
        act = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Log.d("BtConnectActivity", "On device list view click position:" + position);
        // position indexes act.devices, the same list DeviceListAdapter renders, so it names the
        // tapped row's device.
        act.deviceAddress = act.devices.get(position).getAddress();
        act.uartService.connect(act.deviceAddress);
        Message msg = new Message();
        msg.what = 268435458;
        act.handler.sendMessage(msg);

        // The previous row's status is blanked before the field is repointed, so only the latest
        // tapped row shows the binding text; the adapter also blanks it whenever a row is rebound.
        if(act.bindStatusText != null) {
            act.bindStatusText.setText("");
        }
        act.bindStatusText = (TextView) view.findViewById(R.id.device_status);
        act.bindStatusText.setText(R.string.device_mgr_binding);
    }
}
