/*
 * Flips bit 0x10 of the activity's alarm1Repeat mask on each click and leaves the other bits as
 * they are.
 */
package com.zalrenix.jungle.menu;

import android.view.View;

import com.jungle.zhouhai.R;

class Alarm1RepeatFlag10ToggleListener implements View.OnClickListener{
    final AlarmActivity activity;
  Alarm1RepeatFlag10ToggleListener(AlarmActivity act){
    activity=act;
  }
  public void onClick(View v){
    // Example: mask 0x13 becomes 0x03 and the view gets ota_upgrade_btn_off; a second click
    // restores 0x13 with ota_upgrade_btn.
    if((activity.alarm1Repeat&0x10) !=0){
      activity.alarm1Repeat&=~0x10;
      v.setBackgroundResource(R.drawable.ota_upgrade_btn_off);
    }else{
      activity.alarm1Repeat|=0x10;
      v.setBackgroundResource(R.drawable.ota_upgrade_btn);
    }
  }
}
