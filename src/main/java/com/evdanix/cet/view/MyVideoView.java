package com.evdanix.cet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The recorded-video player view: a VideoView that fills the size its parent gives it instead of
 * keeping the video's aspect ratio.
 */
public class MyVideoView extends VideoView {
    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
