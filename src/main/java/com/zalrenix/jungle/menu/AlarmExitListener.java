/*
 * On click, calls the activity's saveAlarms first and then finishes the activity.
 */
package com.zalrenix.jungle.menu;

import android.view.View;

class AlarmExitListener implements View.OnClickListener{
    final AlarmActivity activity;
  AlarmExitListener(AlarmActivity act){
    activity=act;
  }
  public void onClick(View v){
    activity.saveAlarms();
    activity.finish();
  }
}
