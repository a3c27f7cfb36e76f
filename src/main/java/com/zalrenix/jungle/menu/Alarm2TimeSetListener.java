/*
 * Writes the time picked in the dialog into the activity's alarm2 hour and minute fields. It then
 * shows that time as zero-padded HH:MM in the alarm2_time text view.
 */
package com.zalrenix.jungle.menu;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jungle.zhouhai.R;

class Alarm2TimeSetListener implements TimePickerDialog.OnTimeSetListener{
    final Alarm2TimeClickListener listener;
  Alarm2TimeSetListener(Alarm2TimeClickListener cl){
    listener=cl;
  }
  public void onTimeSet(TimePicker view, int hour, int minute){
    listener.activity.alarm2Hour=hour;
    listener.activity.alarm2Minute=minute;
    // Only values below 10 get a leading zero: hour 9 and minute 0 give "09:00", while 21 and 30
    // give "21:30".
    String hourString=(hour<10)?("0"+hour):(hour+"");
    String minuteString=(minute<10)?("0"+minute):(minute+"");
    TextView tv=(TextView)listener.activity.findViewById(R.id.alarm2_time);
    tv.setText(hourString+ ":" +minuteString);
  }
}
