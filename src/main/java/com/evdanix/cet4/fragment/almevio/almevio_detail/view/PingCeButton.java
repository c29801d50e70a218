/*
 * A Button used as the press-and-hold evaluation control: setDownDispatch only stores a flag,
 * which the fragment clears on each accepted press, and dispatchTouchEvent passes every event to
 * Button unchanged.
 */
package com.evdanix.cet4.fragment.almevio.almevio_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 类 名： PingCeButton
 *
 * 描 述： 测评用的button
 */

public class PingCeButton extends Button {
    private boolean downDispatch = false;

    public void setDownDispatch(boolean downDispatch) {
        this.downDispatch = downDispatch;
    }

@Override
public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
        }


    public PingCeButton(Context context) {
        super(context);
    }


    public PingCeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

}
