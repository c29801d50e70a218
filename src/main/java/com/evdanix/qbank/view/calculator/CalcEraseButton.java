/*
 * An erase button that calls onErase once on press. If held for holdDelay milliseconds, it either
 * calls onErase every holdSpeed milliseconds until release or calls onEraseAll once, with haptic
 * feedback when the hold starts. With the defaults of 750 and 100, a one-second hold erases at 0,
 * 750, 850 and 950 ms, four times in all, before ACTION_UP cancels the next repeat. A holdDelay of
 * -1 turns hold handling off, and 0 skips the press erase and starts the hold at once.
 */
package com.evdanix.qbank.view.calculator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evdanix.qbank.R;

/**
 * 删除按钮，按住时连续删除或一次全部清除。
 */
class CalcEraseButton extends AppCompatImageView {
    @Nullable
    private EraseListener eraseListener;

    private int holdDelay;
    private int holdSpeed;
    private boolean eraseAllOnHold;

    /**
     * Created in the constructor with the constructing thread's Looper, so both runnables run on
     * that thread.
     */
    final private Handler handler;
    final private Runnable repeatRunnable;

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; both runnables check it, so a
     * run that comes after release does nothing.
     */
    private boolean isHolding;

    public CalcEraseButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalcEraseButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CalcEraseButton);
        holdDelay = a.getInt(R.styleable.CalcEraseButton_calcEraseBtnHoldDelay, 750);
        holdSpeed = a.getInt(R.styleable.CalcEraseButton_calcEraseBtnHoldSpeed, 100);
        eraseAllOnHold = a.getBoolean(R.styleable.CalcEraseButton_calcEraseAllOnHold, false);
        a.recycle();

        handler = new Handler();
        repeatRunnable = new Runnable() {
            @Override
            public void run() {
                if (eraseListener != null && isHolding) {
                    if (eraseAllOnHold) {
                        eraseListener.onEraseAll();
                    } else {
                        eraseListener.onErase();
                        // Reposts itself only in repeat mode; erase-all fires once per hold.
                        handler.postDelayed(repeatRunnable, holdSpeed);
                    }
                }
            }
        };
    }

    public void setEraseListener(@Nullable EraseListener eraseListener) {
        this.eraseListener = eraseListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Removes the repeat only when it could have been posted; the haptic runnable stays
            // queued but then sees isHolding false.
            if (eraseListener != null && holdDelay != -1) {
                handler.removeCallbacks(repeatRunnable);
            }
            isHolding = false;
            ret = true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isHolding = true;

            if (eraseListener != null) {
                if (holdDelay != -1) {
                    handler.postDelayed(repeatRunnable, holdDelay);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isHolding) performHapticFeedback(0);
                        }
                    }, holdDelay);
                }

                // With holdDelay 0 the repeat posted above erases immediately, so the press erase
                // is skipped.
                if (holdDelay != 0) eraseListener.onErase();
            }

            // Returning true on ACTION_DOWN makes the rest of the gesture come to this view, so
            // ACTION_UP always clears the hold.
            ret = true;
        }

        return ret;
    }

    public interface EraseListener {
        void onErase();

        void onEraseAll();
    }
}
