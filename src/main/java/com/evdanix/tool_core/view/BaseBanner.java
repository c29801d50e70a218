package com.evdanix.tool_core.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging banner: the pages that the subclass makes for the items of its source (at most the
 * given count), an indicator that the subclass makes and keeps current, a height of the width
 * times getPageScale(), and turning to the next page every getInterval() ms while attached.
 * A tap on a page reports its item and position.
 */
public abstract class BaseBanner<E> extends RelativeLayout {

    /** A tap on a banner page. */
    public interface OnItemClickL {
        void onItemClick(Object item, int position);
    }

    /** The same tap listener under the name the course home uses. */
    public interface ItemClickListener extends OnItemClickL {
    }

    protected List<E> list = new ArrayList<>();
    private final ViewPager viewPager;
    private View indicatorView;
    private OnItemClickL onItemClickL;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean attached;
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (list.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size(), true);
            }
            scheduleTurn();
        }
    };

    public BaseBanner(Context context) {
        this(context, null, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentIndicator(position);
            }
        });
    }

    /** The page of the item at position. */
    public abstract View onCreateItemView(int position);

    /** The indicator view, laid over the pages' bottom; called each time the source is set. */
    public abstract View onCreateIndicator();

    public abstract void setCurrentIndicator(int position);

    /** Height of the banner as a part of its width. */
    public float getPageScale() {
        return 0.5f;
    }

    /** Time a page stays before the banner turns to the next one (ms). */
    public long getInterval() {
        return 5000;
    }

    public int getRealCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setOnItemClickL(OnItemClickL listener) {
        this.onItemClickL = listener;
    }

    /** Shows the items (at most maxCount of them) from the first page on. */
    public void setSource(List<E> source, int maxCount) {
        list = new ArrayList<>();
        if (source != null) {
            for (E item : source) {
                if (maxCount > 0 && list.size() >= maxCount) {
                    break;
                }
                list.add(item);
            }
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                View page = onCreateItemView(position);
                if (page == null) {
                    page = new View(getContext());
                }
                page.setOnClickListener(v -> {
                    if (onItemClickL != null && position < list.size()) {
                        onItemClickL.onItemClick(list.get(position), position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (indicatorView != null) {
            removeView(indicatorView);
        }
        indicatorView = onCreateIndicator();
        if (indicatorView != null) {
            if (indicatorView.getParent() instanceof ViewGroup) {
                ((ViewGroup) indicatorView.getParent()).removeView(indicatorView);
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            addView(indicatorView, params);
        }
        scheduleTurn();
    }

    private void scheduleTurn() {
        handler.removeCallbacks(turnPage);
        if (attached && list.size() > 1) {
            handler.postDelayed(turnPage, getInterval());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * getPageScale()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
