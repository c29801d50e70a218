package com.evdanix.qbank.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state layer of a question bank page: the page's own view inside a frame, above it a
 * spinner while loading, or a message for an empty page, no network or an error; tapping the
 * message of a failure retries.
 */
public final class QbankPageStateHelper {

    private final FrameLayout root;
    private final View content;
    private final ProgressBar progress;
    private final TextView message;
    private final Runnable retry;

    QbankPageStateHelper(Context context, View content, Runnable retry) {
        this.content = content;
        this.retry = retry;
        root = new FrameLayout(context);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(Color.GRAY);
        message.setBackgroundColor(Color.WHITE);
        message.setVisibility(View.GONE);
        root.addView(message, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Moves the loading, empty and error views down by the given pixels (below a page header). */
    public void setTopOffset(float offset) {
        progress.setTranslationY(offset);
        message.setTranslationY(offset);
    }

    public void setOffset(float offset) {
        setTopOffset(offset);
    }

    View getRoot() {
        return root;
    }

    void show(int state) {
        progress.setVisibility(state == QbankBaseViewModel.PAGE_STATE_LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case QbankBaseViewModel.PAGE_STATE_EMPTY:
                showMessage("暂无数据", false);
                break;
            case QbankBaseViewModel.PAGE_STATE_NO_NETWORK:
                showMessage("网络不给力，点击重试", true);
                break;
            case QbankBaseViewModel.PAGE_STATE_ERROR:
                showMessage("加载失败，点击重试", true);
                break;
            default:
                message.setVisibility(View.GONE);
                message.setOnClickListener(null);
                content.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showMessage(String text, boolean canRetry) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        if (canRetry) {
            message.setOnClickListener(v -> retry.run());
        } else {
            message.setOnClickListener(null);
            message.setClickable(false);
        }
    }
}
