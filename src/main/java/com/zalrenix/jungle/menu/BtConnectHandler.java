/*
 * Handler that passes every message to the activity's handleMessage and then runs the base Handler
 * handling.
 */
package com.zalrenix.jungle.menu;

import android.os.Handler;
import android.os.Message;

class BtConnectHandler extends Handler {

	final BtConnectActivity btConnect;

	BtConnectHandler(BtConnectActivity activity) {
		super();
		this.btConnect = activity;
	}

	@Override
	public void handleMessage(Message message) {
		this.btConnect.handleMessage(message);
		super.handleMessage(message);
	}
}
