/*
 * Copies a compound button's checked state into bit 0x80 of alarm2Repeat. The bit is set or
 * cleared rather than flipped, and no background changes.
 */
package com.zalrenix.jungle.menu;

import android.widget.CompoundButton;

class Alarm2RepeatFlag80CheckListener implements CompoundButton.OnCheckedChangeListener {
    final AlarmActivity activity;
  Alarm2RepeatFlag80CheckListener(AlarmActivity act){
    activity=act;
  }
  public void onCheckedChanged(CompoundButton cb,boolean isChecked){
    if(isChecked){
      activity.alarm2Repeat|=0x80;
    }else{
      activity.alarm2Repeat&=~0x80;
    }
  }
}
