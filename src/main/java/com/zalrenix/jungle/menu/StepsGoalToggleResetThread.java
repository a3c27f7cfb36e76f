package com.zalrenix.jungle.menu;

/**
 * Sets act.connected back to true after 1.5 seconds unless something else already did.
 */
class StepsGoalToggleResetThread extends Thread {
    final private StepsGoalToggleListener toggle;

    StepsGoalToggleResetThread(StepsGoalToggleListener toggle) {
        this.toggle = toggle;
    }
    @Override 
    public void run() { 
        try {
            sleep(1500L);
            if (!toggle.act.connected) {
                toggle.act.connected = true;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } 
    }
}
