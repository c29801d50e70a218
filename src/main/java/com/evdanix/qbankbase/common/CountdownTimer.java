package com.evdanix.qbankbase.common;

import android.os.Handler;
import android.os.Looper;

import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.TitleGroup;

/**
 * The answer time of the shared paper (QbankDataManager): while started it adds a second to the
 * paper's used time each second. Mode 3 (timed exam) counts down from the paper's limit and tells
 * the session listener when time is up; modes 1 and 2 count up; modes 4, 5 and a finished paper
 * (status 100) are not timed.
 */
public final class CountdownTimer {
    private static final CountdownTimer INSTANCE = new CountdownTimer();

    public interface TimeListener {
        void onTick(long currentSeconds);
    }

    public interface SessionListener {
        void onTimeUp();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeListener timeListener;
    private SessionListener sessionListener;
    private int paperMode;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Paper<TitleGroup> paper = QbankDataManager.getInstance().getPaper();
            if (!running || paper == null) {
                return;
            }
            paper.setUsedTime(paper.getUsedTime() + 1);
            if (paperMode == 3) {
                long left = paper.getTime() * 60L - paper.getUsedTime();
                if (timeListener != null) {
                    timeListener.onTick(Math.max(left, 0));
                }
                if (left <= 0) {
                    running = false;
                    if (sessionListener != null) {
                        sessionListener.onTimeUp();
                    }
                    return;
                }
            } else if (timeListener != null) {
                timeListener.onTick(paper.getUsedTime());
            }
            handler.postDelayed(this, 1000L);
        }
    };

    private CountdownTimer() {
    }

    public static CountdownTimer getInstance() {
        return INSTANCE;
    }

    public void start(int paperMode, int paperStatus) {
        stop();
        this.paperMode = paperMode;
        if (paperStatus == 100 || paperMode == 4 || paperMode == 5 || paperMode == 0) {
            return;
        }
        running = true;
        handler.postDelayed(tick, 1000L);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public void setSessionListener(SessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }
}
