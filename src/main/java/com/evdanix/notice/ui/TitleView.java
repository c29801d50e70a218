/*
 * Builds a configurable title bar on a RelativeLayout. The two-argument constructor converts the
 * default sizes to pixels, reads the styled attributes into fields, then creates only the regions
 * whose text or drawable was supplied. Each add method builds one region and attaches it as a
 * direct child, so children added later draw over earlier ones. The public setters let code add a
 * left image, title or right image after construction, and they return this so calls can be
 * chained. Every region except the title gets its click handler through ViewUtils, using an object
 * that wraps this view and an optional caller listener.
 */
package com.evdanix.notice.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evdanix.notice.AppResources;
import com.evdanix.notice.utils.ViewUtils;

public class TitleView extends RelativeLayout {
    private String leftBottomText;
    private String rightBottomText;
    private String rightText;
    private String middleText;
    private Drawable leftTopImage;
    private Drawable rightTopImage;
    private Drawable leftImage;
    private Drawable rightImage;
    /**
     * Only an explicit 0 skips setBackgroundColor in initViews, because when the attribute is
     * absent the value falls back to defaultBgColor (-1, which is opaque white as an Android color
     * int).
     */
    private int bgColor = 0;
    private ImageView leftTopImageView;
    private TextView leftBottomTextView;
    private ImageView rightTopImageView;
    private TextView rightTextView;
    private TextView rightBottomTextView;
    private TextView middleTextView;
    private ImageView leftImageView;
    private ImageView rightImageView;
    private ImageView redDotView;
    private LinearLayout leftBottomLayout;
    private RelativeLayout rightBottomLayout;
    /**
     * -1 is 0xFFFFFFFF, opaque white, and is the fallback for all four text colors when their
     * attributes are absent.
     */
    private int defaultTextColor = -1;
    private int leftBottomTextColor;
    private int rightTextColor;
    private int rightBottomTextColor;
    private int middleTextColor;
    private int defaultBgColor = -1;
    private int defaultRightTextSize;
    private int defaultMiddleTextSize;
    /**
     * All text sizes are held in pixels and applied with COMPLEX_UNIT_PX, so they must not be
     * scaled again when set on a TextView.
     */
    private int defaultBottomTextSize, leftBottomTextSize, rightBottomTextSize, rightTextSize, middleTextSize;
    private int defaultMargin;
    /**
     * Image sizes are in pixels. A value of 0 makes the add methods fall back to WRAP_CONTENT;
     * with the two-argument constructor each one otherwise defaults to 20dp.
     */
    private int defaultImageSize, leftImageWidth, leftImageHeight, rightImageWidth, rightImageHeight, leftTopImageWidth, rightTopImageWidth, leftTopImageHeight, rightTopImageHeight;
    private int leftMargin;
    private int rightMargin;
    private int leftLayoutMargin, rightLayoutMargin;
    /**
     * Kept for creating child views and for resolving resource ids in the setters.
     */
    private Context context;

    /**
     * Reads no attributes and builds no views, so sizes, margins and colors stay 0 until a setter
     * assigns them. setLeftImage and setMiddleText set their own sizes, but setRightImage uses
     * whatever the right image fields hold.
     */
    public TitleView(Context context) {
        super(context);
        this.context = context;
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The defaults must exist before readAttributes, which uses them as fallbacks. For
        // example, 18sp at a scaledDensity of 3 gives (int) 54.5 = 54 px.
        defaultRightTextSize = spToPx(context, 15);
        defaultMiddleTextSize = spToPx(context, 18);
        defaultBottomTextSize = spToPx(context, 12);
        defaultMargin = dpToPx(context, 15);
        defaultImageSize = dpToPx(context, 20);
        readAttributes(attrs);
        initViews();
    }

