/*
 * Builds a title bar in code from four children of a RelativeLayout: a left image, a single-line
 * centred title, and a right text and right image that share the same right-aligned spot.
 * setupViews creates all four once, in the constructors. Later setters only change their content,
 * size, margins and click handlers, resolving resource ids and converting dp and sp on the spot.
 * The right text and right image are used one at a time: showing one hides the other, so the last
 * call wins.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Title bar of the module screens: a back (left) image, a centred title, and on the right a text
 * button or an image; the setters return the bar so calls can be chained. Colours, images and
 * sizes are given as resources, dp and sp.
 */
public class TitleView extends RelativeLayout {

    /** Click on a part of the title bar. */
    public interface OnClickListener {
        void onClick(View v);
    }

    /** Click on a part of the title bar (older name). */
    public interface OnTitleClickListener extends OnClickListener {
    }

    /**
     * Default icon side and side margin, in dp; dp() turns them into pixels.
     */
    private static final int DEFAULT_ICON_DP = 20;
    private static final int DEFAULT_MARGIN_DP = 15;

    private ImageView leftImage;
    private TextView middleText;
    private TextView rightText;
    private ImageView rightImage;

    public TitleView(Context context) {
        super(context);
        setupViews();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    /**
     * Truncates to whole pixels, so for example 15dp at density 2.75 gives 41 px, not 41.25.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Only the title starts visible. The left image, right text and right image stay GONE until a
     * setter shows them.
     */
    private void setupViews() {
        Context context = getContext();
        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        leftImage.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(dp(DEFAULT_ICON_DP), dp(DEFAULT_ICON_DP));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        leftParams.leftMargin = dp(DEFAULT_MARGIN_DP);
        addView(leftImage, leftParams);

        middleText = new TextView(context);
        middleText.setGravity(Gravity.CENTER);
        middleText.setSingleLine(true);
        middleText.setEllipsize(TextUtils.TruncateAt.END);
        middleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams middleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        middleParams.addRule(CENTER_IN_PARENT);
        // The 60dp side margins keep a long centred title from running under the side views; it is
        // then cut with an ellipsis at the end.
        middleParams.leftMargin = dp(60);
        middleParams.rightMargin = dp(60);
        addView(middleText, middleParams);

        // The right text and the right image are both aligned to the right edge with the same
        // margin, so they would overlap if both were visible.
        rightText = new TextView(context);
        rightText.setGravity(Gravity.CENTER);
        rightText.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(CENTER_VERTICAL);
        rightTextParams.rightMargin = dp(DEFAULT_MARGIN_DP);
        addView(rightText, rightTextParams);

        rightImage = new ImageView(context);
        rightImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rightImage.setVisibility(GONE);
        LayoutParams rightImageParams = new LayoutParams(dp(DEFAULT_ICON_DP), dp(DEFAULT_ICON_DP));
        rightImageParams.addRule(ALIGN_PARENT_RIGHT);
        rightImageParams.addRule(CENTER_VERTICAL);
        rightImageParams.rightMargin = dp(DEFAULT_MARGIN_DP);
        addView(rightImage, rightImageParams);
    }

    /**
     * Adapts this class's listener to View.OnClickListener. A null listener gives null, which
     * removes any handler set before.
     */
    private static View.OnClickListener wrap(final OnClickListener listener) {
        if (listener == null) {
            return null;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
    }

    // ---- background ----

    public TitleView setBgColor(@ColorRes int colorRes) {
        // The colour resource is resolved when the call is made, so a later theme or resource
        // change is not followed.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleView setBackgroundColorRes(@ColorRes int colorRes) {
        return setBgColor(colorRes);
    }

    public TitleView setBackgroundRes(@DrawableRes int drawableRes) {
        setBackgroundResource(drawableRes);
        return this;
    }

    // ---- title ----

    public TitleView setMiddleTv(String text, @ColorRes int colorRes) {
        middleText.setText(text);
        middleText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * Sets the size before delegating. The two-argument form keeps the current size, which is 18sp
     * unless it has been changed.
     */
    public TitleView setMiddleTv(String text, int sizeSp, @ColorRes int colorRes) {
        middleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return setMiddleTv(text, colorRes);
    }

    public TitleView setMiddleTxt(String text, @ColorRes int colorRes) {
        return setMiddleTv(text, colorRes);
    }

    public TitleView setMiddleText(String text, @ColorRes int colorRes) {
        return setMiddleTv(text, colorRes);
    }

    public TitleView setMiddleTitle(String text, @ColorRes int colorRes) {
        return setMiddleTv(text, colorRes);
    }

    public TitleView setTitle(String text, @ColorRes int colorRes) {
        return setMiddleTv(text, colorRes);
    }

    public TitleView setTitleText(String text, @ColorRes int colorRes) {
        return setMiddleTv(text, colorRes);
    }

    public TitleView setTitleText(String text, int sizeSp, @ColorRes int colorRes) {
        return setMiddleTv(text, sizeSp, colorRes);
    }

    // ---- left image ----

    public TitleView setLeftImageView(@DrawableRes int imageRes, OnClickListener listener) {
        // Uses the default 20dp square.
        return setLeftImageView(imageRes, DEFAULT_ICON_DP, DEFAULT_ICON_DP, listener);
    }

    public TitleView setLeftImageView(@DrawableRes int imageRes, int widthDp, int heightDp, OnClickListener listener) {
        setImage(leftImage, imageRes, widthDp, heightDp, listener);
        return this;
    }

    public TitleView setLeftImage(@DrawableRes int imageRes, OnClickListener listener) {
        return setLeftImageView(imageRes, listener);
    }

    public TitleView setLeftImage(@DrawableRes int imageRes, int widthDp, int heightDp, OnClickListener listener) {
        return setLeftImageView(imageRes, widthDp, heightDp, listener);
    }

    public TitleView setLeftIcon(@DrawableRes int imageRes, OnClickListener listener) {
        return setLeftImageView(imageRes, listener);
    }

    public TitleView setLeftIcon(@DrawableRes int imageRes, int widthDp, int heightDp, OnClickListener listener) {
        return setLeftImageView(imageRes, widthDp, heightDp, listener);
    }

    public TitleView setLeftIconWithSize(@DrawableRes int imageRes, int widthDp, int heightDp, OnClickListener listener) {
        return setLeftImageView(imageRes, widthDp, heightDp, listener);
    }

    public TitleView setLeftView(@DrawableRes int imageRes, int widthDp, int heightDp, OnClickListener listener) {
        return setLeftImageView(imageRes, widthDp, heightDp, listener);
    }

    // ---- right image ----

    public TitleView setRightImageView(@DrawableRes int imageRes, OnClickListener listener) {
        return setRightImageView(imageRes, DEFAULT_ICON_DP, DEFAULT_ICON_DP, listener);
    }

    /**
     * Hides the right text first, since both sit in the same spot.
     */
    public TitleView setRightImageView(@DrawableRes int imageRes, int widthDp, int heightDp, OnClickListener listener) {
        rightText.setVisibility(GONE);
        setImage(rightImage, imageRes, widthDp, heightDp, listener);
        return this;
    }

    public TitleView setRightView(@DrawableRes int imageRes, int widthDp, int heightDp, OnClickListener listener) {
        return setRightImageView(imageRes, widthDp, heightDp, listener);
    }

    public TitleView setRightIconWithSize(@DrawableRes int imageRes, int widthDp, int heightDp, OnClickListener listener) {
        return setRightImageView(imageRes, widthDp, heightDp, listener);
    }

    /**
     * Returns the right image view itself, so callers can change it directly; it may still be
     * GONE.
     */
    public ImageView getRightImg() {
        return rightImage;
    }

    // ---- right text ----

    public TitleView setRightTv(String text, @ColorRes int colorRes, int sizeSp, int marginDp, OnClickListener listener) {
        // Hides the right image first, for the same reason setRightImageView hides the text.
        rightImage.setVisibility(GONE);
        rightText.setVisibility(VISIBLE);
        rightText.setText(text);
        rightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // The cast holds because setupViews added this view with RelativeLayout.LayoutParams.
        // Setting the params again makes the new margin take effect.
        LayoutParams params = (LayoutParams) rightText.getLayoutParams();
        params.rightMargin = dp(marginDp);
        rightText.setLayoutParams(params);
        rightText.setOnClickListener(wrap(listener));
        return this;
    }

    public TitleView setRightText(String text, @ColorRes int colorRes, int sizeSp, int marginDp, OnClickListener listener) {
        return setRightTv(text, colorRes, sizeSp, marginDp, listener);
    }

    /**
     * Changes only the text. If setRightTv was never called, the view is still GONE and nothing
     * shows.
     */
    public void setRightTvStr(String text) {
        rightText.setText(text);
    }

    public String getRightTvStr() {
        // Returns an empty string rather than null.
        return rightText.getText() == null ? "" : rightText.getText().toString();
    }

    /** Colour (not resource) of the right text. */
    public void setTvRightColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * Example: widthDp 24 at density 3 becomes 72 px. The new size replaces the 20dp square set up
     * in setupViews.
     */
    private void setImage(ImageView view, int imageRes, int widthDp, int heightDp, OnClickListener listener) {
        view.setImageResource(imageRes);
        view.setVisibility(VISIBLE);
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.width = dp(widthDp);
        params.height = dp(heightDp);
        view.setLayoutParams(params);
        view.setOnClickListener(wrap(listener));
    }
}
