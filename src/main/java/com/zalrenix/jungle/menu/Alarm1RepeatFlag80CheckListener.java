/*
 * Copies a compound button's checked state into bit 0x80 of alarm1Repeat. The bit is set or
 * cleared rather than flipped, and no background changes.
 */
package com.zalrenix.jungle.menu;

import android.widget.CompoundButton;

class Alarm1RepeatFlag80CheckListener implements CompoundButton.OnCheckedChangeListener {
    final AlarmActivity activity;
  Alarm1RepeatFlag80CheckListener(AlarmActivity act){
    activity=act;
  }
  public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
    if(isChecked){
      activity.alarm1Repeat|=0x80;
    }else{
      activity.alarm1Repeat&=~0x80;
    }
  }
}