    /**
     * description：读取自定义属性
     *
     * @param attrs
     */
    private void readAttributes(AttributeSet attrs) {
        // Every value below falls back to a default when its attribute is absent, except the four
        // strings and four drawables, which are left null.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                AppResources.TitleViewStyleable.TitleView);
        bgColor = ta.getColor(AppResources.TitleViewStyleable.TitleView_bgColor, defaultBgColor);
        leftBottomTextColor = ta.getColor(AppResources.TitleViewStyleable.TitleView_tvLeftBottomColor, defaultTextColor);
        rightBottomTextColor = ta.getColor(AppResources.TitleViewStyleable.TitleView_tvRightBottomColor, defaultTextColor);
        rightTextColor = ta.getColor(AppResources.TitleViewStyleable.TitleView_tvRightColor, defaultTextColor);
        middleTextColor = ta.getColor(AppResources.TitleViewStyleable.TitleView_tvMiddleColor, defaultTextColor);
        leftBottomText = ta.getString(AppResources.TitleViewStyleable.TitleView_tvLeftBottomStr);
        rightBottomText = ta.getString(AppResources.TitleViewStyleable.TitleView_tvRightBottomStr);
        rightText = ta.getString(AppResources.TitleViewStyleable.TitleView_tvRightStr);
        middleText = ta.getString(AppResources.TitleViewStyleable.TitleView_tvMiddleStr);
        // getDimensionPixelOffset truncates toward zero, so a dimension that resolves to 15.7 px
        // is stored as 15.
        leftBottomTextSize = ta.getDimensionPixelOffset(AppResources.TitleViewStyleable.TitleView_tvLeftBottomSize, defaultBottomTextSize);
        rightBottomTextSize = ta.getDimensionPixelOffset(AppResources.TitleViewStyleable.TitleView_tvRightBottomSize, defaultBottomTextSize);
        rightTextSize = ta.getDimensionPixelOffset(AppResources.TitleViewStyleable.TitleView_tvRightSize, defaultRightTextSize);
        middleTextSize = ta.getDimensionPixelOffset(AppResources.TitleViewStyleable.TitleView_tvMiddleSize, defaultMiddleTextSize);
        leftTopImage = ta.getDrawable(AppResources.TitleViewStyleable.TitleView_ivLeftTopImg);
        rightTopImage = ta.getDrawable(AppResources.TitleViewStyleable.TitleView_ivRightTopImg);
        leftImage = ta.getDrawable(AppResources.TitleViewStyleable.TitleView_ivLeftImg);
        rightImage = ta.getDrawable(AppResources.TitleViewStyleable.TitleView_ivRightImg);
        leftTopImageHeight = ta.getDimensionPixelOffset(AppResources.TitleViewStyleable.TitleView_ivLeftTopImgHeight, defaultImageSize);
        rightTopImageHeight = ta.getDimensionPixelOffset(AppResources.TitleViewStyleable.TitleView_ivRightTopImgHeight, defaultImageSize);
        leftImageHeight = ta.getDimensionPixelOffset(AppResources.TitleViewStyleable.TitleView_ivLeftImgHeight, defaultImageSize);
        rightImageHeight = ta.getDimensionPixelOffset(AppResources.TitleViewStyleable.TitleView_ivRightImgHeight, defaultImageSize);
        leftTopImageWidth = ta.getDimensionPixelOffset(AppResources.TitleViewStyleable.TitleView_ivLeftTopImgWidth, defaultImageSize);
        rightTopImageWidth = ta.getDimensionPixelOffset(AppResources.TitleViewStyleable.TitleView_ivRightTopImgWidth, defaultImageSize);
        leftImageWidth = ta.getDimensionPixelOffset(AppResources.TitleViewStyleable.TitleView_ivLeftImgWidth, defaultImageSize);
        rightImageWidth = ta.getDimensionPixelOffset(AppResources.TitleViewStyleable.TitleView_ivRightImgWidth, defaultImageSize);
        leftLayoutMargin = ta.getDimensionPixelOffset(AppResources.TitleViewStyleable.TitleView_llLeftMarginleft, defaultMargin);
        rightLayoutMargin = ta.getDimensionPixelOffset(AppResources.TitleViewStyleable.TitleView_llRightMarginright, defaultMargin);
        leftMargin = ta.getDimensionPixelOffset(AppResources.TitleViewStyleable.TitleView_LeftMarginleft, defaultMargin);
        rightMargin = ta.getDimensionPixelOffset(AppResources.TitleViewStyleable.TitleView_RightMarginright, defaultMargin);
        // Returns the TypedArray for reuse, so no attribute reads may follow this call.
        ta.recycle();
    }

    /**
     * description：初始化视图
     */
    private void initViews() {
        // A drawable creates an image region and non-empty text creates a text region. The
        // left-top and right-top drawables never create a region alone; they appear only inside
        // the stacked regions when the matching bottom text is non-empty. Each region gets a null
        // listener here.
        if (leftImage != null) {
            addLeftImage(null);
        }
        if (!TextUtils.isEmpty(leftBottomText)) {
            addLeftBottomText(null);
        }
        if (rightImage != null) {
            addRightImage(null);
        }
        if (!TextUtils.isEmpty(rightBottomText)) {
            addRightBottomText(null);
        }
        if (!TextUtils.isEmpty(rightText)) {
            addRightText(null);
        }
        if (!TextUtils.isEmpty(middleText)) {
            addMiddleText();
        }
        if (bgColor != 0) {
            this.setBackgroundColor(bgColor);
        }
    }

