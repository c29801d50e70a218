/*
 * An older loading view that shows at most one overlay child at a time on top of its content: each
 * show call removes the previous currentView, inflates a new view with the given text, adds it,
 * and remembers it. Loading uses its own layout, while failure, empty, no-network and custom
 * messages go through addMessageView, which takes a caller layout id or falls back to a default
 * layout. Clicks on a message run retryAction, or this layout's performClick when none is set.
 */
package com.evdanix.cet.loadding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.callback2.ConnectionListener;

import com.evdanix.cet.library.R;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;

/**
 * 加载数据LOADING 页面
 * 请使用{@link CetLoadingLayout}
 */
@Deprecated
public class LoadingLayout extends FrameLayout implements ConnectionListener {
    /**
     * Only ever holds the view most recently added by addMessageView or showLoadingView.
     */
    View currentView = null;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context) {
        super(context);
    }

    private Function0<Unit> retryAction;

    private void showMessage(String text) {
        addMessageView(text, -1);
    }

    /**
     * A layoutId above 0 selects the caller's layout, and -1 selects the default. Either layout
     * must contain a TextView with id cet_loadding_exception_text_tv, because the lookup result is
     * used without a check.
     */
    private void addMessageView(String text, int layoutId) {
        removeView(currentView);
        View messageLL;
        if (layoutId > 0) {
            // Inflating against this layout with attachToRoot false resolves the root's XML layout
            // params for a FrameLayout, and addView then attaches it.
            messageLL = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        } else {
            messageLL = LayoutInflater.from(getContext()).inflate(R.layout.cet_loadding_exception_layout2, this, false);
        }
        TextView messageTV = messageLL.findViewById(R.id.cet_loadding_exception_text_tv);
        messageTV.setText(text);
        addView(messageLL);
        currentView = messageLL;
        messageLL.setOnClickListener(this::onMessageRetry);
    }

    private void onMessageRetry(View view) {
        if (retryAction != null) {
            retryAction.invoke();
        } else {
            performClick();
        }
    }

    /**
     * When a retry action exists, a tap on the loading view does nothing; otherwise it is passed
     * on as a click on this layout.
     */
    private void onLoadingRetry(View view) {
        if (retryAction == null) {
            performClick();
        }
    }

    @Override
    public void onStart2() {
        showLoading();
    }

    @Override
    public void onComplete() {

    }

    /**
     * Neither this nor removeCurrentView clears currentView; the next show call removes the same
     * reference again before adding its own view.
     */
    public void hideCurrentView() {
        if (currentView != null) {
            removeView(currentView);
        }
    }

    public void removeCurrentView() {
        removeView(currentView);
    }

    public void setRetryAction(@NotNull Function0<Unit> retryAction) {
        this.retryAction = retryAction;
    }

    public void showLoadFailed() {
        showTextMessage("加载失败");
    }

    public void showLoadFailed(int layoutId) {
        showMessage("加载失败", layoutId);
    }

    public void showTextMessage(String message) {
        showMessage(message, -1);
    }

    public void showMessage(String message, int layoutId) {
        addMessageView(message, layoutId);
    }

    public void showNoData() {
        showNoData("无数据");
    }

    public void showNoData(String message) {
        showEmptyMessage(message, -1);
    }

    public void showEmptyMessage(String message, int layoutId) {
        addMessageView(message, layoutId);
    }

    public void showNoNetwork() {
        showNoNetworkMessage("无网络");
    }

    public void showNoNetworkMessage(String message) {
        showMessage(message);
    }

    public void showCustomMessage(String message, int layoutId) {
        addMessageView(message, layoutId);
    }

    public void showLoading() {
        showLoadingMessage("加载中...");
    }

    public void showLoadingMessage(String message) {
        removeView(currentView);
        View messageLL;
        messageLL = LayoutInflater.from(getContext()).inflate(R.layout.cet_loading_layout, this, false);
        TextView messageTV = messageLL.findViewById(R.id.cet_loadding_text_tv);
        messageTV.setText(message);
        addView(messageLL);
        currentView = messageLL;
        messageLL.setOnClickListener(this::onLoadingRetry);
    }

    public void showError() {
        showLoadFailed();
    }

    public void showFailure() {
        showLoadFailed();
    }

    public void showEmpty() {
        showNoData();
    }

    public void showContent() {
        removeCurrentView();
    }

    public void showUpdating(String message) {
        showTextMessage(message);
    }

    public void hideLoading() {
        hideCurrentView();
    }

    public void hideAll() {
        hideCurrentView();
    }

    @Override
    public void onCancel() {
        showNoData();
    }

    @Override
    public void onDisconnect() {
        hideCurrentView();
        showNoNetwork();
    }

    @Override
    public void onError(@Nullable Exception e) {
        hideCurrentView();
        showLoadFailed();
    }

    @Override
    public void onSuccess() {
        // Removes the current message or loading view so that only the content remains.
        hideCurrentView();
        removeCurrentView();
    }

}
