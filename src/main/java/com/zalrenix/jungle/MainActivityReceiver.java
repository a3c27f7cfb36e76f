/*
 * Reacts to UART service broadcasts by updating MainActivity's shared fields and views. A
 * services-discovered event marks the device connected only when it is bonded. A sync-completed
 * event ends an active sync with a toast and refreshes whichever sleep or sport fragment is
 * showing. A disconnect resets the status and battery text. The discovery branch reads
 * activity.uartService directly, so the service must be bound by then.
 */
package com.zalrenix.jungle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.jungle.zhouhai.R;

class MainActivityReceiver extends BroadcastReceiver {
	
	final MainActivity activity;
	
	MainActivityReceiver (MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Log.d("MainActivity", "onReceive:" + action);
        if (action.equals("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE")) {
        	// incoming data needs no handling here
        } else if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED")) {
            if (activity.uartService.isBonded()) {
            	activity.deviceStatusText.setText(R.string.home_bond);
            	activity.connected = true;
            	activity.updateBatteryInfo();
            }
        } else if (action.equals("com.nordicsemi.nrfUART.UPDATE_BATTERY_INFO")) {
        	activity.updateBatteryInfo();
        } else if (action.equals("com.nordicsemi.nrfUART.ACTION_DATA_SYNC_COMPLITED")) {
        	if (activity.syncing) {
        		// One toast instance is kept on the activity and reused rather than created per
        		// event.
        		if (activity.toast == null) {
        			activity.toast = Toast.makeText(activity.getApplicationContext(),  R.string.setting_sync_finish, Toast.LENGTH_SHORT);
        		} else {
        			activity.toast.setText(R.string.setting_sync_finish);
        		}
            	
            	activity.toast.show();
            	// Only a sync the activity flagged as running gets the toast, and the flag is
            	// cleared so later completions stay silent.
            	activity.syncing = false;
        	}
        	
        	// Identity comparison against the two stored fragments; if neither is current, nothing
        	// is refreshed.
        	if (activity.currentFragment == activity.sportFragment) {
        		activity.sportFragment.refreshAll();
        	} else 
        	if (activity.currentFragment == activity.sleepFragment) {
        		activity.sleepFragment.refreshSelectedDay();
        	}
        } else if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED")) {
        	activity.connected = false;
        	activity.deviceStatusText.setText(R.string.home_not_bind);
        	activity.batteryText.setText(R.string.menu_bind_notice);
            // Clearing all four compound drawables removes the battery icon from the notice text.
            activity.batteryText.setCompoundDrawables(null, null, null, null);
        }
    }
}