    /**
     * @param listener 点击回调，可以为null
     */
    private void addLeftImage(final OnTitleClickListener listener) {
        // This wrapper fills the bar's height and is the view that takes clicks, so the touch
        // target is taller than the image.
        final RelativeLayout layout = new RelativeLayout(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        // -1 is RelativeLayout.TRUE, the value for rules that take no anchor view.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        leftImageView = new ImageView(context);
        leftImageView.setImageDrawable(leftImage);
        leftImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int width = leftImageWidth != 0 ? leftImageWidth : LayoutParams.WRAP_CONTENT;
        int height = leftImageHeight != 0 ? leftImageHeight : LayoutParams.WRAP_CONTENT;
        LayoutParams params_image = new LayoutParams(
                width, height);
        params_image.addRule(RelativeLayout.CENTER_VERTICAL);
        // Putting the same margin on both sides widens the clickable wrapper. For example, a 15dp
        // margin around a 10dp-wide image gives a 40dp-wide target.
        params_image.setMargins(leftLayoutMargin, 0, leftLayoutMargin, 0);
        this.addView(layout, params);
        layout.addView(leftImageView, params_image);
        // The listener, which may be null, is wrapped with this view in a LearnHandler that
        // ViewUtils installs on the wrapper, not on the ImageView.
        ViewUtils.setClickListener(layout, new LearnHandler(this, listener));
    }

    /**
     * @param listener 点击回调，可以为null
     */
    private void addLeftBottomText(OnTitleClickListener listener) {
        // Stacks the left-top image above the text in a vertical LinearLayout. The ImageView is
        // added even when leftTopImage is null, and it then takes its configured width and height.
        leftBottomLayout = new LinearLayout(context);
        leftBottomLayout.setOrientation(LinearLayout.VERTICAL);
        leftTopImageView = new ImageView(context);
        leftTopImageView.setImageDrawable(leftTopImage);
        leftTopImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        leftBottomTextView = new TextView(context);
        leftBottomTextView.setText(leftBottomText);
        leftBottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftBottomTextSize);
        leftBottomTextView.setTextColor(leftBottomTextColor);
        int width = leftTopImageWidth != 0 ? leftTopImageWidth : LayoutParams.WRAP_CONTENT;
        int height = leftTopImageHeight != 0 ? leftTopImageHeight : LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams params_image = new LinearLayout.LayoutParams(
                width, height);
        // This value and the topMargin below are raw pixels, not dp, so the 10 px total gap
        // between image and text looks smaller on denser screens.
        params_image.bottomMargin = 5;
        params_image.gravity = Gravity.CENTER_HORIZONTAL;
        leftBottomLayout.addView(leftTopImageView, params_image);
        LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params_text.gravity = Gravity.CENTER_HORIZONTAL;
        params_text.topMargin = 5;
        leftBottomLayout.addView(leftBottomTextView, params_text);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Unlike the left image region, this one wraps its height and is centred vertically, with
        // only a left margin.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(leftLayoutMargin, 0, 0, 0);
        leftBottomLayout.setLayoutParams(params);
        this.addView(leftBottomLayout);
        // The whole stacked layout takes clicks, through an ExitDialogListener built from this
        // view and the listener.
        ViewUtils.setClickListener(leftBottomLayout, new ExitDialogListener(this, listener));
    }

