/*
 * Receives the bound service for SleepSubinfoActivity and writes into its package-private fields:
 * mService on connect and null on disconnect, and sleepDataSource from the service's store.
 */
package com.zalrenix.jungle.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.zalrenix.jungle.service.LocalServiceBinder;

class SleepServiceConnection implements ServiceConnection {

	private final SleepSubinfoActivity activity;

	SleepServiceConnection(SleepSubinfoActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder rawBinder) {
		// The binder must be a LocalServiceBinder, or this cast throws ClassCastException.
		activity.mService = ((LocalServiceBinder) rawBinder).getService();
		Log.d("SleepSubinfoActivity", "onServiceConnected mService= " + activity.mService);
		if (!activity.mService.initialize()) {
			Log.e("SleepSubinfoActivity", "Unable to initialize Bluetooth");
			activity.finish();
		}

		activity.sleepDataSource = activity.mService.nightDataStore;
		// Tells the activity's handler, with code 0x010001, that sleepDataSource now points at the
		// service's store.
		Message msg = new Message();
		msg.what = 0x010001;
		activity.handler.sendMessage(msg);

	}

	@Override
	public void onServiceDisconnected(ComponentName classname) {
		activity.mService = null;
	}

}
