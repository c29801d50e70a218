/*
 * A ListView that measures with a near-unlimited AT_MOST height instead of the parent's height
 * spec. It takes the full height of its rows and leaves scrolling to an enclosing container.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 以 AT_MOST 模式按极大高度测量，放在 ScrollView 中时展开显示全部条目<br/>
 * Integer.MAX_VALUE 右移两位，避免占用 MeasureSpec 的模式位<br/>
 */

public class CustomListView extends ListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent's height spec is discarded whatever its mode; width is measured as given.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