    /**
     * @param listener 点击回调，可以为null
     */
    private void addRightImage(final OnTitleClickListener listener) {
        // With an explicit width, the wrapper is 30dp wider than the image, and CENTER_IN_PARENT
        // leaves 15dp of touch area on each side. For example, a 20dp image at density 2 is 40 px
        // inside a 100 px wrapper.
        int width = rightImageWidth != 0 ? rightImageWidth : LayoutParams.WRAP_CONTENT;
        int height = LayoutParams.WRAP_CONTENT;
        final RelativeLayout layout = new RelativeLayout(context);
        LayoutParams params = new LayoutParams(
                width + dpToPx(context, 30), LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        rightImageView = new ImageView(context);
        rightImageView.setImageDrawable(rightImage);
        // FIT_XY stretches the drawable to exactly the width and height below, ignoring its aspect
        // ratio.
        rightImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // rightImageHeight sizes only the ImageView; the wrapper keeps MATCH_PARENT height.
        height = rightImageHeight != 0 ? rightImageHeight : LayoutParams.WRAP_CONTENT;
        LayoutParams params_image = new LayoutParams(
                width, height);
        params_image.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(rightImageView, params_image);
        this.addView(layout, params);
        // 右上角的红点，默认隐藏
        redDotView = new ImageView(context);
        redDotView.setScaleType(ImageView.ScaleType.FIT_XY);
        redDotView.setImageResource(AppResources.DrawableResources.notice_red_title);
        // The dot is a child of the bar, not of the wrapper, so it is placed against the bar's
        // right edge: 5dp square, 10dp from the top and 13.5dp from the right. It is added after
        // the wrapper, so it draws over it.
        LayoutParams params_redDot = new LayoutParams(dpToPx(context, 5), dpToPx(context, 5));
        params_redDot.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params_redDot.setMargins(0, dpToPx(context, 10), dpToPx(context, 13.5f), 0);
        addView(redDotView, params_redDot);
        redDotView.setVisibility(View.GONE);
        // The wrapper's clicks go to a CountdownThread built from this view and the listener; the
        // dot gets no handler here.
        ViewUtils.setClickListener(layout, new CountdownThread(this, listener));
    }

    /**
     * @param listener 点击回调，可以为null
     */
    private void addRightBottomText(OnTitleClickListener listener) {
        // A RelativeLayout is used here so that children can be positioned against each other by
        // id.
        rightBottomLayout = new RelativeLayout(context);
        rightTopImageView = new ImageView(context);
        rightTopImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rightTopImageView.setImageDrawable(rightTopImage);
        // These ids let the text sit BELOW the image and let the dot align to the text's right
        // edge. The rules are resolved inside rightBottomLayout when it lays out.
        rightTopImageView.setId(AppResources.IdResources.titleview_right_img);
        int width = rightTopImageWidth != 0 ? rightTopImageWidth : LayoutParams.WRAP_CONTENT;
        int height = rightTopImageHeight != 0 ? rightTopImageHeight : LayoutParams.WRAP_CONTENT;
        LayoutParams params_image = new LayoutParams(
                width, height);
        params_image.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_image.bottomMargin = 5;
        rightBottomLayout.addView(rightTopImageView, params_image);
        rightBottomTextView = new TextView(context);
        rightBottomTextView.setText(rightBottomText);
        rightBottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightBottomTextSize);
        rightBottomTextView.setTextColor(rightBottomTextColor);
        LayoutParams params_text = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params_text.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_text.addRule(RelativeLayout.BELOW, AppResources.IdResources.titleview_right_img);
        params_text.topMargin = 5;
        rightBottomTextView.setId(AppResources.IdResources.titleview_right_tv);
        rightBottomLayout.addView(rightBottomTextView, params_text);
        // This overwrites the redDotView field. initViews calls this after addRightImage, so when
        // both regions exist the field refers to this dot.
        redDotView = new ImageView(context);
        redDotView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        redDotView.setImageResource(AppResources.DrawableResources.notice_red_title);
        LayoutParams params_redDot = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only ALIGN_RIGHT is set, so the dot sits at the top of the layout at its drawable's own
        // size, with its right edge level with the text's right edge.
        params_redDot.addRule(RelativeLayout.ALIGN_RIGHT, AppResources.IdResources.titleview_right_tv);
        rightBottomLayout.addView(redDotView, params_redDot);
        redDotView.setVisibility(View.GONE);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The layout wraps its content, is centred vertically, and is inset from the right by
        // rightLayoutMargin.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(0, 0, rightLayoutMargin, 0);
        rightBottomLayout.setLayoutParams(params);
        this.addView(rightBottomLayout);
        // Clicks on the whole stacked layout go to a RightBottomLayoutClickListener wrapping this
        // view and the listener.
        ViewUtils.setClickListener(rightBottomLayout, new RightBottomLayoutClickListener(this, listener));
    }

