package com.evdanix.cet.activity.words.wrongwords;

/**
 * Ticks the drill's question clock once a second while it is the question's clock and the time
 * is not over.
 */
class CountdownThread extends Thread {
    private final WrongWordActivity activity;

    CountdownThread(WrongWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!isInterrupted() && activity.timerThread == this && !activity.timeUp) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            if (activity.timerThread == this) {
                activity.handler.sendEmptyMessage(TimerHandler.TICK);
            }
        }
    }
}
