/*
 * Logs a back-to-menu message and finishes the TrendActivity passed to it.
 */
package com.zalrenix.jungle.menu;

import android.util.Log;
import android.view.View;

class TrendBackListener implements View.OnClickListener {
    final TrendActivity activity;
  TrendBackListener(TrendActivity activity) {
    this.activity=activity;
  }
  public void onClick(View view) {
    Log.d("TrendActivity", "back to menu");
    activity.finish();
  }
}
