/*
 * Handles a pick in the language list dialog. It updates the label and sets one of three index
 * flags to 1. It also sets the language code and calls setDialogShowing with false. Finally it
 * moves the single selected mark to the clicked row and refreshes the adapter.
 */
package com.zalrenix.jungle.menu;

import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;

class LanguageSelectListener implements DialogInterface.OnClickListener {
    final SystemSettingActivity activity;
    final ArrayList<SettingItem> items;
    final SettingItemAdapter adapter;
  LanguageSelectListener(SystemSettingActivity act,ArrayList<SettingItem> list,SettingItemAdapter adapter){
    activity=act;
    items=list;
    this.adapter=adapter;
  }
  public void onClick(DialogInterface dialog, int id) {
    Log.d("SystemSettingActivity","dialogBuilder onClick id:" + id);
    // The id is used as a list position, so it must lie within items.
    activity.languageText.setText(items.get(id).getTitleRes());
    // This default means an id with no case keeps "zh_CN" and leaves the three index flags
    // unchanged.
    activity.language="zh_CN";
    switch (id) {
      case 0:
        activity.chineseLanguageIndex=1;
        activity.taiwanLanguageIndex=0;
        activity.englishLanguageIndex=0;
        activity.language="zh_CN";
        break;
      case 1:
        activity.englishLanguageIndex=1;
        activity.taiwanLanguageIndex=0;
        activity.chineseLanguageIndex=0;
        activity.language="en_US";
        break;
      case 2:
        activity.taiwanLanguageIndex=1;
        activity.englishLanguageIndex=0;
        activity.chineseLanguageIndex=0;
        activity.language="zh_TW";
        break;
      default:
        break;
    }
    activity.setDialogShowing(dialog, false);
    // Clearing every mark before setting one leaves exactly one row selected: picking id 1 of
    // three rows gives marks 0, 1, 0.
    for (int i = 0; i < items.size(); ++i) {
      items.get(i).setSelected(0);
    }
    items.get(id).setSelected(1);
    adapter.notifyDataSetChanged();
  }
}
