package com.evdanix.cet.activity.words.wordlearned;

/**
 * Ticks the learn page's word timer once a second until it is interrupted.
 */
class CountdownTimer extends Thread {
    private final WordsLearnedActivity activity;

    CountdownTimer(WordsLearnedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                Thread.sleep(activity.second);
            } catch (InterruptedException e) {
                return;
            }
            activity.handler.sendEmptyMessage(0);
        }
    }
}
