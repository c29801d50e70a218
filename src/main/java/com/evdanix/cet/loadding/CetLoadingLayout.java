/*
 * Switches a FrameLayout between its own content and three overlay views (loading, empty and
 * error), driven either by request callbacks or by direct show calls. Children added to the
 * layout, including those from XML, are recorded in extraViews; each overlay is inflated lazily on
 * first use, tagged so it is not recorded, and afterwards only toggled between VISIBLE and GONE.
 * Every public show method funnels into applyState, which hides the other overlays, shows the
 * chosen one, fills in its image, texts and click listener, then shows or hides the recorded
 * children. Styling read from attributes in the constructor is applied once, when an overlay is
 * first created.
 */
package com.evdanix.cet.loadding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.callback2.ConnectionListener;
import app.resource.LoadResult;
import app.resource.LoadStatus;
import app.resource.RequestStatePoster;
import app.util.DensityUtils;
import app.viewmodel.LiveDataBindings;

import com.evdanix.cet.library.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;

/**
 * As a ConnectionListener it maps request callbacks to states: onStart2 shows loading, onSuccess
 * shows content, onCancel shows the empty view, and onDisconnect and onError show the
 * network-error view wired to retryAction; onComplete does nothing.
 */
public class CetLoadingLayout extends FrameLayout implements ConnectionListener {

    /**
     * Each overlay gets its tag before it is added, so the addView override can tell overlays
     * apart from content children and keep them out of extraViews.
     */
    private static final String TAG_LOADING = "CetProgressFrameLayout.TAG_LOADING";
    private static final String TAG_EMPTY = "CetProgressFrameLayout.TAG_EMPTY";
    private static final String TAG_ERROR = "CetProgressFrameLayout.TAG_ERROR";

    /**
     * The state field and getState always hold one of these four names, because applyState is only
     * called with these constants.
     */
    private static final String TYPE_CONTENT = "type_content";
    private static final String TYPE_LOADING = "type_loading";
    private static final String TYPE_EMPTY = "type_empty";
    private static final String TYPE_ERROR = "type_error";

    /**
     * Holds every child whose tag is not an overlay tag; these are the views hidden while an
     * overlay is shown and shown again for content.
     */
    List<View> extraViews = new ArrayList<>();
    /**
     * Stays content until the first applyState call.
     */
    private String state = TYPE_CONTENT;
    LayoutInflater inflater;
    //Loading
    int loadingBackgroundColor;
    //Empty
    int emptyImageWidth;
    int emptyImageHeight;
    int emptyTitleTextSize;
    int emptyContentTextSize;
    int emptyTitleTextColor;
    int emptyContentTextColor;
    int emptyBackgroundColor;
    //Error
    int errorImageWidth;
    int errorImageHeight;
    int errorTitleTextSize;
    int errorContentTextSize;
    int errorTitleTextColor;
    int errorContentTextColor;
    int errorBackgroundColor;

    /**
     * Captured at construction and put back by the hide methods when an overlay had replaced the
     * background colour.
     */
    Drawable background;
    View currentView;

    FrameLayout loadingView;
    /**
     * Shared by all three overlays; each first-time creation overwrites it with a fresh
     * match-parent instance before addView.
     */
    FrameLayout.LayoutParams layoutParams;

    FrameLayout errorView;
    ImageView errorImage;
    TextView errorTitle;
    TextView errorContent;

    FrameLayout emptyView;
    ImageView emptyImage;
    TextView emptyTitle;
    TextView emptyContent;

    /**
     * Invoked by clicks on the network-error overlay shown from onDisconnect or onError; stays
     * null until setRetryAction is called.
     */
    private Function0<Unit> retryAction;

    /**
     * Null unless observe received a StateDataWrapper; onCancel reads it for a custom empty title.
     */
    private Map<LoadStatus, String> stateExtras;

