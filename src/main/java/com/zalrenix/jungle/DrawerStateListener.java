/*
 * Watches the side drawer and, when it reaches the closed state, refreshes whichever tab fragment
 * MainActivity marks as current. Slide events are ignored.
 */
package com.zalrenix.jungle;

import net.simonvt.menudrawer.MenuDrawer;

class DrawerStateListener implements MenuDrawer.OnDrawerStateChangeListener {
    final MainActivity activity;
    
    DrawerStateListener(MainActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onDrawerSlide(float openRatio, int offsetPixels) {
        
    }

    @Override
    public void onDrawerStateChange(int oldState, int newState) {
        // 0: drawer closed
        if (newState == 0) {
            // Only the fragment on screen is refreshed. If neither fragment is current, closing
            // the drawer does nothing.
            if (activity.currentFragment == activity.sportFragment) { //refresh all data views
                activity.sportFragment.refreshAll();
            } else if (activity.currentFragment == activity.sleepFragment) { //refresh selected data views
                activity.sleepFragment.refreshSelectedDay();
            }
        }
    }
}
