/*
 * Writes the time picked in the dialog into the activity's alarm1 hour and minute fields. It then
 * shows that time as zero-padded HH:MM in the alarm1_time text view.
 */
package com.zalrenix.jungle.menu;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jungle.zhouhai.R;

class Alarm1TimeSetListener implements TimePickerDialog.OnTimeSetListener{
    final Alarm1TimeClickListener listener;
  Alarm1TimeSetListener(Alarm1TimeClickListener cl){
    listener=cl;
  }
  public void onTimeSet(TimePicker view, int hour, int minute){
    listener.activity.alarm1Hour=hour;
    listener.activity.alarm1Minute=minute;
    // Only values below 10 get a leading zero: hour 7 and minute 5 give "07:05", while 13 and 45
    // give "13:45".
    String hourString=(hour<10)?("0"+hour):(hour+"");
    String minuteString=(minute<10)?("0"+minute):(minute+"");
    TextView tv=(TextView)listener.activity.findViewById(R.id.alarm1_time);
    tv.setText(hourString+ ":" +minuteString);
  }
}
