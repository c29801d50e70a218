/*
 * Inflates a shared title/content/action layout and fills it in onActivityCreated from the fields
 * set by the chained setters. Setters must therefore run before the dialog is shown; values set
 * after the views are filled don't appear. An empty title is hidden, contentStyle chooses how the
 * content is aligned, the action has default text and an optional color, and tapping the action
 * closes the dialog.
 */
package com.evdanix.tool_core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * A notice with a title, a content text and one action that closes it.
 */
public class OneBtTitleContentDialog extends BaseDialogHelper {
    private String title;
    private String content;
    private String action;
    /** 0: content starts at the left; 1: content is centred. */
    private int contentStyle;
    /**
     * A color resource id. 0, the default, keeps the color from the layout.
     */
    private int actionColorRes;

    public static OneBtTitleContentDialog getInstance(boolean canceledBack, boolean canceledOutside, int gravity) {
        OneBtTitleContentDialog dialog = new OneBtTitleContentDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public OneBtTitleContentDialog setTitleTv(String title) {
        this.title = title;
        return this;
    }

    public OneBtTitleContentDialog setContentTv(String content) {
        this.content = content;
        return this;
    }

    public OneBtTitleContentDialog setActionTv(String action) {
        this.action = action;
        return this;
    }

    public OneBtTitleContentDialog setContentStyle(int contentStyle) {
        this.contentStyle = contentStyle;
        return this;
    }

    public OneBtTitleContentDialog setActionTvColor(int colorRes) {
        this.actionColorRes = colorRes;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.tc_dialog_one_bt_title_content, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = getView();
        // getView() is null if no view was created, so the view setup is skipped.
        if (root == null) return;
        TextView titleView = root.findViewById(R.id.tv_title);
        TextView contentView = root.findViewById(R.id.tv_content);
        TextView actionView = root.findViewById(R.id.tv_action);
        titleView.setText(title);
        // GONE also removes the space the title would take, so the content moves up.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        // Any contentStyle other than 1, including the default 0, aligns the content to the start.
        contentView.setGravity(contentStyle == 1 ? Gravity.CENTER : Gravity.START);
        // A null or empty action text falls back to the default label.
        actionView.setText(TextUtils.isEmpty(action) ? "知道了" : action);
        if (actionColorRes != 0) {
            // The id is resolved against the view's context, so it must be a color resource and
            // not a color value.
            actionView.setTextColor(ContextCompat.getColor(root.getContext(), actionColorRes));
        }
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the base dismiss(), which does nothing once the activity is
                // finishing or the dialog is detached.
                dismiss();
            }
        });
    }
}
