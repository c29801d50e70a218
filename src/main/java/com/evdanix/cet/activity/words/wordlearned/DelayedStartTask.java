package com.evdanix.cet.activity.words.wordlearned;

import android.os.Handler;

/**
 * After a right answer the practice shows it for a moment, then moves on to the next word. The
 * other legacy words screens' delay threads send their own NEXT to their own handler the same way.
 */
public class DelayedStartTask extends Thread {
    private final Handler handler;
    private final int what;

    DelayedStartTask(WordsPriseActivity activity) {
        this(activity.handler, PauseHandler.NEXT);
    }

    protected DelayedStartTask(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            return;
        }
        handler.sendEmptyMessage(what);
    }
}
