/*
 * Click handler that leaves the Bluetooth connect screen by returning RESULT_OK with a
 * "connect_status" boolean extra, read from the activity's bound field at click time.
 */
package com.zalrenix.jungle.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class BtBackClickListener implements View.OnClickListener {
	final BtConnectActivity btConnect;

	BtBackClickListener(BtConnectActivity btConnectActivity) {
		this.btConnect = btConnectActivity;
	}

	@Override
	public void onClick(View view) {
		Log.d("BtConnectActivity", "back to menu");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("connect_status", this.btConnect.bound);
		intent.putExtras(bundle);
		// The result is set before finish() so that the caller receives it.
		this.btConnect.setResult(Activity.RESULT_OK, intent);
		this.btConnect.finish();
	}
}
