/*
 * Handles a choice in the length unit dialog: updates the shown unit, records the choice in the
 * activity's index fields and in unitNames[0], and marks the chosen row as the only selected one.
 */
package com.zalrenix.jungle.menu;

import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;

class LengthUnitDialogListener implements DialogInterface.OnClickListener {
    final private SystemSettingActivity act;
    final private ArrayList<SettingItem> list;
    final private String[] unitNames;
    final private SettingItemAdapter adapter;

    LengthUnitDialogListener(SystemSettingActivity activity, ArrayList<SettingItem> list, String[] unitNames, SettingItemAdapter adapter) {
        act = activity;
        this.list = list;
        this.unitNames = unitNames;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("SystemSettingActivity", "dialogBuilder onClick id:" + which);
        act.lengthUnitText.setText(list.get(which).getTitleRes());

        // Choice 0 gives englishUnitIndex 1, metricUnitIndex 0 and name "em"; any other choice
        // gives the reverse and "km". LengthUnitConfirmListener saves element 0 of the array it
        // holds.
        if (which == 0) {
            act.englishUnitIndex = 1;
            act.metricUnitIndex = 0;
            unitNames[0] = "em";
        } else {
            act.englishUnitIndex = 0;
            act.metricUnitIndex = 1;
            unitNames[0] = "km";
        }
        act.setDialogShowing(dialog, false);

        // Every row is cleared before the chosen one is set, so exactly one row ends up selected;
        // notifyDataSetChanged then redraws the list.
        for(int i = 0; i < list.size(); i++) {
                list.get(i).setSelected(0);
        }
        list.get(which).setSelected(1);
        adapter.notifyDataSetChanged();


    }
}
