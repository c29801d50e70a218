// Stand-in for PullZoomView (com.lzy.widget, not served on Maven Central): just the members the app
// calls; a ScrollView whose child tagged "zoom" grows when pulled down at the top and springs back.
package com.lzy.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Finds its header, zoom and content children by tag and reports header and content scrolling to
 * the scroll listener. While scrolled to the top, it stretches the zoom view by the pull distance
 * divided by sensitive, so a 30px pull at 1.5 adds 20px. On release it animates the zoom view back
 * to its measured height over zoomTime ms.
 */
public class PullZoomView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);

        void onHeaderScroll(int currentY, int maxY);

        void onContentScroll(int l, int t, int oldl, int oldt);
    }

    public interface OnPullZoomListener {
        void onPullZoom(int originHeight, int currentHeight);

        void onZoomFinish();
    }

    private float sensitive = 1.5f;
    private int zoomTime = 500;
    private boolean isParallax = true;
    private boolean isZoomEnable = true;
    private View headerView;
    private View zoomView;
    private View contentView;
    private int zoomOriginHeight = -1;
    private float lastY;
    private boolean isZooming;
    private OnScrollListener scrollListener;
    private OnPullZoomListener pullZoomListener;

    public PullZoomView(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to ScrollView; unlike the library, which reads its pzv_ XML attributes
     * here, this stub keeps the defaults until the setters are called.
     */
    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setIsParallax(boolean isParallax) { this.isParallax = isParallax; }
    public void setIsZoomEnable(boolean isZoomEnable) { this.isZoomEnable = isZoomEnable; }
    public void setSensitive(float sensitive) { this.sensitive = sensitive; }
    public void setZoomTime(int zoomTime) { this.zoomTime = zoomTime; }
    public void setOnScrollListener(OnScrollListener listener) { scrollListener = listener; }
    public void setOnPullZoomListener(OnPullZoomListener listener) { pullZoomListener = listener; }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findTagViews(this);
    }

    private void findTagViews(View v) {
        Object tag = v.getTag();
        if ("header".equals(tag)) headerView = v;
        else if ("zoom".equals(tag)) zoomView = v;
        else if ("content".equals(tag)) contentView = v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) findTagViews(g.getChildAt(i));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (zoomView == null) findTagViews(this);
        if (zoomView != null && zoomOriginHeight <= 0) zoomOriginHeight = zoomView.getMeasuredHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) scrollListener.onScroll(l, t, oldl, oldt);
        int headerHeight = headerView == null ? 0 : headerView.getHeight();
        if (t <= headerHeight) {
            if (scrollListener != null) scrollListener.onHeaderScroll(t, headerHeight);
            if (isParallax && headerView != null) headerView.setTranslationY(t / 2f);
        } else if (scrollListener != null) {
            scrollListener.onContentScroll(l, t - headerHeight, oldl, oldt - headerHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isZoomEnable || zoomView == null || zoomOriginHeight <= 0) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (getScrollY() == 0 && (dy > 0 || isZooming)) {
                    int height = zoomView.getLayoutParams().height > 0 ? zoomView.getLayoutParams().height : zoomOriginHeight;
                    int newHeight = (int) Math.max(zoomOriginHeight, height + dy / sensitive);
                    isZooming = newHeight > zoomOriginHeight;
                    setZoomHeight(newHeight);
                    if (pullZoomListener != null) pullZoomListener.onPullZoom(zoomOriginHeight, newHeight);
                    if (isZooming) return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isZooming) {
                    isZooming = false;
                    int from = zoomView.getLayoutParams().height;
                    ValueAnimator a = ValueAnimator.ofInt(from, zoomOriginHeight);
                    a.setDuration(zoomTime);
                    a.addUpdateListener(an -> setZoomHeight((int) an.getAnimatedValue()));
                    a.addListener(new android.animation.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                            if (pullZoomListener != null) pullZoomListener.onZoomFinish();
                        }
                    });
                    a.start();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.height = height;
        zoomView.setLayoutParams(lp);
    }
}
