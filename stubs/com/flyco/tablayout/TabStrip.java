// Stand-in for FlycoTabLayout (com.flyco.tablayout, not served on Maven Central): just the members the
// app calls; a row of tabs with an underline indicator and message badges.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/** The row of tabs shared by the two tab layouts: titles, icons, badges and the indicator line. */
class TabStrip extends LinearLayout {
    interface Host {
        void onTabClicked(int position);
    }

    private final Host host;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int currentTab;
    float scrollOffset;
    int selectColor = Color.WHITE;
    int unselectColor = 0xAAFFFFFF;
    int indicatorColor = 0xFF4081FF;
    float indicatorHeight;
    boolean tabSpaceEqual = true;
    OnTabSelectListener listener;

    TabStrip(Context context, Host host) {
        super(context);
        this.host = host;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = 2 * context.getResources().getDisplayMetrics().density;
    }

    void setTabs(CharSequence[] titles, int[] selIcons, int[] unselIcons) {
        removeAllViews();
        float d = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(titles[i]);
            // The text size (14sp) and side padding (10dp) are fixed here. FlycoTabLayout takes
            // them from the tl_textsize and tl_tab_padding attributes or its setters.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setPadding((int) (10 * d), 0, (int) (10 * d), 0);
            if (selIcons != null && unselIcons != null && unselIcons[i] != 0) {
                title.setCompoundDrawablesWithIntrinsicBounds(0, unselIcons[i], 0, 0);
            }
            tab.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TextView badge = new TextView(getContext());
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setTextColor(Color.WHITE);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFFD481F);
            bg.setCornerRadius(9 * d);
            badge.setBackground(bg);
            badge.setMinWidth((int) (8 * d));
            badge.setMinHeight((int) (8 * d));
            badge.setVisibility(GONE);
            FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            blp.topMargin = (int) (4 * d);
            tab.addView(badge, blp);
            tab.setTag(new int[]{selIcons == null ? 0 : selIcons[i], unselIcons == null ? 0 : unselIcons[i]});
            tab.setOnClickListener(v -> host.onTabClicked(position));
            addView(tab, tabSpaceEqual ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (currentTab >= titles.length) currentTab = Math.max(0, titles.length - 1);
        updateStyles();
    }

    TextView titleView(int position) {
        View tab = getChildAt(position);
        return tab == null ? null : (TextView) ((FrameLayout) tab).getChildAt(0);
    }

    TextView badgeView(int position) {
        View tab = getChildAt(position);
        return tab == null ? null : (TextView) ((FrameLayout) tab).getChildAt(1);
    }

    void updateStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView t = titleView(i);
            boolean sel = i == currentTab;
            t.setTextColor(sel ? selectColor : unselectColor);
            int[] icons = (int[]) getChildAt(i).getTag();
            int icon = sel ? icons[0] : icons[1];
            if (icon != 0) t.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    void showMsg(int position, int num) {
        TextView b = badgeView(position);
        if (b == null) return;
        b.setText(num <= 0 ? "" : num > 99 ? "99+" : String.valueOf(num));
        b.setVisibility(VISIBLE);
    }

    void hideMsg(int position) {
        TextView b = badgeView(position);
        if (b != null) b.setVisibility(GONE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View cur = getChildAt(currentTab);
        if (cur == null || indicatorHeight <= 0) return;
        float left = cur.getLeft(), right = cur.getRight();
        View next = getChildAt(currentTab + 1);
        if (next != null && scrollOffset > 0) {
            left += (next.getLeft() - cur.getLeft()) * scrollOffset;
            right += (next.getRight() - cur.getRight()) * scrollOffset;
        }
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
