/*
 * Returns the user info packet built by MyInfoActivity to the caller under the "value" extra with
 * RESULT_OK, then finishes.
 */
package com.zalrenix.jungle.menu;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class MyInfoSaveClickListener implements View.OnClickListener {
    final private MyInfoActivity act;

    MyInfoSaveClickListener(MyInfoActivity activity) {
        act = activity;
    }
    @Override
    public void onClick(View v) {
        Log.d("MyInfoActivity", "back to menu");
        Intent i = new Intent();
        i.putExtra("value", act.buildUserInfoPacket());
        // The result must be set before finish() for the caller to receive it.
        act.setResult(Activity.RESULT_OK, i);
        act.finish();
    }

}
