// Stand-in for SmartRefreshHeader 1.x's MaterialHeader (com.scwang.smartrefresh, not served on Maven
// Central): a circular spinner (platform ProgressBar in a round badge) drawn over the content while pulling
// down and refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MaterialHeader extends FrameLayout implements RefreshHeader {
    protected final FrameLayout circleView;
    protected final ProgressBar progress;
    protected boolean running;
    protected boolean showBezierWave;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (70 * density));
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setIndeterminateTintList(ColorStateList.valueOf(0xff0099cc));
        circleView = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0xfffafafa);
        circleView.setBackground(bg);
        circleView.setElevation(4 * density);
        int pad = (int) (8 * density);
        circleView.setPadding(pad, pad, pad, pad);
        circleView.addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        circleView.setAlpha(0f);
        int size = (int) (40 * density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        lp.bottomMargin = (int) (15 * density);
        addView(circleView, lp);
    }

    /** The spinner takes the first colour. */
    public MaterialHeader setColorSchemeColors(int... colors) {
        // The library's MaterialHeader cycles its spinner through every colour in the scheme,
        // while this stub drops all colours after the first.
        if (colors.length > 0) progress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        return this;
    }

    public MaterialHeader setColorSchemeResources(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        return setColorSchemeColors(colors);
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        // The flag is stored but never read, so no wave is drawn. The library's header draws a
        // bezier wave behind the spinner when this is set.
        showBezierWave = show;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setColorSchemeColors(colors);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
        float p = Math.min(1f, percent);
        circleView.setRotation(360f * 0.5f * percent);
        circleView.setAlpha(p);
        circleView.setScaleX(0.5f + 0.5f * p);
        circleView.setScaleY(0.5f + 0.5f * p);
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {
        if (!running) onPulling(percent, offset, height, maxDragHeight);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        running = true;
        circleView.setAlpha(1f);
        circleView.setScaleX(1f);
        circleView.setScaleY(1f);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        running = false;
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.None) {
            running = false;
            circleView.setAlpha(0f);
        }
    }
}
