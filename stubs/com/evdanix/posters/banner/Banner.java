// Stand-in for the banner view of the banner library that the posters module carries under its own package (not served).
package com.evdanix.posters.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.evdanix.posters.banner.adapter.BannerAdapter;
import com.evdanix.posters.banner.config.IndicatorConfig;
import com.evdanix.posters.banner.indicator.Indicator;

/**
 * A horizontal pager of banner pages with an optional page indicator, a gallery look (neighbour
 * pages peeking in, scaled down) and automatic turning every few seconds.
 */
public class Banner extends FrameLayout {

    private static final long LOOP_TIME = 3000;

    private final ViewPager2 viewPager;
    private final CompositePageTransformer transformer = new CompositePageTransformer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdapter<?, ?> adapter;
    private Indicator indicator;
    private final IndicatorConfig indicatorConfig = new IndicatorConfig();
    private boolean autoLoop = true;

    /**
     * The banner keeps turning while the user touches or drags it. This differs from the library's
     * banner, which stops its loop on a touch down and starts it again on release.
     */
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (autoLoop && count > 1) {
                // The library's banner by default pads its adapter with extra pages, so the turn
                // from the last page to the first still moves forward. Here the index wraps to 0
                // and the pager scrolls back across every page; with 4 pages, it goes from 3
                // straight back to 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, LOOP_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        viewPager.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageTransformer(transformer);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        addView(viewPager);
    }

    public ViewPager2 getViewPager2() {
        return viewPager;
    }

    public BannerAdapter<?, ?> getAdapter() {
        return adapter;
    }

    public void setAdapter(BannerAdapter<?, ?> adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        updateIndicator();
        restartLoop();
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public void setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator.getIndicatorView());
        }
        this.indicator = indicator;
        if (indicator != null) {
            addView(indicator.getIndicatorView());
            applyIndicatorLayout();
            updateIndicator();
        }
    }

    public Banner setIndicatorGravity(int gravity) {
        indicatorConfig.setGravity(gravity);
        applyIndicatorLayout();
        return this;
    }

    public Banner setIndicatorMargins(IndicatorConfig.Margins margins) {
        indicatorConfig.setMargins(margins);
        applyIndicatorLayout();
        return this;
    }

    public Banner addPageTransformer(ViewPager2.PageTransformer pageTransformer) {
        transformer.addTransformer(pageTransformer);
        return this;
    }

    /**
     * Neighbour pages show leftItemWidth / rightItemWidth px at the sides, pages are pageMargin px
     * apart, and pages off the centre shrink to scale.
     */
    public Banner setBannerGalleryEffect(int leftItemWidth, int rightItemWidth, int pageMargin, final float scale) {
        if (pageMargin > 0) {
            transformer.addTransformer(new MarginPageTransformer(pageMargin));
        }
        if (scale < 1 && scale > 0) {
            transformer.addTransformer(new ViewPager2.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float s = Math.max(scale, 1 - Math.abs(position) * (1 - scale));
                    page.setScaleY(s);
                }
            });
        }
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            recyclerView.setPadding(leftItemWidth + pageMargin, 0, rightItemWidth + pageMargin, 0);
            recyclerView.setClipToPadding(false);
        }
        return this;
    }

    public Banner isAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        restartLoop();
        return this;
    }

    public Banner setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
        return this;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    private void applyIndicatorLayout() {
        if (indicator == null) {
            return;
        }
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int horizontal;
        switch (indicatorConfig.getGravity()) {
            case IndicatorConfig.Direction.LEFT:
                horizontal = Gravity.START;
                break;
            case IndicatorConfig.Direction.RIGHT:
                horizontal = Gravity.END;
                break;
            default:
                horizontal = Gravity.CENTER_HORIZONTAL;
        }
        lp.gravity = Gravity.BOTTOM | horizontal;
        IndicatorConfig.Margins m = indicatorConfig.getMargins();
        lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        indicator.getIndicatorView().setLayoutParams(lp);
    }

    private void updateIndicator() {
        if (indicator != null) {
            int count = adapter == null ? 0 : adapter.getItemCount();
            indicator.onPageChanged(count, viewPager.getCurrentItem());
        }
    }

    private void restartLoop() {
        handler.removeCallbacks(loopTask);
        if (autoLoop && isAttachedToWindow()) {
            handler.postDelayed(loopTask, LOOP_TIME);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }
}
