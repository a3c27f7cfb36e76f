/*
 * Finishes the activity with RESULT_OK and an intent whose extras carry the activity's current
 * connected flag under "connect_status", for the caller to read from the result.
 */
package com.zalrenix.jungle.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class UnbindBackListener implements View.OnClickListener {
    final UnbindAvtivity activity;
  UnbindBackListener(UnbindAvtivity act){
    activity=act;
  }
  public void onClick(View view) {
    Log.d("UnbindAvtivity", "back to menu");
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putBoolean("connect_status",activity.connected);
    intent.putExtras(bundle);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }
}
