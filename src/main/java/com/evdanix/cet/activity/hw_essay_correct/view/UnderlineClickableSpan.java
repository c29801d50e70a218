/*
 * A clickable text span tied to one UnderlineInfo: a click passes that info to an optional
 * listener, and drawing shows the span in the app color with no underline or shadow.
 */
package com.evdanix.cet.activity.hw_essay_correct.view;

import ecc.UnderlineInfo;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击事件
 */
@NBSInstrumented
public class UnderlineClickableSpan extends ClickableSpan {
    OnSpanClickListener listener = null;
    UnderlineInfo underlineInfo;
    Context context;

    public UnderlineClickableSpan(Context context, UnderlineInfo underlineInfo, @Nullable OnSpanClickListener listener) {
        this.underlineInfo = underlineInfo;
        this.listener = listener;
        this.context = context;
    }

    /**
     * With a null listener the click does nothing except the instrumentation enter and exit calls,
     * which always run as a pair.
     */
    @Override
    public void onClick(@NonNull View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        if (listener != null) {
            listener.onSpanClick(underlineInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The super call applies ClickableSpan's default link color and underline first, so the lines
     * after it must override both.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        //设置文字的颜色
        ds.setColor(context.getResources().getColor(R.color.cet_color2));
        //去掉下划线
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }


    /**
     * Callers implement this to learn which UnderlineInfo was tapped; it is package-private, so
     * only code in this package can implement it.
     */
    interface OnSpanClickListener {
        void onSpanClick(UnderlineInfo underlineInfo);
    }
}
