/*
 * On click, writes the activity's alarm settings through saveAlarms and then finishes the
 * activity, in that order.
 */
package com.zalrenix.jungle.menu;

import android.view.View;

class AlarmCloseListener implements View.OnClickListener {
    final AlarmActivity activity;
  AlarmCloseListener(AlarmActivity act) {
    activity=act;
  }
  public void onClick(View view) {
    activity.saveAlarms();
    activity.finish();
  }
}
