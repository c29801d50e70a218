// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served on Maven Central): a ViewGroup
// holding a content view between a header (pull down to refresh) and a footer (pull up to load more). It
// lays them out, follows the drag, calls OnRefreshListener / OnLoadMoreListener, and closes again on
// finishRefresh / finishLoadMore. Without a header or footer child it uses MaterialHeader / ClassicsFooter.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

/**
 * Sorts its children into a header, a footer and a content view, then turns vertical drags into
 * one shared offset, spinner. applySpinner turns that offset into view translations, and
 * moveSpinner reports it to the header or footer. Releasing past the header or footer height moves
 * the state to Refreshing or Loading and calls the matching listener. finishRefresh and
 * finishLoadMore wait as long as the header's or footer's onFinish asks, then animate spinner back
 * to zero. Only one animator runs at a time, and every state change goes through setState, which
 * tells both the header and the footer.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int ANIM_DURATION = 250;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;

    private RefreshInternal header;
    private RefreshInternal footer;
    private View content;
    private View scrollTarget;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;

    private RefreshState state = RefreshState.None;
    private int spinner;
    private int headerHeight;
    private int footerHeight;
    private ValueAnimator animator;

    private float downX;
    private float downY;
    private float lastY;
    private int dragStartSpinner;
    private boolean dragging;

    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel animSpinner(int target) {
            SmartRefreshLayout.this.animSpinner(target, null);
            return this;
        }
    };

    /** With auto load-more on, scrolling a RecyclerView content to its end starts loading more. */
    private final RecyclerView.OnScrollListener autoLoadMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && enableAutoLoadMore && loadMoreListener != null && recyclerView == scrollTarget
                    && !recyclerView.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    // ------------------------------------------------------------------ children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectChildren();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RefreshHeader && header == null) header = (RefreshHeader) child;
        else if (child instanceof RefreshFooter && footer == null) footer = (RefreshFooter) child;
        else if (content == null && !(child instanceof RefreshInternal)) content = child;
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (header != null && header.getView() == child) header = null;
        if (footer != null && footer.getView() == child) footer = null;
        if (content == child) {
            content = null;
            scrollTarget = null;
        }
    }

    private void collectChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) header = (RefreshHeader) child;
            else if (child instanceof RefreshFooter && footer == null) footer = (RefreshFooter) child;
            else if (content == null && !(child instanceof RefreshInternal)) content = child;
        }
    }

    private void ensureHeaderFooter() {
        if (header == null) setRefreshHeader(new MaterialHeader(getContext()));
        if (footer == null) setRefreshFooter(new ClassicsFooter(getContext()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderFooter();
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        if (newHeader != null) {
            View v = newHeader.getView();
            if (v.getParent() != this) {
                if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
                addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            if (newHeader.getSpinnerStyle() == SpinnerStyle.FixedBehind) {
                removeView(v);
                addView(v, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            } else {
                v.bringToFront();
            }
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) removeView(footer.getView());
        footer = newFooter;
        if (newFooter != null) {
            View v = newFooter.getView();
            if (v.getParent() != this) {
                if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
                addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            newFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return header instanceof RefreshHeader ? (RefreshHeader) header : null;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return footer instanceof RefreshFooter ? (RefreshFooter) footer : null;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    // ------------------------------------------------------------------ measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int contentW = 0;
        int contentH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int hMode = MeasureSpec.getMode(heightMeasureSpec);
            if (isHeaderOrFooter(child)) {
                int childW = MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY);
                int childH = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(Math.max(innerH, 1), MeasureSpec.AT_MOST);
                child.measure(childW, childH);
            } else {
                int childW = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
                int childH = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                        hMode == MeasureSpec.UNSPECIFIED ? lp.height : (lp.height == LayoutParams.WRAP_CONTENT ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT));
                child.measure(childW, childH);
                contentW = Math.max(contentW, child.getMeasuredWidth());
                contentH = Math.max(contentH, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(contentW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private boolean isHeaderOrFooter(View child) {
        return (header != null && header.getView() == child) || (footer != null && footer.getView() == child);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (header != null && header.getView() == child) {
                int y = header.getSpinnerStyle() == SpinnerStyle.FixedBehind ? top : top - h;
                child.layout(left, y, left + w, y + h);
            } else if (footer != null && footer.getView() == child) {
                int y = footer.getSpinnerStyle() == SpinnerStyle.FixedBehind ? bottom - h : bottom;
                child.layout(left, y, left + w, y + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
        int newHeaderHeight = header == null ? 0 : header.getView().getMeasuredHeight();
        int newFooterHeight = footer == null ? 0 : footer.getView().getMeasuredHeight();
        if (header != null && newHeaderHeight != headerHeight) {
            headerHeight = newHeaderHeight;
            header.onInitialized(kernel, headerHeight, (int) (headerHeight * MAX_DRAG_RATE));
        }
        if (footer != null && newFooterHeight != footerHeight) {
            footerHeight = newFooterHeight;
            footer.onInitialized(kernel, footerHeight, (int) (footerHeight * MAX_DRAG_RATE));
        }
        if (scrollTarget == null && content != null) {
            scrollTarget = findScrollable(content);
            if (scrollTarget instanceof RecyclerView) ((RecyclerView) scrollTarget).addOnScrollListener(autoLoadMoreListener);
        }
        applySpinner();
    }

    private static View findScrollable(View root) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                    || v instanceof NestedScrollView || v instanceof WebView || v instanceof ViewPager) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) queue.add(g.getChildAt(i));
            }
        }
        return root;
    }

    private void applySpinner() {
        if (content != null) {
            boolean moveContent = true;
            RefreshInternal active = spinner > 0 ? header : (spinner < 0 ? footer : null);
            if (active != null) {
                SpinnerStyle style = active.getSpinnerStyle();
                moveContent = style == null || style == SpinnerStyle.Translate || style == SpinnerStyle.FixedBehind;
            }
            content.setTranslationY(moveContent ? spinner : 0);
        }
        if (header != null) {
            View v = header.getView();
            v.setTranslationY(header.getSpinnerStyle() == SpinnerStyle.FixedBehind ? 0 : Math.max(spinner, 0));
        }
        if (footer != null) {
            footer.getView().setTranslationY(footer.getSpinnerStyle() == SpinnerStyle.FixedBehind ? 0 : Math.min(spinner, 0));
        }
    }

    private void moveSpinner(int value, boolean isDragging) {
        spinner = value;
        applySpinner();
        if (value >= 0 && header != null && headerHeight > 0) {
            float percent = value * 1f / headerHeight;
            if (isDragging) header.onPulling(percent, value, headerHeight, (int) (headerHeight * MAX_DRAG_RATE));
            else header.onReleasing(percent, value, headerHeight, (int) (headerHeight * MAX_DRAG_RATE));
        }
        if (value <= 0 && footer != null && footerHeight > 0) {
            float percent = -value * 1f / footerHeight;
            if (isDragging) footer.onPulling(percent, -value, footerHeight, (int) (footerHeight * MAX_DRAG_RATE));
            else footer.onReleasing(percent, -value, footerHeight, (int) (footerHeight * MAX_DRAG_RATE));
        }
    }

    private void animSpinner(int target, final Runnable end) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        if (spinner == target) {
            if (end != null) end.run();
            return;
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (end != null) end.run();
            }
        });
        animator.start();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) return;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
    }

    // ------------------------------------------------------------------ touch

    private boolean canPullDown() {
        return enableRefresh && header != null && state == RefreshState.None
                && !(scrollTarget != null && scrollTarget.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return enableLoadMore && !noMoreData && footer != null && state == RefreshState.None
                && !(scrollTarget != null && scrollTarget.canScrollVertically(1));
    }

    /**
     * In this stub, drags are detected only from the touch events passed to this layout. The
     * library's SmartRefreshLayout also implements NestedScrollingParent and follows nested
     * scrolling from its content, which this class does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp())) {
                        dragging = true;
                        lastY = ev.getY();
                        downY = lastY;
                        dragStartSpinner = spinner;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (!dragging) {
                    if (Math.abs(dy) > touchSlop && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                        dragging = true;
                        downY = ev.getY();
                        dragStartSpinner = spinner;
                    }
                    return true;
                }
                lastY = ev.getY();
                int value = dragStartSpinner + (int) ((lastY - downY) * DRAG_RATE);
                if (value > 0) {
                    if (!enableRefresh || header == null) value = 0;
                    value = Math.min(value, (int) (headerHeight * MAX_DRAG_RATE));
                    setState(value >= headerHeight && headerHeight > 0 ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (value < 0) {
                    if (!enableLoadMore || noMoreData || footer == null) value = 0;
                    value = Math.max(value, -(int) (footerHeight * MAX_DRAG_RATE));
                    setState(-value >= footerHeight && footerHeight > 0 ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                moveSpinner(value, true);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.RefreshReleased);
            if (header != null) header.onReleased(this, headerHeight, (int) (headerHeight * MAX_DRAG_RATE));
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.LoadReleased);
            if (footer != null) footer.onReleased(this, footerHeight, (int) (footerHeight * MAX_DRAG_RATE));
            startLoadMore();
        } else {
            setState(spinner >= 0 ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
            animSpinner(0, new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                }
            });
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animSpinner(headerHeight, null);
        if (header != null) header.onStartAnimator(this, headerHeight, (int) (headerHeight * MAX_DRAG_RATE));
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animSpinner(-footerHeight, null);
        if (footer != null) footer.onStartAnimator(this, footerHeight, (int) (footerHeight * MAX_DRAG_RATE));
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) enableLoadMore = listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Opens the header and calls the refresh listener after delayed ms (if nothing else is going on). */
    @Override
    public boolean autoRefresh(int delayed) {
        if (state != RefreshState.None || !enableRefresh) return false;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.None) return;
                ensureHeaderFooter();
                startRefresh();
            }
        };
        // as the library does: the header opens on the next frame, so a listener set right after this call is called
        if (delayed > 0) handler.postDelayed(run, delayed);
        else handler.post(run);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        return autoLoadMore(0);
    }

    @Override
    public boolean autoLoadMore(int delayed) {
        if (state != RefreshState.None || !enableLoadMore || noMoreData) return false;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.None) return;
                ensureHeaderFooter();
                startLoadMore();
            }
        };
        if (delayed > 0) handler.postDelayed(run, delayed);
        else run.run();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true, null);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true, null);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success, null);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success) {
        return finishRefresh(delayed, success, null);
    }

    /** Closes the header after delayed ms; a non-null noMoreData also sets the footer's no-more-data state. */
    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success, final Boolean noMoreData) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (noMoreData != null) setNoMoreData(noMoreData);
                if (!state.isHeader()) return;
                setState(RefreshState.RefreshFinish);
                int keep = header != null ? header.onFinish(SmartRefreshLayout.this, success) : 0;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animSpinner(0, new Runnable() {
                            @Override
                            public void run() {
                                if (state == RefreshState.RefreshFinish) setState(RefreshState.None);
                            }
                        });
                    }
                }, Math.max(keep, 0));
            }
        };
        if (delayed > 0) handler.postDelayed(run, delayed);
        else run.run();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    /** Closes the footer after delayed ms; with noMoreData the footer then shows that there is no more data. */
    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMore) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (noMore) setNoMoreData(true);
                if (!state.isFooter()) return;
                setState(RefreshState.LoadFinish);
                int keep = footer != null ? footer.onFinish(SmartRefreshLayout.this, success) : 0;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animSpinner(0, new Runnable() {
                            @Override
                            public void run() {
                                if (state == RefreshState.LoadFinish) setState(RefreshState.None);
                            }
                        });
                    }
                }, Math.max(keep, 0));
            }
        };
        if (delayed > 0) handler.postDelayed(run, delayed);
        else run.run();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer instanceof RefreshFooter) ((RefreshFooter) footer).setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public RefreshLayout closeHeaderOrFooter() {
        if (state.isHeader()) finishRefresh();
        else if (state.isFooter()) finishLoadMore();
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (spinner != 0) moveSpinner(0, false);
        if (state != RefreshState.None) setState(RefreshState.None);
    }
}
