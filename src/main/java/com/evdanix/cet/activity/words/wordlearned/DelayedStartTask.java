package com.evdanix.cet.activity.words.wordlearned;

/**
 * After a right answer the practice shows it for a moment, then moves on to the next word.
 */
class DelayedStartTask extends Thread {
    private final WordsPriseActivity activity;

    DelayedStartTask(WordsPriseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            return;
        }
        activity.handler.sendEmptyMessage(PauseHandler.NEXT);
    }
}
