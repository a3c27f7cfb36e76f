package com.zalrenix.jungle;

import android.util.Log;
import android.view.View;

/**
 * Opens the side drawer through the library call toggleMenu().
 */
class MenuButtonClickListener implements View.OnClickListener {

    final MainActivity activity;
    
    MenuButtonClickListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View arg0) {// open menu
        Log.d("MainActivity", "slide menu...");
        activity.menuDrawer.toggleMenu();
    }
}
