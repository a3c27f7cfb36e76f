/*
 * Opens a 24-hour TimePickerDialog preset to the activity's alarm2Hour and alarm2Minute. The
 * chosen time comes back through an Alarm2TimeSetListener that holds this listener.
 */
package com.zalrenix.jungle.menu;

import android.app.TimePickerDialog;
import android.util.Log;
import android.view.View;

class Alarm2TimeClickListener implements View.OnClickListener{
    final AlarmActivity activity;
  Alarm2TimeClickListener(AlarmActivity act){
    activity=act;
  }
  public void onClick(View v){
    Log.d(activity.tag,"mAlarm1Time onClick");
    TimePickerDialog tpd=new TimePickerDialog(activity.context, new Alarm2TimeSetListener(this),activity.alarm2Hour,
    activity.alarm2Minute,true);
    tpd.show();
  }
}
