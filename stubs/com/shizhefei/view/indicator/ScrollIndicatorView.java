// Stand-in for ScrollIndicatorView (com.shizhefei.view.indicator, not served on Maven Central): a
// HorizontalScrollView around a FixedIndicatorView that keeps the selected tab in view.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final FixedIndicatorView fixedIndicatorView;
    private boolean splitAuto;
    private boolean pinnedTabView;
    private Drawable pinnedTabBg;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        fixedIndicatorView = new FixedIndicatorView(context);
        fixedIndicatorView.setSplitAuto(false);
        addView(fixedIndicatorView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
        fixedIndicatorView.setSplitAuto(splitAuto);
    }

    public boolean isSplitAuto() {
        return splitAuto;
    }

    /**
     * Only stored: nothing in this stub reads this flag or the background set by the three setters
     * below, so no tab is ever drawn pinned, unlike the library, where the flag keeps the first
     * tab fixed at the left edge while the others scroll.
     */
    public void setPinnedTabView(boolean pinnedTabView) {
        this.pinnedTabView = pinnedTabView;
    }

    public void setPinnedTabBg(Drawable pinnedTabBg) {
        this.pinnedTabBg = pinnedTabBg;
    }

    public void setPinnedTabBgColor(int pinnedTabBgColor) {
        this.pinnedTabBg = new android.graphics.drawable.ColorDrawable(pinnedTabBgColor);
    }

    public void setPinnedTabBgId(int pinnedTabBgId) {
        this.pinnedTabBg = getContext().getResources().getDrawable(pinnedTabBgId, getContext().getTheme());
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        fixedIndicatorView.setAdapter(adapter);
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return fixedIndicatorView.getIndicatorAdapter();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectListener) {
        fixedIndicatorView.setOnItemSelectListener(onItemSelectListener);
    }

    @Override
    public OnItemSelectedListener getOnItemSelectListener() {
        return fixedIndicatorView.getOnItemSelectListener();
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener) {
        fixedIndicatorView.setOnIndicatorItemClickListener(onIndicatorItemClickListener);
    }

    @Override
    public OnIndicatorItemClickListener getOnIndicatorItemClickListener() {
        return fixedIndicatorView.getOnIndicatorItemClickListener();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        fixedIndicatorView.setOnTransitionListener(onTransitionListener);
    }

    @Override
    public OnTransitionListener getOnTransitionListener() {
        return fixedIndicatorView.getOnTransitionListener();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        fixedIndicatorView.setScrollBar(scrollBar);
    }

    public ScrollBar getScrollBar() {
        return fixedIndicatorView.getScrollBar();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fixedIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
        android.view.View current = fixedIndicatorView.getItemView(position);
        if (current != null) {
            android.view.View next = fixedIndicatorView.getItemView(position + 1);
            float center = current.getLeft() + current.getWidth() / 2f;
            if (next != null) center += (next.getLeft() + next.getWidth() / 2f - center) * positionOffset;
            scrollTo((int) (center - getWidth() / 2f), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fixedIndicatorView.onPageScrollStateChanged(state);
    }

    @Override
    public void setCurrentItem(int currentItem) {
        setCurrentItem(currentItem, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        fixedIndicatorView.setCurrentItem(item, smoothScroll);
        final android.view.View v = fixedIndicatorView.getItemView(item);
        if (v != null) {
            post(() -> {
                int x = v.getLeft() + v.getWidth() / 2 - getWidth() / 2;
                if (smoothScroll) smoothScrollTo(x, 0);
                else scrollTo(x, 0);
            });
        }
    }

    @Override
    public int getCurrentItem() {
        return fixedIndicatorView.getCurrentItem();
    }

    @Override
    public int getPreSelectItem() {
        return fixedIndicatorView.getPreSelectItem();
    }

    @Override
    public android.view.View getItemView(int position) {
        return fixedIndicatorView.getItemView(position);
    }

    @Override
    public void setItemClickable(boolean itemClickable) {
        fixedIndicatorView.setItemClickable(itemClickable);
    }

    @Override
    public boolean isItemClickable() {
        return fixedIndicatorView.isItemClickable();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
