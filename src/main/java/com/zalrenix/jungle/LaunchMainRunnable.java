/*
 * Opens MainActivity from the splash and finishes the splash, so pressing Back on the main screen
 * does not return to it.
 */
package com.zalrenix.jungle;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {
    final FbandSplashActivity activity; 
    
    LaunchMainRunnable(FbandSplashActivity act) {
        this.activity = act; 
    }
    
    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);   
        activity.finish();
    }
}
