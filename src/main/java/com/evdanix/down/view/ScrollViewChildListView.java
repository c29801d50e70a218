/*
 * A ListView that measures to the full height of all its rows, for use inside a ScrollView.
 */
package com.evdanix.down.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollViewChildListView extends ListView{
	
	public ScrollViewChildListView(Context context) {
		super(context);
	}

	public ScrollViewChildListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewChildListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * listView在ScrollView下展示不正确
	 *
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is 536870911, a large size that still fits in the size bits
		// beside the two mode bits. With AT_MOST the list takes the full height of its rows.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST));
	}

	
}
