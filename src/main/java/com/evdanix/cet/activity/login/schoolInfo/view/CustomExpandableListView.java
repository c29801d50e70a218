/*
 * An ExpandableListView that ignores the parent's height limit when measuring, so it is laid out
 * tall enough for all its rows instead of scrolling itself.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 以 AT_MOST 模式按极大高度测量，放在 ScrollView 中时展开显示全部条目<br/>
 * Integer.MAX_VALUE 右移两位，避免占用 MeasureSpec 的模式位<br/>
 */

public class CustomExpandableListView extends ExpandableListView {

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height spec is replaced; the parent's width spec passes through unchanged.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
