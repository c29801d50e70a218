/*
 * Progress bar driven by ConnectionListener events: it shows itself when a request starts
 * (onStart2) and hides itself on onComplete. Success, cancel, disconnect and error leave
 * visibility unchanged, so only onComplete hides the bar once it is shown.
 */
package com.evdanix.cet.loadding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import org.jetbrains.annotations.Nullable;

import app.callback2.ConnectionListener;

public class AutoProgressBar extends ProgressBar implements ConnectionListener {
    public AutoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onSuccess() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onStart2() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onError(@Nullable Exception e) {

    }

    @Override
    public void onComplete() {
        setVisibility(GONE);
    }
}
