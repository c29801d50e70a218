package com.evdanix.cet.activity.words.wrongwords;

/**
 * After a right answer the drill shows it for a moment, then moves on to the next question.
 */
class DelayThread extends Thread {
    private final WrongWordActivity activity;

    DelayThread(WrongWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            return;
        }
        activity.handler.sendEmptyMessage(TimerHandler.NEXT);
    }
}
