package com.evdanix.clockin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Page-state cover of the clock-in lists: loading, no network, failed or empty, each one line over
 * the content's place; showContent() takes it away. A tap goes to the click listener its owner sets
 * (the retry).
 */
public class LoaddingLayout extends FrameLayout {

    private final TextView stateView;

    public LoaddingLayout(Context context) {
        this(context, null);
    }

    public LoaddingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void show(String text) {
        stateView.setText(text);
        setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        show("加载中…");
    }

    public void showNetError() {
        show("网络不给力，点击重试");
    }

    public void showError() {
        show("加载失败，点击重试");
    }

    public void showEmpty() {
        show("暂无记录");
    }

    public void showContent() {
        setVisibility(View.GONE);
    }
}
