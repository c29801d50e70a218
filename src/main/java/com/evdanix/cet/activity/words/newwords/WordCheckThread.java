package com.evdanix.cet.activity.words.newwords;

/**
 * After a right answer the card shows it for a moment, then the screen moves on.
 */
class WordCheckThread extends Thread {
    private final NewwordsActivity activity;

    WordCheckThread(NewwordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            return;
        }
        activity.handler.sendEmptyMessage(NewwordsHandler.NEXT);
    }
}
