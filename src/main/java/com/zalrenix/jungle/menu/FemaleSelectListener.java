/*
 * Marks female as the selected gender: the female label gets the active button background, the
 * male label the off background, and "female" is saved under "gender".
 */
package com.zalrenix.jungle.menu;

import android.util.Log;
import android.view.View;

import com.jungle.zhouhai.R;

class FemaleSelectListener implements View.OnClickListener {
    final private MyInfoActivity act;

    FemaleSelectListener(MyInfoActivity activity) {
        act = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("MyInfoActivity", "select female");
        act.femaleText.setBackground(act.getResources().getDrawable(R.drawable.ota_upgrade_btn));
        act.maleText.setBackground(act.getResources().getDrawable(R.drawable.ota_upgrade_btn_off));
        act.preferences.putString("gender", "female");
    }

}
