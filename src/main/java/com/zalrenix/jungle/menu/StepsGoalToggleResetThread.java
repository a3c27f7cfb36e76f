package com.zalrenix.jungle.menu;

/**
 * Sets act.awaitingFirstTap back to true after 1.5 seconds unless a second tap already did.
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
            if (!toggle.act.awaitingFirstTap) {
                toggle.act.awaitingFirstTap = true;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } 
    }
}
