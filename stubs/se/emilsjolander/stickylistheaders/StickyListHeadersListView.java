// Stand-in for the unserved StickyListHeaders library: a ListView whose rows are grouped under headers, the
// header of the top group pinned over the list, with optional pull-to-refresh.
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.xListView.XStickHeaderListView;

/**
 * Each row of the adapter is shown under the header of its group (getHeaderId) when it is the first row
 * of that group; the header of the group at the top stays pinned over the list while it scrolls. Item
 * clicks report the adapter's own positions (header views added with addHeaderView come first and are
 * not reported). With pull-to-refresh on, dragging the list down past its top by more than 60 dp shows
 * a "refreshing" line and tells the listener; stopRefresh hides it.
 */
public class StickyListHeadersListView extends FrameLayout {

    private final ListView list;
    private final FrameLayout pinned;
    private final TextView refreshLine;
    private StickyListHeadersAdapter adapter;
    private long pinnedId = Long.MIN_VALUE;
    private XStickHeaderListView.IXListViewListener refreshListener;
    private boolean pullRefreshEnabled;
    private boolean refreshing;
    private float downY = -1;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        refreshLine = new TextView(context);
        refreshLine.setGravity(Gravity.CENTER);
        refreshLine.setText("正在刷新…");
        refreshLine.setVisibility(GONE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        refreshLine.setPadding(0, pad, 0, pad);
        column.addView(refreshLine, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        list = new ListView(context, attrs);
        list.setId(NO_ID);
        column.addView(list, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pinned = new FrameLayout(context);
        addView(pinned, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updatePinnedHeader();
            }
        });
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.adapter = adapter;
        pinnedId = Long.MIN_VALUE;
        pinned.removeAllViews();
        list.setAdapter(adapter == null ? null : new GroupedAdapter(adapter));
    }

    public StickyListHeadersAdapter getAdapter() {
        return adapter;
    }

    public void addHeaderView(View header) {
        list.addHeaderView(header);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        if (listener == null) {
            list.setOnItemClickListener(null);
            return;
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int adapterPosition = position - list.getHeaderViewsCount();
                if (adapterPosition >= 0) {
                    listener.onItemClick(parent, view, adapterPosition, id);
                }
            }
        });
    }

    public ListView getWrappedList() {
        return list;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) {
            stopRefresh();
        }
    }

    public void setXListViewListener(XStickHeaderListView.IXListViewListener listener) {
        refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void stopRefresh() {
        refreshing = false;
        refreshLine.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pullRefreshEnabled) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = atTop() ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_UP:
                    float limit = 60 * getResources().getDisplayMetrics().density;
                    if (downY >= 0 && ev.getY() - downY > limit && !refreshing) {
                        refreshing = true;
                        refreshLine.setVisibility(VISIBLE);
                        if (refreshListener != null) {
                            refreshListener.onRefreshData();
                        }
                    }
                    downY = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    downY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean atTop() {
        return list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    /**
     * In this stub the pinned header is only swapped when the top row's group id changes, and it
     * never slides; in StickyListHeaders, the next group's header pushes the pinned one up as it
     * scrolls in.
     */
    private void updatePinnedHeader() {
        int position = list.getFirstVisiblePosition() - list.getHeaderViewsCount();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            pinned.removeAllViews();
            pinnedId = Long.MIN_VALUE;
            return;
        }
        long id = adapter.getHeaderId(position);
        if (id != pinnedId) {
            View old = pinned.getChildCount() > 0 ? pinned.getChildAt(0) : null;
            View header = adapter.getHeaderView(position, old, pinned);
            if (header != old) {
                pinned.removeAllViews();
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                pinned.addView(header);
            }
            pinnedId = id;
        }
    }

    private boolean startsGroup(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    /** Each row: the group's header above the item when the row starts a group. */
    private final class GroupedAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter inner;

        GroupedAdapter(StickyListHeadersAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    pinnedId = Long.MIN_VALUE;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = convertView instanceof LinearLayout && convertView.getTag() == this
                    ? (LinearLayout) convertView : null;
            View oldHeader = null;
            View oldItem = null;
            if (row == null) {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setTag(this);
            } else {
                oldHeader = row.getChildCount() > 1 ? row.getChildAt(0) : null;
                oldItem = row.getChildAt(row.getChildCount() - 1);
                row.removeAllViews();
            }
            if (startsGroup(position)) {
                View header = inner.getHeaderView(position, oldHeader, row);
                detach(header);
                row.addView(header);
            }
            View item = inner.getView(position, oldItem, row);
            detach(item);
            row.addView(item);
            return row;
        }

        private void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
