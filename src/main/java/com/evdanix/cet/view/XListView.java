/*
 * Watches its own touches and scrolls. onTouchEvent tracks a downward drag from the first row:
 * while moving it shows a pull hint in the header, and on release past 60 dp it calls onRefresh.
 * onScroll calls onLoadMore once the last row is visible. The refreshing and loadingMore flags
 * block repeat triggers until the caller answers with stopRefresh or stopLoadMore, which reset the
 * flag and the header or footer; a refresh in progress also blocks load-more.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh at the top (drag down past the first row) and load-more at the
 * bottom (scrolled to the last row), reported to its {@link XListViewListener}.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * The drag distance in dp needed to start a refresh; it is multiplied by the screen density
     * where it is checked.
     */
    private static final float PULL_TRIGGER_DP = 60f;

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private XListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 marks that no drag has begun, so a move or release without a recorded down does nothing.
     */
    private float downY = -1;
    private final TextView header;
    private final TextView footer;
    private String refreshTime = "";

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        // The header and footer cannot be selected, but they still count in the totalItemCount
        // that onScroll receives.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        // Registers the list as its own scroll listener, which drives load-more.
        super.setOnScrollListener(this);
        showHeader("");
        updateFooter();
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) showHeader("");
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    public void stopRefresh() {
        refreshing = false;
        showHeader("");
    }

    public void stopLoadMore() {
        loadingMore = false;
        updateFooter();
    }

    public void setRefreshTime(String time) {
        refreshTime = time == null ? "" : time;
    }

    private void showHeader(String text) {
        header.setText(text);
        header.setPadding(0, 0, 0, 0);
        // Empty text collapses the header to 1 px; any text makes it 40 dp tall.
        header.setHeight(text.isEmpty() ? 1 : (int) (40 * getResources().getDisplayMetrics().density));
    }

    private void updateFooter() {
        // When loading is disabled the footer is blank, while loading it shows a loading label,
        // and otherwise it shows a more label.
        footer.setText(!pullLoadEnable ? "" : loadingMore ? "加载中..." : "查看更多");
        footer.setHeight(pullLoadEnable ? (int) (40 * getResources().getDisplayMetrics().density) : 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && downY >= 0
                        && ev.getRawY() - downY > 0) {
                    showHeader(refreshTime.isEmpty() ? "下拉刷新" : "下拉刷新 " + refreshTime);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release without a recorded down counts as no drag.
                float dy = downY < 0 ? 0 : ev.getRawY() - downY;
                downY = -1;
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && dy > PULL_TRIGGER_DP * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    showHeader("正在刷新...");
                    if (listener != null) listener.onRefresh();
                } else if (!refreshing) {
                    showHeader("");
                }
                break;
        }
        // Always passes the event on, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With only the header and footer added, totalItemCount > 2 needs at least one data row;
        // e.g. 10 rows plus the two give 12, and load-more starts once first + visible reaches 12.
        if (pullLoadEnable && !loadingMore && !refreshing && totalItemCount > 2
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            updateFooter();
            if (listener != null) listener.onLoadMore();
        }
    }
}
