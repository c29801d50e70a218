/*
 * Lays at most one state view over a frame layout's own children and records which state is
 * showing. A screen first sets a live-room or a replay state-view provider. Each show method then
 * asks that provider for its view and hands it to showState, which drops the previous overlay
 * before adding the new one; showContent only drops the overlay. The state number sits in a static
 * field, so every instance reads and writes the same value.
 */
package duia.living.sdk.core.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import duia.living.sdk.core.view.control.living.LivingStateView;
import duia.living.sdk.core.view.control.record.RecordStateView;

/**
 * Root of a player's control layer: shows its own children (the controls, CONTENT) or, laid over
 * them, one state view of the live room (loading, live end, net failure) or of the replay
 * (loading, net failure, play end, speed choice).
 */
public class LivingStateLayout extends FrameLayout {
    /**
     * LOADING and NETFAILURE serve both the live room and the replay, so the number alone does not
     * tell whose view is on screen.
     */
    public static final int CONTENT = 0;
    public static final int LOADING = 1;
    public static final int LIVINGEND = 2;
    public static final int NETFAILURE = 3;
    public static final int RECORDPLAYEND = 4;
    public static final int RECORDBEISU = 5;

    /** The state shown last (one control layer is on screen at a time). */
    public static int CURRENT_STATE_VIEW = CONTENT;

    private LivingStateView livingStatusView;
    private RecordStateView recordStatusView;
    /**
     * Only the overlay added here is tracked, so removing it leaves the layout's own children in
     * place.
     */
    private View shownStateView;

    public LivingStateLayout(Context context) {
        super(context);
    }

    public LivingStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStatusView(LivingStateView statusView) {
        livingStatusView = statusView;
    }

    /**
     * Each show method checks only its own provider: with no replay provider set,
     * showRecordLoading does nothing and leaves the recorded state unchanged.
     */
    public void setStatusView(RecordStateView statusView) {
        recordStatusView = statusView;
    }

    public int getCurrentStateView() {
        return CURRENT_STATE_VIEW;
    }

    public void showContent() {
        removeStateView();
        CURRENT_STATE_VIEW = CONTENT;
    }

    public void showLivingLoading() {
        if (livingStatusView != null) showState(livingStatusView.getLoadingView(), LOADING);
    }

    public void showLivingEnd() {
        if (livingStatusView != null) showState(livingStatusView.getLivingEndView(), LIVINGEND);
    }

    public void showLivingNetFailure() {
        if (livingStatusView != null) showState(livingStatusView.getNetFailureView(), NETFAILURE);
    }

    public void showRecordLoading() {
        if (recordStatusView != null) showState(recordStatusView.getLoadingView(), LOADING);
    }

    public void showRecordNetFailure() {
        if (recordStatusView != null) showState(recordStatusView.getNetFailureView(), NETFAILURE);
    }

    public void showRecordPlayEnd() {
        if (recordStatusView != null) showState(recordStatusView.getRecordPlayEndView(), RECORDPLAYEND);
    }

    public void showRecordBeisu() {
        if (recordStatusView != null) showState(recordStatusView.getRecordBeisuView(), RECORDBEISU);
    }

    private void showState(View stateView, int state) {
        removeStateView();
        CURRENT_STATE_VIEW = state;
        // The state is recorded before this check, so a provider returning null still changes the
        // state while the content stays uncovered.
        if (stateView == null) return;
        // A view can have only one parent; detaching it first lets a provider view that sits in
        // another container be added here.
        if (stateView.getParent() instanceof ViewGroup) ((ViewGroup) stateView.getParent()).removeView(stateView);
        // Added last and at full size, so it is drawn over all of the layout's own children.
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shownStateView = stateView;
    }

    private void removeStateView() {
        if (shownStateView != null) {
            removeView(shownStateView);
            shownStateView = null;
        }
    }
}
