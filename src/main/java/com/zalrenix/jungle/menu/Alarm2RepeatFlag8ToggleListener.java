/*
 * Flips bit 0x8 of the activity's alarm2Repeat mask on each click and leaves the other bits as
 * they are.
 */
package com.zalrenix.jungle.menu;

import android.view.View;

import com.jungle.zhouhai.R;

class Alarm2RepeatFlag8ToggleListener implements View.OnClickListener{
    final AlarmActivity activity;
  Alarm2RepeatFlag8ToggleListener(AlarmActivity act){
    activity=act;
  }
  public void onClick(View v){
    // Example: mask 0x09 becomes 0x01 with the ota_upgrade_btn_off background; clicking again
    // gives 0x09 and ota_upgrade_btn.
    if((activity.alarm2Repeat&0x8) !=0){
      activity.alarm2Repeat&=~0x8;
      v.setBackgroundResource(R.drawable.ota_upgrade_btn_off);
    }else{
      activity.alarm2Repeat|=0x8;
      v.setBackgroundResource(R.drawable.ota_upgrade_btn);
    }
  }
}
