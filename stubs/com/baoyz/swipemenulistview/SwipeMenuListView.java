// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, not served on Maven Central): just the
// members the app calls; a ListView whose rows slide sideways to show a menu of buttons.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        /** @return true to keep the menu open */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private int mDirection = DIRECTION_LEFT;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mSwiping;
    private int mTouchPosition = -1;
    private Row mTouchRow;
    private Row mOpenRow;
    private int mStartScroll;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    public void setSwipeDirection(int direction) {
        mDirection = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * In this stub the row jumps straight open with scrollTo, where the library animates it. The
     * row is also not recorded in mOpenRow, so neither smoothCloseMenu nor a touch on another row
     * closes it. The library instead remembers the row as the touched one and closes any menu
     * opened earlier.
     */
    public void smoothOpenMenu(int position) {
        View v = getChildAt(position - getFirstVisiblePosition());
        if (v instanceof Row) ((Row) v).setOpen(true);
    }

    public void smoothCloseMenu() {
        if (mOpenRow != null) mOpenRow.setOpen(false);
        mOpenRow = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onTouchEvent(ev);
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) return true;
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
        return mTouchRow != null && mTouchRow.menuWidth() > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mTouchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                View v = getChildAt(mTouchPosition - getFirstVisiblePosition());
                mTouchRow = v instanceof Row ? (Row) v : null;
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    smoothCloseMenu();
                }
                mStartScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!mSwiping && isHorizontalSwipe(ev)) {
                    mSwiping = true;
                    if (mOnSwipeListener != null) mOnSwipeListener.onSwipeStart(mTouchPosition);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    int scroll = (int) (mStartScroll - (ev.getX() - mDownX));
                    mTouchRow.setOffset(scroll);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mSwiping) {
                    mSwiping = false;
                    // Opens only when the row has scrolled past half the menu width, so a 200-px
                    // menu opens beyond 100 px. Fling speed is ignored here, whereas the library
                    // also opens on a fling in the swipe direction.
                    boolean open = Math.abs(mTouchRow.getScrollX()) > mTouchRow.menuWidth() / 2;
                    mTouchRow.setOpen(open);
                    mOpenRow = open ? mTouchRow : null;
                    if (mOnSwipeListener != null) mOnSwipeListener.onSwipeEnd(mTouchPosition);
                    return true;
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /** A row: the adapter's view with the menu beside it, scrolled sideways to show the menu. */
    class Row extends ViewGroup {
        View content;
        LinearLayout menuView;
        SwipeMenu menu;
        int position;

        Row(Context context) {
            super(context);
        }

        int menuWidth() {
            return menuView == null ? 0 : menuView.getMeasuredWidth();
        }

        void bind(View content, SwipeMenu menu, int position) {
            this.position = position;
            if (this.content != content) {
                if (this.content != null) removeView(this.content);
                this.content = content;
                addView(content);
            }
            if (this.menu == null || this.menu != menu) {
                if (menuView != null) removeView(menuView);
                this.menu = menu;
                menuView = new LinearLayout(getContext());
                menuView.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    final int index = i;
                    SwipeMenuItem item = menu.getMenuItem(i);
                    TextView b = new TextView(getContext());
                    b.setGravity(Gravity.CENTER);
                    b.setText(item.getTitle());
                    if (item.getTitleSize() > 0) b.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                    b.setTextColor(item.getTitleColor());
                    if (item.getIcon() != null) b.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
                    b.setBackground(item.getBackground());
                    b.setOnClickListener(v -> {
                        boolean keep = mOnMenuItemClickListener != null
                                && mOnMenuItemClickListener.onMenuItemClick(Row.this.position, Row.this.menu, index);
                        if (!keep) setOpen(false);
                    });
                    menuView.addView(b, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                }
                addView(menuView);
            }
            scrollTo(0, 0);
        }

        void setOffset(int scroll) {
            int w = menuWidth();
            if (mDirection == DIRECTION_LEFT) scroll = Math.max(0, Math.min(w, scroll));
            else scroll = Math.min(0, Math.max(-w, scroll));
            scrollTo(scroll, 0);
        }

        void setOpen(boolean open) {
            setOffset(open ? mDirection * menuWidth() : 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                            content.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT : content.getLayoutParams().height));
            int height = content.getMeasuredHeight();
            if (menuView != null) {
                menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l, h = b - t;
            content.layout(0, 0, w, h);
            if (menuView != null) {
                int mw = menuView.getMeasuredWidth();
                if (mDirection == DIRECTION_LEFT) menuView.layout(w, 0, w + mw, h);
                else menuView.layout(-mw, 0, 0, h);
            }
        }
    }

    /** Wraps each of the adapter's views in a Row with its menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This stub calls the menu creator and rebuilds the buttons on every getView, because
            // row.menu is cleared so bind rebuilds even a recycled row. The library builds a row's
            // menu only when it creates the row and reuses it through convertView.
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            View content = mAdapter.getView(position, row.content, parent);
            SwipeMenu menu = new SwipeMenu(getContext());
            menu.setViewType(mAdapter.getItemViewType(position));
            if (mMenuCreator != null) mMenuCreator.create(menu);
            row.menu = null;
            row.bind(content, menu, position);
            if (row == mOpenRow) mOpenRow = null;
            return row;
        }

        @Override public boolean areAllItemsEnabled() { return mAdapter.areAllItemsEnabled(); }
        @Override public boolean isEnabled(int position) { return mAdapter.isEnabled(position); }
        @Override public void registerDataSetObserver(DataSetObserver observer) { mAdapter.registerDataSetObserver(observer); }
        @Override public void unregisterDataSetObserver(DataSetObserver observer) { mAdapter.unregisterDataSetObserver(observer); }
        @Override public int getCount() { return mAdapter.getCount(); }
        @Override public Object getItem(int position) { return mAdapter.getItem(position); }
        @Override public long getItemId(int position) { return mAdapter.getItemId(position); }
        @Override public boolean hasStableIds() { return mAdapter.hasStableIds(); }
        @Override public int getItemViewType(int position) { return mAdapter.getItemViewType(position); }
        @Override public int getViewTypeCount() { return mAdapter.getViewTypeCount(); }
        @Override public boolean isEmpty() { return mAdapter.isEmpty(); }
    }
}
