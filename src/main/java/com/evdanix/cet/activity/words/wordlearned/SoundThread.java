/*
 * Background thread that posts SHOW_NUMBER with 3, 2 and 1 as arg1 to the activity's handler, then
 * posts START_PRACTICE.
 */
package com.evdanix.cet.activity.words.wordlearned;

/**
 * Counts in the practice: 3, 2, 1 a second apart, then the practice starts.
 */
class SoundThread extends Thread {
    private final BeforePracticeActivity activity;

    SoundThread(BeforePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            for (int n = 3; n > 0; n--) {
                activity.handler.obtainMessage(PracticeHandler.SHOW_NUMBER, n, 0).sendToTarget();
                // Each number is followed by a one-second sleep, so START_PRACTICE arrives about
                // three seconds after the thread starts.
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            // Interruption ends the count-in without posting START_PRACTICE.
            return;
        }
        activity.handler.sendEmptyMessage(PracticeHandler.START_PRACTICE);
    }
}
