/*
 * Text button that disables itself while a request runs: onStart2 turns off both clickable and
 * enabled, and success, cancel, disconnect and error each turn them back on. onComplete does
 * nothing, so the button stays disabled if only onStart2 and onComplete arrive.
 */
package com.evdanix.cet.loadding;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.jetbrains.annotations.Nullable;

import app.callback2.ConnectionListener;

public class AutoSubmitBtn extends AppCompatTextView implements ConnectionListener {

    public AutoSubmitBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStart2() {
        this.setClickable(false);
        this.setEnabled(false);
    }

    @Override
    public void onSuccess() {
        this.setClickable(true);
        this.setEnabled(true);
    }

    @Override
    public void onCancel() {
        // Cancel delegates to onSuccess, so any change there also changes cancel.
        onSuccess();
    }

    @Override
    public void onDisconnect() {
        this.setClickable(true);
        this.setEnabled(true);
    }

    @Override
    public void onError(@Nullable Exception e) {
        this.setClickable(true);
        this.setEnabled(true);
    }

    @Override
    public void onComplete() {

    }
}
