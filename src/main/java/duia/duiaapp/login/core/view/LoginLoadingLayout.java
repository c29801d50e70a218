/*
 * Swaps a FrameLayout between its own content children and a loading overlay, and records one of
 * four state strings. addView records every child that lacks a state tag as a content view. The
 * loading overlay is inflated on first use and only shown again after that. Showing content hides
 * every overlay and shows the content views again. An optional list of view ids exempts those
 * children from being hidden or shown. An overlay color, when configured, temporarily replaces the
 * layout background, and hiding that overlay restores the background captured in init.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import duia.duiaapp.login.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginLoadingLayout extends FrameLayout {

    //loading
    FrameLayout loadingStateFrameLayout;
    /**
     * A value of 0 means no color was configured. Only a nonzero value replaces the layout
     * background while loading, and hideLoadingView restores it.
     */
    int loadingStateBackgroundColor;
    View view;
    LayoutParams layoutParams;

    FrameLayout emptyStateFrameLayout;

    FrameLayout errorStateFrameLayout;

    /**
     * These tags mark overlay views. addView checks for them, so overlays never join contentViews
     * and are never toggled as content.
     */
    private static final String TAG_LOADING = "ProgressActivity.TAG_LOADING";      //loading
    private static final String TAG_EMPTY = "ProgressActivity.TAG_EMPTY";          //空
    private static final String TAG_ERROR = "ProgressActivity.TAG_ERROR";         //错误

    /**
     * ProgressActivity
     * 状态
     */
    final String CONTENT = "type_content";
    /**
     * Final fields with literal initializers are constant variables, which is what lets both
     * switchState methods use them as case labels.
     */
    final String LOADING = "type_loading";
    final String EMPTY = "type_empty";
    final String ERROR = "type_error";

    /**
     * Captured at the end of init, after the superclass constructor has applied any XML
     * background. The hide methods put this drawable back.
     */
    Drawable currentBackground;
    LayoutInflater inflater;

    /**
     * Every constructor sets this to CONTENT before init, so the is-state methods never compare
     * against null.
     */
    private String state;
    /**
     * Holds every child added without an overlay tag, in insertion order. setContentVisibility
     * walks this list.
     */
    List<View> contentViews = new ArrayList<>();


    public LoginLoadingLayout(@NonNull Context context) {
        super(context);
        // Every constructor starts in CONTENT; the one-argument constructor runs init without
        // attributes, so the defaults apply.
        state = CONTENT;
        init(null);
    }


    /**
     * Does nothing until an empty overlay exists. The background is restored only when an empty
     * color was configured, matching the rule the loading overlay follows.
     */
    private void hideEmptyView() {
        if (emptyStateFrameLayout != null) {
            emptyStateFrameLayout.setVisibility(GONE);
            if (emptyStateBackgroundColor != 0) {
                setBackground(currentBackground);
            }
        }
    }

    /**
     * Read from the ProgressActivity styleable in init. The defaults there apply when an attribute
     * is absent or no attribute set was passed.
     */
    int emptyStateBackgroundColor;
    int emptyStateImageWidth;
    int emptyStateImageHeight;
    int emptyStateTitleTextSize;
    int emptyStateContentTextSize;

    int emptyStateTitleTextColor;
    int emptyStateContentTextColor;
    TextView emptyStateTitleTextView;
    TextView emptyStateContentTextView;
    ImageView emptyStateImageView;

    int errorStateBackgroundColor;
    int errorStateImageWidth;
    int errorStateImageHeight;
    int errorStateTitleTextSize;
    int errorStateContentTextSize;
    int errorStateTitleTextColor;
    int errorStateContentTextColor;
    TextView errorStateTitleTextView;
    TextView errorStateContentTextView;
    ImageView errorStateImageView;

    /**
     * 错误页隐藏
     */
    private void hideErrorView() {
        if (errorStateFrameLayout != null) {
            errorStateFrameLayout.setVisibility(GONE);
            if (errorStateBackgroundColor != 0) {
                setBackground(currentBackground);
            }
        }
    }

    /**
     * loading隐藏
     */
    private void hideLoadingView() {
        if (loadingStateFrameLayout != null) {
            loadingStateFrameLayout.setVisibility(GONE);
            if (loadingStateBackgroundColor != 0) {
                setBackground(currentBackground);
            }
        }
    }
    /**
     * 初始化
     *
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        // This inflater is used later by setLoadingView to build the loading overlay on first use.
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When attrs is null, which happens in the one-argument constructor, every read below
        // returns its default.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressActivity);
        loadingStateBackgroundColor = a.getColor(R.styleable.ProgressActivity_loadingBackgroundColor, 0);
        emptyStateBackgroundColor = a.getColor(R.styleable.ProgressActivity_emptyBackgroundColor, 0);
        // getDimensionPixelSize returns a default as raw pixels without converting it. So 400
        // here, and 13 and 11 for text sizes, are pixel counts, not dp or sp.
        emptyStateImageWidth = a.getDimensionPixelSize(R.styleable.ProgressActivity_emptyImageWidth, 400);
        emptyStateImageHeight = a.getDimensionPixelSize(R.styleable.ProgressActivity_emptyImageHeight, 400);

        emptyStateTitleTextSize = a.getDimensionPixelSize(R.styleable.ProgressActivity_emptyTitleTextSize, 13);
        emptyStateContentTextSize = a.getDimensionPixelSize(R.styleable.ProgressActivity_emptyContentTextSize, 11);

        // The default 0xff999999 is an opaque gray. Colors default to it while backgrounds default
        // to 0, which means no color.
        emptyStateTitleTextColor = a.getColor(R.styleable.ProgressActivity_emptyTitleTextColor, 0xff999999);
        emptyStateContentTextColor = a.getColor(R.styleable.ProgressActivity_emptyContentTextColor, 0xff999999);

        errorStateBackgroundColor = a.getColor(R.styleable.ProgressActivity_errorBackgroundColor, 0);
        errorStateImageWidth = a.getDimensionPixelSize(R.styleable.ProgressActivity_errorImageWidth, 400);
        errorStateImageHeight = a.getDimensionPixelSize(R.styleable.ProgressActivity_errorImageHeight, 400);
        errorStateTitleTextSize = a.getDimensionPixelSize(R.styleable.ProgressActivity_errorTitleTextSize, 13);
        errorStateContentTextSize = a.getDimensionPixelSize(R.styleable.ProgressActivity_errorContentTextSize, 11);
        errorStateTitleTextColor = a.getColor(R.styleable.ProgressActivity_errorTitleTextColor, 0xff999999);
        errorStateContentTextColor = a.getColor(R.styleable.ProgressActivity_errorContentTextColor, 0xff999999);

        // The TypedArray must be recycled after the last read and not used after this point.
        a.recycle();
        currentBackground = getBackground();
    }

    /**
     * Hides all three overlays first, then shows the content views except any ids in contentList.
     */
    private void setContentState(List<Integer> contentList) {
        hideLoadingView();
        hideEmptyView();
        hideErrorView();
        setContentVisibility(true, contentList);
    }

    /**
     * Any child whose id is in contentList keeps its current visibility. For example, with list
     * [R.id.bar], every recorded child except bar is set to VISIBLE or GONE, and bar is left
     * untouched. Views without an id report View.NO_ID and are toggled unless that value is in the
     * list.
     */
    private void setContentVisibility(boolean visible, List<Integer> contentList) {
        for (View v : contentViews) {
            if (!contentList.contains(v.getId())) {
                v.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Hides the other overlays and shows the loading overlay before hiding the content views, so
     * the exempt ids in contentList stay as they are.
     */
    private void setLoadingState(List<Integer> contentList) {
        hideEmptyView();
        hideErrorView();
        setLoadingView();
        setContentVisibility(false, contentList);
    }

    private void setLoadingView() {
        if (loadingStateFrameLayout == null) {
            // Inflating with a null parent drops the root's XML layout params. That is why
            // explicit MATCH_PARENT params are built below.
            view = inflater.inflate(R.layout.login_loading, null);
            loadingStateFrameLayout = view.findViewById(R.id.login_frame_layout_progress);
            // The tag is set before addView so that the addView override leaves the overlay out of
            // contentViews.
            loadingStateFrameLayout.setTag(TAG_LOADING);
            if (loadingStateBackgroundColor != 0) {
                // The whole layout's background changes while loading. hideLoadingView swaps back
                // to currentBackground.
                setBackgroundColor(loadingStateBackgroundColor);
            }
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = 13;
            addView(loadingStateFrameLayout, layoutParams);
        } else {
            loadingStateFrameLayout.setVisibility(VISIBLE);
        }
    }


    /**
     * The state is stored before the branch, so getState and the is methods report EMPTY or ERROR
     * even though those cases do nothing else. No branch reads drawable, titleString,
     * contentString or listener.
     */
    private void switchState(String type, Drawable drawable, String titleString, String contentString, OnClickListener listener, List<Integer> contentList) {
        this.state = type;
        switch (type) {
            case CONTENT:
                setContentState(contentList);
                break;
            case LOADING:
                setLoadingState(contentList);
                break;
            // empty and error states only record the state
            case EMPTY:
                break;
            case ERROR:
                break;
        }
    }

    /**
     * ViewGroup's other addView overloads delegate to this three-argument method, so children
     * inflated from XML are recorded too. The child is always attached by super first. Only the
     * decision to record it depends on the tag.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child.getTag() != null && (child.getTag().equals(TAG_LOADING) || child.getTag().equals(TAG_EMPTY) || child.getTag().equals(TAG_ERROR))) {
            //don't add cause we handle it
        } else {
            contentViews.add(child);
        }
    }

    public String getState() {
        return state;
    }

    public boolean isContent() {
        return state.equals(CONTENT);
    }

    public boolean isEmpty() {
        return state.equals(EMPTY);
    }

    public boolean isError() {
        return state.equals(ERROR);
    }

    public boolean isLoading() {
        return state.equals(LOADING);
    }

    /**
     * An empty list exempts no view, so every recorded content view becomes VISIBLE.
     */
    public void showContent() {
        switchState(CONTENT, 0, null, null, null, Collections.<Integer>emptyList());
    }

    /**
     * Passing an int resource id selects the int overload of switchState. The Drawable versions
     * below select the other overload.
     */
    public void showEmpty(@DrawableRes int imageResId, String titleString, String contentString,OnClickListener listener) {
        switchState(EMPTY, imageResId, titleString, contentString, listener,Collections.<Integer>emptyList());
    }

    public void showError(@DrawableRes int imageResId, String titleString, String contentString, OnClickListener listener) {
        switchState(ERROR, imageResId, titleString, contentString, listener,Collections.<Integer>emptyList());
    }

    public void showLoading() {
        switchState(LOADING, 0, null, null, null,Collections.<Integer>emptyList());
    }

    /**
     * Ids in contentList keep whatever visibility they had. For example, after showLoading with
     * [R.id.bar], calling this with the same list leaves bar as it was while the rest reappear.
     */
    public void showContent(List<Integer> contentList) {
        switchState(CONTENT, 0, null, null, null, contentList);
    }

    public void showEmpty(Drawable drawable, String titleString, String contentString,OnClickListener listener){
        switchState(EMPTY, drawable, titleString, contentString, listener,Collections.<Integer>emptyList());
    }

    public void showError(Drawable drawable, String titleString, String contentString, OnClickListener listener){
        switchState(ERROR, drawable, titleString, contentString, listener,Collections.<Integer>emptyList());
    }

    /**
     * The listed ids stay as they are while every other recorded content view is set to GONE
     * behind the loading overlay.
     */
    public void showLoading(List<Integer> contentList) {
        switchState(LOADING, 0, null, null, null, contentList);
    }

    public void showEmpty(@DrawableRes int imageResId, String titleString, String contentString,OnClickListener listener, List<Integer> contentList){
        switchState(EMPTY, imageResId, titleString, contentString, listener, contentList);
    }

    public void showError(@DrawableRes int imageResId, String titleString, String contentString, OnClickListener listener, List<Integer> contentList){
        switchState(ERROR, imageResId, titleString, contentString, listener, contentList);
    }


    public void showEmpty(Drawable drawable, String titleString, String contentString,OnClickListener listener, List<Integer> contentList){
        switchState(EMPTY, drawable, titleString, contentString, listener, contentList);
    }

    public void showError(Drawable drawable, String titleString, String contentString, OnClickListener listener, List<Integer> contentList){
        switchState(ERROR, drawable, titleString, contentString, listener, contentList);
    }

    /**
     * Mirrors the Drawable overload. imageResId and the text and listener arguments are likewise
     * not read by any branch.
     */
    private void switchState(String type,@DrawableRes int imageResId, String titleString, String contentString, OnClickListener listener, List<Integer> contentList) {
        this.state = type;
        switch (type) {
            case CONTENT:
                setContentState(contentList);
                break;
            case LOADING:
                setLoadingState(contentList);
                break;
            // empty and error states only record the state
            case EMPTY:
                break;
            case ERROR:
                break;
        }
    }

    /**
     * Used when inflating from XML. init reads the attribute set, and it runs after super so that
     * getBackground sees the XML background.
     */
    public LoginLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        state = CONTENT;
        init(attrs);
    }

    public LoginLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state = CONTENT;
        init(attrs);
    }
}
