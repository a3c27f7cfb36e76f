/*
 * Opens a 24-hour TimePickerDialog preset to the activity's alarm1Hour and alarm1Minute. The
 * chosen time comes back through an Alarm1TimeSetListener that holds this listener.
 */
package com.zalrenix.jungle.menu;

import android.app.TimePickerDialog;
import android.util.Log;
import android.view.View;

class Alarm1TimeClickListener implements View.OnClickListener{
    final AlarmActivity activity;
  Alarm1TimeClickListener(AlarmActivity act){
    activity=act;
  }
  public void onClick(View v){
    Log.d(activity.tag,"mAlarm1Time onClick");
    TimePickerDialog tpd=new TimePickerDialog(activity.context, new Alarm1TimeSetListener(this),activity.alarm1Hour,
    activity.alarm1Minute,true);
    tpd.show();
  }
}
