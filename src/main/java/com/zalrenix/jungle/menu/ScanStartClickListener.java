/*
 * Switches BtConnectActivity's views to the searching state, drops any current connection, and
 * posts a delayed message to the activity's handler.
 */
package com.zalrenix.jungle.menu;

import android.os.Message;
import android.view.View;

import com.jungle.zhouhai.R;

class ScanStartClickListener implements View.OnClickListener {
    private final BtConnectActivity act;

    ScanStartClickListener(BtConnectActivity activity) {
        act = activity;
    }

    @Override
    public void onClick(View v) {
        act.searchIcon.setImageResource(R.drawable.device_mgr_search);
        act.searchText.setText(R.string.device_mgr_searching);
        act.actionButton.setText(R.string.device_mgr_research);
        act.bondDeviceInfo.setVisibility(View.GONE);

        // disconnectRequested is set before disconnect() is called; the whole block is skipped
        // while no service is bound.
        if(act.uartService != null) {
            act.uartService.disconnectRequested = true;
            act.uartService.disconnect();
            act.bound = false;
        }
        Message msg = new Message();
        msg.what = 268435457;
        // Message code 268435457 is posted 500 ms later, after the disconnect has been requested.
        act.handler.sendMessageDelayed(msg, 500L);
    }

}