    /**
     * @param listener 点击回调，可以为null
     */
    private void addRightText(OnTitleClickListener listener) {
        // This text shares the parent's right edge with the right image and right-bottom regions,
        // and they draw in the order they were added.
        rightTextView = new TextView(context);
        rightTextView.setText(rightText);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        rightTextView.setTextColor(rightTextColor);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(0, 0, rightMargin, 0);
        rightTextView.setLayoutParams(params);
        this.addView(rightTextView);
        // Uses ViewUtils.setTextClickListener rather than setClickListener, with a
        // RightTextClickListener wrapping this view and the listener.
        ViewUtils.setTextClickListener(rightTextView, new RightTextClickListener(this, listener));
    }

    /**
     * 描述  标题栏中间显示的内容最多显示12个字
     */
    private void addMiddleText() {
        // initViews adds the title last, so it draws above any region that reaches the middle. It
        // gets no click handler.
        middleTextView = new TextView(context);
        middleTextView.setText(middleText);
        middleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleTextSize);
        middleTextView.setTextColor(middleTextColor);
        InputFilter[] filters = {new InputFilter.LengthFilter(12)};
        middleTextView.setFilters(filters);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres on the whole bar, so the title stays centred even when the left
        // and right regions differ in width.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        middleTextView.setLayoutParams(params);
        this.addView(middleTextView);
    }

    /**
     * color is a color resource id resolved through Resources.getColor, not an ARGB value.
     */
    public TitleView setBackgroundResColor(int color) {
        this.setBackgroundColor(this.context.getResources().getColor(color));
        return this;
    }

    /**
     * Acts only once. If a left image already exists, from attributes or an earlier call, nothing
     * changes and the new listener is not installed. The fixed 10 by 17dp size and 15dp margin
     * replace attribute values before addLeftImage reads them.
     */
    public TitleView setLeftImage(int imgIvRes, OnTitleClickListener listener) {
        if (leftImageView == null) {
            leftImage = this.context.getResources().getDrawable(imgIvRes);

            leftImageWidth = dpToPx(this.context, 10);
            leftImageHeight = dpToPx(this.context, 17);
            leftLayoutMargin = dpToPx(this.context, 15);
            addLeftImage(listener);
        }
        return this;
    }

    /**
     * Also acts only once. color is a resource id, and the size is reset to 18sp, which overrides
     * any tvMiddleSize attribute.
     */
    public TitleView setMiddleText(String middleText, int color) {
        if (middleTextView == null) {
            this.middleText = middleText;
            this.middleTextColor = this.context.getResources().getColor(color);
            middleTextSize = spToPx(this.context, 18);
            addMiddleText();
        }
        return this;
    }

    /**
     * The first call builds the region with the listener. Later calls only swap the drawable, so
     * the original listener stays and the new one is ignored.
     */
    public TitleView setRightImage(int imgIvRes, OnTitleClickListener listener) {
        if (rightImageView == null) {
            rightImage = this.context.getResources().getDrawable(imgIvRes);
            addRightImage(listener);
        } else {
            rightImage = this.context.getResources().getDrawable(imgIvRes);
            rightImageView.setImageDrawable(rightImage);
        }

        return this;
    }

    /**
     * DP转成PX
     */
    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating; for
        // example, 5dp at density 1.5 is 7.5, which becomes 8.0 and then 8.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * SP转成PX
     */
    public static int spToPx(Context context, float spValue) {
        // scaledDensity includes the user's font scale, so sp sizes follow the system font
        // setting. For example, 12sp at 2.0 × 1.15 is 27.6, which becomes 28.1 and then 28.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * Callback accepted by the setters and passed to the click handler objects; it may be null.
     */
    public interface OnTitleClickListener {
        public void onClick(View v);
    }

    /**
     * Returns null until a right image region exists.
     */
    public ImageView getRightImg() {
        return rightImageView;
    }

    /**
     * Needs a right text view, which is created only from a non-empty tvRightStr attribute. The
     * field is updated as well, so getRightTvStr returns the new value.
     */
    public void setRightTvStr(String rightStr) {
        this.rightText = rightStr;
        rightTextView.setText(rightStr);
    }

    public String getRightTvStr() {
        return rightText;
    }

    /**
     * Changes only the ImageView, not its wrapper, so the wrapper keeps its width and click
     * handling. Needs a right image region.
     */
    public void setRightImgStatus(int visibility) {
        rightImageView.setVisibility(visibility);
    }

    /**
     * 描述   设置右边文字颜色
     */
    public void setTvRightColor(int color) {
        // Has the same precondition as setRightTvStr, and it leaves the rightTextColor field
        // unchanged.
        rightTextView.setTextColor(color);
    }

}
