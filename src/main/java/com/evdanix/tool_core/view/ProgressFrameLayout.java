/*
 * Switches a frame between its own children and a lazily built state panel. switchState hides or
 * shows every child except the panel and any child whose id is in skipIds. For loading, empty and
 * error it then shows the panel on top. setStateContent fills the panel's spinner, icon, title and
 * description, hiding any part without a value. The state field records the last mode for the
 * query methods.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * Frame that shows its own children (the content) or, in their place, a loading, empty or error
 * state. Children whose ids are in the skip list stay visible in every state.
 */
public class ProgressFrameLayout extends FrameLayout {

    /**
     * Stored in state and returned by getState; callers of getState must compare against these raw
     * values, for example 2 for EMPTY.
     */
    private static final int CONTENT = 0;
    private static final int LOADING = 1;
    private static final int EMPTY = 2;
    private static final int ERROR = 3;

    /**
     * Starts as CONTENT, which matches a freshly inflated frame: all children visible and no panel
     * yet.
     */
    private int state = CONTENT;
    private LinearLayout stateView;
    private ProgressBar progressBar;
    private ImageView stateImage;
    private TextView stateTitle;
    private TextView stateDescription;

    public ProgressFrameLayout(Context context) {
        super(context);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Built once, on the first non-content call, and added as the last child. It is clickable, so
     * taps on the panel do not fall through to skipped children beneath it.
     */
    private void ensureStateView() {
        if (stateView != null) {
            return;
        }
        Context context = getContext();
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setClickable(true);
        progressBar = new ProgressBar(context);
        stateImage = new ImageView(context);
        stateTitle = new TextView(context);
        // The id lets code outside reach the title with findViewById(R.id.text_title).
        stateTitle.setId(com.evdanix.tool_core.R.id.text_title);
        stateTitle.setGravity(Gravity.CENTER);
        stateTitle.setTextColor(Color.parseColor("#666666"));
        stateDescription = new TextView(context);
        stateDescription.setGravity(Gravity.CENTER);
        stateDescription.setTextColor(Color.parseColor("#999999"));
        stateView.addView(progressBar);
        stateView.addView(stateImage);
        stateView.addView(stateTitle);
        stateView.addView(stateDescription);
        // MATCH_PARENT makes the panel cover the whole frame; the gravity set above centres its
        // parts.
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showContent() {
        switchState(CONTENT, null);
    }

    public void showContent(List<Integer> skipIds) {
        switchState(CONTENT, skipIds);
    }

    public void showLoading() {
        switchState(LOADING, null);
        setStateContent(true, 0, null, null);
        // Clears any retry listener left by showError, so a tap during loading does nothing.
        stateView.setOnClickListener(null);
    }

    public void showLoading(List<Integer> skipIds) {
        switchState(LOADING, skipIds);
        setStateContent(true, 0, null, null);
        stateView.setOnClickListener(null);
    }

    public void showEmpty() {
        showEmpty(0, null, null, null);
    }

    public void showEmpty(String title) {
        showEmpty(0, title, null, null);
    }

    public void showEmptyWithText(String title) {
        showEmpty(0, title, null, null);
    }

    public void showEmpty(int iconRes, String title, String description) {
        showEmpty(iconRes, title, description, null);
    }

    public void showEmpty(int iconRes, String title, String description, List<Integer> skipIds) {
        switchState(EMPTY, skipIds);
        setStateContent(false, iconRes, title, description);
        stateView.setOnClickListener(null);
    }

    public void showError(OnClickListener retryListener) {
        // Default error state: no icon, the library's classes_load_error string as title, and the
        // whole panel acting as the retry target.
        showError(0, getContext().getString(com.evdanix.tool_core.R.string.classes_load_error), null, retryListener);
    }

    public void showError(int iconRes, String title, String description, OnClickListener retryListener) {
        // null skipIds means every content child is hidden in the error state, including children
        // skipped in earlier states.
        switchState(ERROR, null);
        setStateContent(false, iconRes, title, description);
        stateView.setOnClickListener(retryListener);
    }

    private void setStateContent(boolean loading, int iconRes, String title, String description) {
        ensureStateView();
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        // 0 means no icon: the image is hidden and keeps its previous drawable.
        if (iconRes != 0) {
            stateImage.setImageResource(iconRes);
            stateImage.setVisibility(VISIBLE);
        } else {
            stateImage.setVisibility(GONE);
        }
        stateTitle.setText(title);
        // Null or empty texts hide their view, so showEmpty() with no arguments shows a blank
        // panel.
        stateTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        stateDescription.setText(description);
        stateDescription.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
    }

    private void switchState(int newState, List<Integer> skipIds) {
        state = newState;
        // CONTENT never creates the panel, so showContent on a fresh frame only touches the
        // caller's children.
        if (newState != CONTENT) {
            ensureStateView();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == stateView) {
                continue;
            }
            // contains compares boxed ids, so a child without an id (View.NO_ID, -1) is skipped
            // only if -1 is in the list.
            if (skipIds != null && skipIds.contains(child.getId())) {
                continue;
            }
            // Visibility is forced, so a child the caller had hidden becomes VISIBLE again on
            // showContent.
            child.setVisibility(newState == CONTENT ? VISIBLE : GONE);
        }
        if (stateView != null) {
            stateView.setVisibility(newState == CONTENT ? GONE : VISIBLE);
            if (newState != CONTENT) {
                // bringToFront moves the panel to the last child index, so it draws above any
                // skipped children that stay visible.
                stateView.bringToFront();
            }
        }
    }

    public int getState() {
        return state;
    }

    public boolean isContentShown() {
        return state == CONTENT;
    }

    /**
     * Each shown/is pair (loading, empty, error) performs the same test on state.
     */
    public boolean isLoadingShown() {
        return state == LOADING;
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    public boolean isEmptyShown() {
        return state == EMPTY;
    }

    public boolean isEmpty() {
        return state == EMPTY;
    }

    public boolean isErrorShown() {
        return state == ERROR;
    }

    public boolean isError() {
        return state == ERROR;
    }
}
