// Stand-in for ScrollIndicatorView's FixedIndicatorView (com.shizhefei.view.indicator, not served on
// Maven Central): a LinearLayout of equal-width tabs built by an IndicatorAdapter, with a ScrollBar
// slider drawn under the selected tab and following the pager's scroll.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class FixedIndicatorView extends LinearLayout implements Indicator {

    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private OnIndicatorItemClickListener onIndicatorItemClickListener;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;
    private int selectedItem = -1;
    private int preSelectedItem = -1;
    private boolean itemClickable = true;
    private int scrollPosition;
    private float scrollOffset;
    private boolean splitAuto = true;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) this.adapter.unRegistDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registDataSetObserver(observer);
        rebuild();
    }

    void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) return;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View item = adapter.getView(i, null, this);
            LayoutParams lp = splitAuto ? new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            item.setOnClickListener(v -> {
                if (!itemClickable) return;
                if (onIndicatorItemClickListener != null && onIndicatorItemClickListener.onItemClick(v, position)) return;
                setCurrentItem(position);
            });
            addView(item, lp);
        }
        if (selectedItem >= count) selectedItem = count - 1;
        if (selectedItem < 0 && count > 0) selectedItem = 0;
        scrollPosition = Math.max(selectedItem, 0);
        scrollOffset = 0;
        updateTransitions();
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return adapter;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public OnItemSelectedListener getOnItemSelectListener() {
        return onItemSelectedListener;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener) {
        this.onIndicatorItemClickListener = onIndicatorItemClickListener;
    }

    @Override
    public OnIndicatorItemClickListener getOnIndicatorItemClickListener() {
        return onIndicatorItemClickListener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        this.onTransitionListener = onTransitionListener;
        updateTransitions();
    }

    @Override
    public OnTransitionListener getOnTransitionListener() {
        return onTransitionListener;
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public ScrollBar getScrollBar() {
        return scrollBar;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (scrollBar != null) scrollBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (onTransitionListener != null) {
            for (int i = 0; i < getChildCount(); i++) {
                float p = i == position ? 1 - positionOffset : (i == position + 1 ? positionOffset : 0);
                onTransitionListener.onTransition(getChildAt(i), i, p);
            }
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * The anim flag is ignored in this stub, so the slider jumps straight to the new tab, while
     * the library's FixedIndicatorView animates the slider there when anim is true.
     */
    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = getChildCount();
        if (count == 0 || item < 0 || item >= count) return;
        if (item != selectedItem) {
            preSelectedItem = selectedItem;
            selectedItem = item;
            scrollPosition = item;
            scrollOffset = 0;
            updateTransitions();
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(getChildAt(item), item, preSelectedItem);
            }
            invalidate();
        }
    }

    private void updateTransitions() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedItem);
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(getChildAt(i), i, i == selectedItem ? 1 : 0);
            }
        }
    }

    @Override
    public int getCurrentItem() {
        return selectedItem;
    }

    @Override
    public int getPreSelectItem() {
        return preSelectedItem;
    }

    @Override
    public View getItemView(int item) {
        return item >= 0 && item < getChildCount() ? getChildAt(item) : null;
    }

    @Override
    public void setItemClickable(boolean clickable) {
        this.itemClickable = clickable;
    }

    @Override
    public boolean isItemClickable() {
        return itemClickable;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean background = scrollBar != null && scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
        if (background) drawSlideBar(canvas);
        super.dispatchDraw(canvas);
        if (scrollBar != null && !background) drawSlideBar(canvas);
    }

    private void drawSlideBar(Canvas canvas) {
        View current = getItemView(scrollPosition);
        if (current == null) return;
        View next = getItemView(scrollPosition + 1);
        float left = current.getLeft();
        float tabWidth = current.getWidth();
        if (next != null) {
            left += (next.getLeft() - current.getLeft()) * scrollOffset;
            tabWidth += (next.getWidth() - current.getWidth()) * scrollOffset;
        }
        int tabHeight = getHeight();
        int w = scrollBar.getWidth((int) tabWidth);
        int h = scrollBar.getHeight(tabHeight);
        View slide = scrollBar.getSlideView();
        slide.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        slide.layout(0, 0, w, h);
        float x = left + (tabWidth - w) / 2f;
        float y;
        switch (scrollBar.getGravity()) {
            case TOP:
            case TOP_FLOAT:
                y = 0;
                break;
            case CENTENT:
            case CENTENT_BACKGROUND:
                y = (tabHeight - h) / 2f;
                break;
            default:
                y = tabHeight - h;
                break;
        }
        int save = canvas.save();
        canvas.translate(x, y);
        slide.draw(canvas);
        canvas.restoreToCount(save);
    }
}
