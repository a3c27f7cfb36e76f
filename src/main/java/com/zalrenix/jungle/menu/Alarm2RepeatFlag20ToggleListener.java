/*
 * Flips bit 0x20 of the activity's alarm2Repeat mask on each click and leaves the other bits as
 * they are.
 */
package com.zalrenix.jungle.menu;

import android.view.View;

import com.jungle.zhouhai.R;

class Alarm2RepeatFlag20ToggleListener implements View.OnClickListener{
    final AlarmActivity activity;
  Alarm2RepeatFlag20ToggleListener(AlarmActivity act){
    activity=act;
  }
  public void onClick(View v){
    // Example: mask 0x21 becomes 0x01 with the ota_upgrade_btn_off background; clicking again
    // gives 0x21 and ota_upgrade_btn.
    if((activity.alarm2Repeat&0x20) !=0){
      activity.alarm2Repeat&=~0x20;
      v.setBackgroundResource(R.drawable.ota_upgrade_btn_off);
    }else{
      activity.alarm2Repeat|=0x20;
      v.setBackgroundResource(R.drawable.ota_upgrade_btn);
    }

  }
}
