/*
 * Stores the activity's current language code under the "language" preference key, then calls the
 * activity's restartApp.
 */
package com.zalrenix.jungle.menu;

import android.content.DialogInterface;

class LanguageSaveListener implements DialogInterface.OnClickListener {
    final SystemSettingActivity activity;
  LanguageSaveListener(SystemSettingActivity act){
    activity=act;
  }
  public void onClick(DialogInterface dlg, int value) {
    activity.preferences.putString("language",activity.language);
    activity.restartApp();
  }
}
