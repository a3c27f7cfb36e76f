/*
 * Connects MainActivity to the local UART service. On connect it stores the service and
 * initializes it, finishing the activity if that fails. It then connects to a known device
 * address, hands over the sport and sleep stores, and posts a handler message one second later.
 */
package com.zalrenix.jungle;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.zalrenix.jungle.service.LocalServiceBinder;

class BluetoothServiceConnection implements ServiceConnection {
	
	final MainActivity activity;
	
	BluetoothServiceConnection(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName className, IBinder rawBinder) {
		activity.uartService = ((LocalServiceBinder) rawBinder).getService();
		Log.d("MainActivity", "onServiceConnected mService= " + activity.uartService);
		if (!activity.uartService.initialize()) {
			Log.e("MainActivity", "Unable to initialize Bluetooth");
			activity.finish();
		}
		
		if (activity.deviceAddress != null) {
			activity.uartService.connect(activity.deviceAddress);
		}
		
		
		activity.uartService.setDataSources(activity.sportData, activity.sleepData);
		activity.handler.sendEmptyMessageDelayed(0, 1000);
	}
	
	@Override
	public void onServiceDisconnected(ComponentName classname) {
		// From here, activity.uartService stays null until onServiceConnected runs again.
		activity.uartService = null;
	}
}
