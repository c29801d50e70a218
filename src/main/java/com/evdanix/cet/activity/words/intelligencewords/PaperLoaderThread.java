package com.evdanix.cet.activity.words.intelligencewords;

/**
 * After a right answer the review shows it for a moment, then moves on to the next question.
 */
class PaperLoaderThread extends Thread {
    private final IntelligentceActivity activity;

    PaperLoaderThread(IntelligentceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            return;
        }
        activity.handler.sendEmptyMessage(IntelligenceHandler.NEXT);
    }
}
