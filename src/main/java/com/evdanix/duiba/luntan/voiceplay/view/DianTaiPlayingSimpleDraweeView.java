package com.evdanix.duiba.luntan.voiceplay.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/** The floating cover of the radio topic that is playing (shown over the forum home). */
public class DianTaiPlayingSimpleDraweeView extends SimpleDraweeView {

    public DianTaiPlayingSimpleDraweeView(Context context) {
        super(context);
    }

    public DianTaiPlayingSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DianTaiPlayingSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