    public CetLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read here, because the overlays are built later from the stored
        // values and no longer have access to attrs.
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //读取属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CetProgressFrameLayout);
        //loading
        loadingBackgroundColor = typedArray.getColor(R.styleable.CetProgressFrameLayout_loadingBackgroundColor, 0x00000000);
        //empty
        emptyImageWidth = typedArray.getDimensionPixelSize(R.styleable.CetProgressFrameLayout_emptyImageWidth, 400);
        emptyImageHeight = typedArray.getDimensionPixelSize(R.styleable.CetProgressFrameLayout_emptyImageHeight, 400);
        // Text sizes are kept in pixels; the defaults are 13sp and 11sp converted to pixels.
        emptyTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.CetProgressFrameLayout_emptyTitleTextSize, DensityUtils.sp2px(getContext(), 13));
        emptyContentTextSize = typedArray.getDimensionPixelSize(R.styleable.CetProgressFrameLayout_emptyContentTextSize, DensityUtils.sp2px(getContext(), 11));
        emptyTitleTextColor = typedArray.getColor(R.styleable.CetProgressFrameLayout_emptyTitleTextColor, 0xff999999);
        emptyContentTextColor = typedArray.getColor(R.styleable.CetProgressFrameLayout_emptyContentTextColor, 0xff999999);
        emptyBackgroundColor = typedArray.getColor(R.styleable.CetProgressFrameLayout_emptyBackgroundColor, 0x00000000);
        //error
        errorImageWidth = typedArray.getDimensionPixelSize(R.styleable.CetProgressFrameLayout_errorImageWidth, 400);
        errorImageHeight = typedArray.getDimensionPixelSize(R.styleable.CetProgressFrameLayout_errorImageHeight, 400);
        errorTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.CetProgressFrameLayout_errorTitleTextSize, DensityUtils.sp2px(getContext(), 13));
        errorContentTextSize = typedArray.getDimensionPixelSize(R.styleable.CetProgressFrameLayout_errorContentTextSize, DensityUtils.sp2px(getContext(), 11));
        errorTitleTextColor = typedArray.getColor(R.styleable.CetProgressFrameLayout_errorTitleTextColor, 0xff999999);
        errorContentTextColor = typedArray.getColor(R.styleable.CetProgressFrameLayout_errorContentTextColor, 0xff999999);
        errorBackgroundColor = typedArray.getColor(R.styleable.CetProgressFrameLayout_errorBackgroundColor, 0x00000000);

        //recycle
        typedArray.recycle();
        // Read after super(context, attrs) has applied any XML background, so restoring it returns
        // the layout to its declared look.
        background = getBackground();
    }

    private void showLoadingView() {
        // The overlay is created only once; later calls just make the existing view visible again.
        if (loadingView == null) {
            // Inflated with no parent; the view added to this layout is the frame found inside it,
            // not necessarily the inflated root.
            currentView = inflater.inflate(R.layout.cet_loading_frame, null);
            loadingView = currentView.findViewById(R.id.frame_layout_progress);
            // Tagging before addView is required, otherwise the override would record the overlay
            // in extraViews and toggle it along with the content.
            loadingView.setTag(TAG_LOADING);

            // The colour replaces the layout background only while loading; hideLoadingView
            // restores the captured background.
            if (loadingBackgroundColor != 0)
                setBackgroundColor(loadingBackgroundColor);

            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = 13;
            addView(loadingView, layoutParams);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyView() {
        if (emptyView == null) {
            currentView = inflater.inflate(R.layout.tc_progress_frame_layout_empty_view, null);
            emptyView = currentView.findViewById(R.id.frame_layout_empty);
            emptyView.setTag(TAG_EMPTY);
            emptyImage = currentView.findViewById(R.id.image_icon);
            emptyTitle = currentView.findViewById(R.id.text_title);
            emptyTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            emptyContent = currentView.findViewById(R.id.text_content);

            // Mutates the layout params the image got from its XML, so requestLayout is needed for
            // the new size to be measured.
            emptyImage.getLayoutParams().width = emptyImageWidth;
            emptyImage.getLayoutParams().height = emptyImageHeight;
            emptyImage.requestLayout();
            // COMPLEX_UNIT_PX is used because the sizes were stored in pixels; passing them as sp
            // would scale them a second time.
            emptyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTitleTextSize);
            emptyContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyContentTextSize);
            emptyTitle.setTextColor(emptyTitleTextColor);
            emptyContent.setTextColor(emptyContentTextColor);
            if (emptyBackgroundColor != 0)
                setBackgroundColor(emptyBackgroundColor);

            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = 13;
            addView(emptyView, layoutParams);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorView() {
        if (errorView == null) {
            currentView = inflater.inflate(R.layout.tc_progress_frame_layout_error_view, null);
            errorView = currentView.findViewById(R.id.frame_layout_error);
            errorView.setTag(TAG_ERROR);
            errorImage = currentView.findViewById(R.id.image_icon);
            errorTitle = currentView.findViewById(R.id.text_title);
            errorContent = currentView.findViewById(R.id.text_content);

            errorImage.getLayoutParams().width = errorImageWidth;
            errorImage.getLayoutParams().height = errorImageHeight;
            errorImage.requestLayout();
            errorTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTitleTextSize);
            errorContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorContentTextSize);
            errorTitle.setTextColor(errorTitleTextColor);
            errorContent.setTextColor(errorContentTextColor);
            if (errorBackgroundColor != 0)
                setBackgroundColor(errorBackgroundColor);

            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = 13;
            addView(errorView, layoutParams);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing if the overlay was never created, so hiding before the first show is harmless.
     */
    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            // Restores the background only when showLoadingView could have replaced it, that is,
            // when a non-zero colour was configured.
            if (loadingBackgroundColor != 0)
                setBackground(background);
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            if (emptyBackgroundColor != 0)
                setBackground(background);
        }
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            if (errorBackgroundColor != 0)
                setBackground(background);
        }
    }

    /**
     * Bound as the click listener by onDisconnect; it behaves like onErrorRetry and does nothing
     * when no retryAction is set.
     */
    private void onEmptyRetry(View view) {
        if (retryAction != null) {
            retryAction.invoke();
        }
    }

    private void onErrorRetry(View view) {
        if (retryAction != null) {
            retryAction.invoke();
        }
    }

    /**
     * Every addView overload of ViewGroup ends here, so children inflated from XML and views added
     * in code are both recorded.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A child with no tag, or with any tag other than the three overlay tags, counts as
        // content.
        if (child.getTag() == null || (!child.getTag().equals(TAG_LOADING) && !child.getTag().equals(TAG_EMPTY) && !child.getTag().equals(TAG_ERROR))) {
            extraViews.add(child);
        }
    }

    /**
     * A view whose id is in excludes keeps its current visibility; for example, with excludes
     * holding a toolbar id, showing the error overlay hides every other recorded child but leaves
     * the toolbar visible.
     */
    private void setViewsVisible(boolean status, List<Integer> excludes) {
        for (View view : extraViews) {
            if (!excludes.contains(view.getId())) {
                view.setVisibility(status ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The wrapper's extras are captured before binding so that a cancel delivered through the
     * poster can already use them.
     */
    public void observe(LifecycleOwner lifecycleOwner, RequestStatePoster poster) {
        if (poster instanceof StateDataWrapper) {
            stateExtras = ((StateDataWrapper) poster).extras;
        }
        LiveDataBindings.bindToPoster(this, lifecycleOwner, poster);
    }

    public String getState() {
        return state;
    }

    /**
     * Excludes here only protect views from being made visible; an excluded view that is currently
     * GONE stays GONE.
     */
    private void setContentState(List<Integer> excludes) {
        hideLoadingView();
        hideEmptyView();
        hideErrorView();
        setViewsVisible(true, excludes);
    }

    /**
     * Other overlays are hidden before this one is shown, so at most one overlay is visible after
     * each state change.
     */
    private void setLoadingState(List<Integer> excludes) {
        hideEmptyView();
        hideErrorView();
        showLoadingView();
        setViewsVisible(false, excludes);
    }

    private void setEmptyState(List<Integer> excludes) {
        hideLoadingView();
        hideErrorView();
        showEmptyView();
        setViewsVisible(false, excludes);
    }

    private void setErrorState(List<Integer> excludes) {
        hideLoadingView();
        hideEmptyView();
        showErrorView();
        setViewsVisible(false, excludes);
    }

    public void setRetryAction(@NotNull Function0<Unit> retryAction) {
        this.retryAction = retryAction;
    }

    /**
     * The state is stored before the switch, so getState reflects the request even while the views
     * are updating.
     */
    private void applyState(String state, int resouceId, String title, String content, OnClickListener onClickListener, List<Integer> excludes) {
        this.state = state;
        switch (state) {
            case TYPE_CONTENT:
                setContentState(excludes);
                break;
            case TYPE_LOADING:
                setLoadingState(excludes);
                break;
            // The set*State call must run first, because it creates emptyImage, emptyTitle and
            // emptyView when they do not exist yet; only then can they be filled. For example,
            // showEmpty("x") leads here with the default no-data drawable, title "x", content ""
            // and a null listener.
            case TYPE_EMPTY:
                setEmptyState(excludes);
                emptyImage.setImageResource(resouceId);
                emptyTitle.setText(title);
                emptyContent.setText(content);
                // A null listener replaces any listener set by an earlier call, so an old retry
                // does not linger.
                emptyView.setOnClickListener(onClickListener);
                break;
            case TYPE_ERROR:
                setErrorState(excludes);
                errorImage.setImageResource(resouceId);
                errorTitle.setText(title);
                errorContent.setText(content);
                errorView.setOnClickListener(onClickListener);
                break;
            default:
                break;
        }
    }

    public void showContent() {
        applyState(TYPE_CONTENT, 0, null, null, null, Collections.emptyList());
    }

    public void showLoading() {
        applyState(TYPE_LOADING, 0, null, null, null, Collections.emptyList());
    }

    /**
     * Chains down with defaults: showEmpty() → showEmpty(title) → showEmpty(title, null) →
     * showEmpty(title, "", null) → empty excludes → applyState.
     */
    public void showEmpty() {
        showEmpty("暂无相关数据");
    }

    public void showEmpty(String title){
        showEmpty(title, null);
    }

    public void showEmpty(String title, View.OnClickListener retry) {
        showEmpty(title, "", retry);
    }

    public void showEmpty(String title, String content, View.OnClickListener onClickListener) {
        showEmpty(title, content, onClickListener, Collections.emptyList());
    }

    public void showEmpty(String title, String content, View.OnClickListener onClickListener, List<Integer> excludes) {
        applyState(TYPE_EMPTY, R.drawable.tc_v3_0_status_nodata, title, content, onClickListener, excludes);
    }

    /**
     * The same as the overload above, except that the caller chooses the drawable.
     */
    public void showEmpty(int resouceId, String title, String content, OnClickListener onClickListener, List<Integer> excludes) {
        applyState(TYPE_EMPTY, resouceId, title, content, onClickListener, excludes);
    }

    /**
     * Content defaults to "", so only the title line carries text.
     */
    public void showError(String title, OnClickListener onClickListener) {
        showError(title, "", onClickListener);
    }

    public void showError(String title, String content, OnClickListener onClickListener) {
        showError(title, content, onClickListener, Collections.emptyList());
    }

    public void showError(String title, String content, OnClickListener onClickListener, List<Integer> excludes) {
        // Supplies the default error drawable; callers that want another image use the resource-id
        // overload.
        showError(R.drawable.tc_v3_0_status_error, title, content, onClickListener, excludes);
    }

    public void showError(int resouceId, String title, String content, OnClickListener onClickListener, List<Integer> excludes) {
        applyState(TYPE_ERROR, resouceId, title, content, onClickListener, excludes);
    }

    public void showError(String title) {
        showError(title, null);
    }

    /**
     * The retry listener goes on the whole error overlay, so tapping anywhere on it triggers it.
     */
    public void showNetworkErrorWithRetry(OnClickListener retry) {
        showError("网络连接失败，点击重新加载", retry);
    }

    /**
     * Passes no listener, so tapping the error overlay does nothing.
     */
    public void showNetworkError() {
        showError("网络连接失败");
    }

    @Override
    public void onStart2() {
       showLoading();
    }

    @Override
    public void onCancel() {
        // A NULL_DATA entry in the wrapper's extras becomes the empty title; without the wrapper
        // or the key, the default title is used.
        if (stateExtras!=null&&stateExtras.containsKey(LoadStatus.NULL_DATA)){
            showEmpty(stateExtras.get(LoadStatus.NULL_DATA));
            return;
        }
        showEmpty();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onDisconnect() {
        // Shows the same network-error overlay as onError; both paths end in retryAction.
        showNetworkErrorWithRetry(this::onEmptyRetry);
    }

    @Override
    public void onError(@Nullable Exception e) {
        showNetworkErrorWithRetry(this::onErrorRetry);
    }

    @Override
    public void onSuccess() {
        showContent();
    }

    /**
     * Forwards every RequestStatePoster call unchanged to the delegate and adds only the extras
     * map, which observe reads through the enclosing class.
     */
    public static class StateDataWrapper implements RequestStatePoster {

        private RequestStatePoster delegate;
        private Map<LoadStatus, String> extras;

        public StateDataWrapper(RequestStatePoster delegate, Map<LoadStatus, String> extras) {
            this.delegate = delegate;
            this.extras = extras;
        }

        @Override
        public void observeForever(@NotNull Observer<LoadResult> observer) {
            delegate.observeForever(observer);
        }

        @Override
        public void removeObservers(@NotNull LifecycleOwner lifecycleOwner) {
            delegate.removeObservers(lifecycleOwner);
        }

        @Override
        public void setValue(@NotNull LoadResult loadResult) {
            delegate.setValue(loadResult);
        }

        @Override
        public void observe(@NotNull LifecycleOwner lifecycleOwner, @NotNull Observer<LoadResult> observer) {
            delegate.observe(lifecycleOwner, observer);
        }

        @NotNull
        @Override
        public LoadResult getValue() {
            return delegate.getValue();
        }
    }

}
