/*
 * ListView that sizes itself to the full height of its rows instead of a scrolling window. It does
 * this by swapping the height spec passed to onMeasure.
 */
package com.evdanix.banji_sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Description:  嵌套的ListView构造
 */
public class ScrollViewChildListView extends ListView {
    public ScrollViewChildListView(Context context) {
        super(context);
    }
    public ScrollViewChildListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public ScrollViewChildListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    /**
     * 重写该方法，达到使listView高度根据
     * 内容高度
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps the mode in its top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest size that fits. AT_MOST with that bound lets ListView measure every row and
        // report their total height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
