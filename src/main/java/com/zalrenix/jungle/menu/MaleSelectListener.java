package com.zalrenix.jungle.menu;

import android.util.Log;
import android.view.View;

import com.jungle.zhouhai.R;

/**
 * Marks male as chosen by swapping the two button backgrounds and saves the choice.
 */
class MaleSelectListener implements View.OnClickListener {
    final private MyInfoActivity act;

    MaleSelectListener(MyInfoActivity activity) {
        act = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("MyInfoActivity", "select gender male");
        act.maleText.setBackground(act.getResources().getDrawable(R.drawable.ota_upgrade_btn));
        act.femaleText.setBackground(act.getResources().getDrawable(R.drawable.ota_upgrade_btn_off));
        act.preferences.putString("gender", "male");
    }

}
