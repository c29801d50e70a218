/*
 * Counts down on the flash-sale detail's buy button until the sale starts, then turns the button
 * into the live buy control. CountDownTimer calls onTick at each interval with the time left, and
 * onFinish once at the end. The click subscription is made only in onFinish, so taps before the
 * start reach no handler.
 */
package com.evdanix.cet.activity.forum.view;

import android.os.CountDownTimer;

import com.evdanix.cet4.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * The wait until a flash sale starts: the buy button counts down (hh:mm:ss); at the start it shows
 * the remaining stock and takes taps.
 */
final class QiangGouCountDownTimer extends CountDownTimer {
    private final ForumQiangGouDeatilActivity activity;

    QiangGouCountDownTimer(ForumQiangGouDeatilActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long s = millisUntilFinished / 1000;
        // Example: 3,725,400 ms left gives s = 3725, shown as 01:02:05; hours are not wrapped at
        // 24.
        activity.buyButton.setText(String.format(java.util.Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }

    @Override
    public void onFinish() {
        activity.buyButton.setText(activity.getString(R.string.cet_qianggou_shengyu) + activity.remainingStock);
        activity.buyButton.setBackgroundColor(activity.getResources().getColor(R.color.cet_color31));
        // throttleFirst passes the first tap and drops further taps for the next 800 ms, so a
        // quick double tap reaches BuyButtonClickConsumer once.
        RxView.clicks(activity.buyButton)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(new BuyButtonClickConsumer(activity));
    }
}
