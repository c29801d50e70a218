package com.evdanix.openlive.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * State cover of the open-live list: shows one line for loading, error, retry or empty over the
 * list's place; hide() takes it away. A tap on it goes to the click listener its owner sets.
 */
public class LoadingLayout extends FrameLayout {

    private final TextView stateView;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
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

    public void showError() {
        show("加载失败，点击重试");
    }

    public void showRetry() {
        show("网络不给力，点击重试");
    }

    public void showEmpty() {
        show("暂无直播");
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
