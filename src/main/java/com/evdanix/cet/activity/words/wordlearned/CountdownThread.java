package com.evdanix.cet.activity.words.wordlearned;

/**
 * Ticks the practice page's word clock once a second until the word's time is over.
 */
class CountdownThread extends Thread {
    private final WordsPriseActivity activity;

    CountdownThread(WordsPriseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!isInterrupted() && !activity.timeUp) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            activity.handler.sendEmptyMessage(PauseHandler.TICK);
        }
    }
}
