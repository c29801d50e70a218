package com.evdanix.cet.activity.words.intelligencewords;

/**
 * Ticks the review's question clock once a second while it is the question's clock and the
 * question is open.
 */
class CountdownThread extends Thread {
    private final IntelligentceActivity activity;

    CountdownThread(IntelligentceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!isInterrupted() && activity.countdownThread == this && !activity.isAnswerLocked) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            if (activity.countdownThread == this) {
                activity.handler.sendEmptyMessage(IntelligenceHandler.TICK);
            }
        }
    }
}
