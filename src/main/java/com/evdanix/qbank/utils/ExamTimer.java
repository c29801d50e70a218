/*
 * Keeps one shared exam clock that ticks each second on the main thread once started for a paper
 * in mode 1, 2 or 3. Each tick first runs the save listener, then writes the elapsed seconds into
 * the paper and reports them. Modes 1 and 2 report elapsed seconds, while mode 3 reports the
 * seconds left, then stops itself and fires the finish listener at zero. Counting resumes from the
 * paper's saved use time.
 */
package com.evdanix.qbank.utils;

import com.evdanix.qbank.bean.answer.PaperEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ExamTimer {
    private static ExamTimer instance;
    private int mode;
    private int pauseState;
    private PaperEntity paper;
    private Disposable timerDisposable;
    private TickListener tickListener;
    private FinishListener finishListener;
    private SaveListener saveListener;
    private ExamTimer() {
    }

    /**
     * 获取当前实例
     */
    public static ExamTimer getInstance() {
        // Created on first call and reused afterwards, so the listeners and the running
        // subscription carry over until they are replaced or stopped.
        if (instance == null) {
            instance = new ExamTimer();
        }
        return instance;
    }

    private void onTimerTick(Long aLong) throws Exception{
      if (saveListener!=null){
          saveListener.onSave();
      }
        if (paper != null) {
            paper.setUseTime(aLong.intValue());
            notifyTick();
        }
    }

    private void notifyTick() {
        long useTime = paper.getUseTime();
        if (mode == 3) {
            //倒计时：limitSecond是秒，totalTime是分钟，需要转换
            long limitSecond = paper.getTotalTime() * 60 - useTime;
            if (tickListener!=null){
                tickListener.onTick(limitSecond);
            }
            if (limitSecond<=0){
                //时间到，停止计时
                timerDisposable.dispose();
                if (finishListener!=null){
                    finishListener.onFinish();
                }
            }
        } else {
            if (mode == 2 || mode == 1) {
                if (tickListener!=null){
                    tickListener.onTick(useTime);
                }

            }
        }
    }

    private void startTimer() {
        // Emits useTime, useTime+1 and so on, starting at once and then every second, so a paper
        // saved at 120 seconds shows 120 straight away.
        timerDisposable = Observable.intervalRange(paper.getUseTime(), Integer.MAX_VALUE, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long aLong) -> {
                    onTimerTick(aLong);

                });
    }


    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setSaveListener(SaveListener saveListener){
        this.saveListener=saveListener;
    }

    public void setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
    }

    public void start(PaperEntity paper, int mode, int pauseState) {
        this.mode = mode;
        this.pauseState = pauseState;
        PaperEntity previous = this.paper;
        this.paper = paper;
        // The paper is stored before this check, so a null paper leaves any running subscription
        // ticking but with no elapsed time written.
        if (paper == null) {
            return;
        }
        // Only pause states -1, 0 and 2 allow counting; any other state stops the timer.
        if (!(pauseState == -1 || pauseState == 0 || pauseState == 2)) {
            stop();
            return;
        }
        if (mode == 2 || mode == 1 || mode == 3) {
            //这几种模式会开启计时
            if (previous != paper) {
                stop();
            }
            if (timerDisposable == null || timerDisposable.isDisposed()) {
                startTimer();
            }
        }
    }

    public void stop() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    public interface FinishListener {  //考试完成监听
        void onFinish();
    }

    public interface TickListener {  //计时监听
        void onTick(long seconds);
    }

    public interface SaveListener{
        void onSave();
    }
}
