/*
 * Builds a bottom sheet dialog in code. builder() must be called first, because it creates the
 * dialog and the item container that every other method uses. addSheetItem only records items;
 * show() turns them into rows each time it runs, numbering them from 1. The cancel row and a real
 * cancel (back key, or a tap outside when allowed) both reach the one cancel listener.
 */
package com.evdanix.duiba.melvavik_core.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices that slides up from the bottom of the screen: the items added with
 * addSheetItem, in order, and a cancel row under them. Tapping an item closes the sheet and calls
 * its listener with the item's number (1 for the first); cancel or a tap outside (when allowed)
 * closes it and calls the cancel listener.
 * Usage: new ActionSheetDialog(context).builder().addSheetItem(...).show().
 */
public class ActionSheetDialog {

    /**
     * Each colour keeps the hex text that show() parses with Color.parseColor.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    private static final class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout itemsLayout;
    private final List<SheetItem> items = new ArrayList<>();
    private OnCancelListener cancelListener;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /** Builds the (empty) sheet; call before adding items. */
    public ActionSheetDialog builder() {
        // The grey root background shows through the gaps between white rows as divider lines.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        ScrollView scroll = new ScrollView(context);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(itemsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = row("取消", Color.parseColor("#333333"));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        cancelParams.topMargin = dp(8);
        root.addView(cancel, cancelParams);
        // dismiss() does not fire the dialog's own cancel listener, so this row calls
        // cancelListener itself and it runs only once.
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (cancelListener != null) cancelListener.onCancel();
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Fires on the back key or a tap outside, when those are allowed.
        dialog.setOnCancelListener(d -> {
            if (cancelListener != null) cancelListener.onCancel();
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity and full width make the window sit along the bottom edge of the
            // screen.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        // dialog is null until builder() has run.
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Same as the setter of the matching name, kept for callers that use this form.
     */
    public ActionSheetDialog isCancelable(boolean cancel) {
        return setCancelable(cancel);
    }

    public ActionSheetDialog isCanceledOnTouchOutside(boolean cancel) {
        return setCanceledOnTouchOutside(cancel);
    }

    public ActionSheetDialog setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /** Adds an item; a null colour draws it in Blue. */
    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        // Items are only stored here; their rows are made in show(), so items added after show()
        // appear only on the next show().
        items.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        // Clears the old rows so that calling show() again does not add every item twice.
        itemsLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Numbers start at 1, e.g. the third item reports 3.
            final int which = i + 1;
            final SheetItem item = items.get(i);
            SheetItemColor color = item.color == null ? SheetItemColor.Blue : item.color;
            TextView row = row(item.name, Color.parseColor(color.getName()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
            // A 1 px gap above every row after the first lets the grey background show as a line
            // between rows.
            if (i > 0) params.topMargin = 1;
            row.setOnClickListener(v -> {
                // The sheet closes before the item's listener runs.
                dialog.dismiss();
                if (item.listener != null) item.listener.onClick(which);
            });
            itemsLayout.addView(row, params);
        }
        dialog.show();
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setClickable(true);
        return tv;
    }

    private int dp(float value) {
        // Turns dp into pixels and cuts off any fraction, e.g. dp(50) at density 2.0 is 100 and at
        // 1.5 is 75.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
