/*
 * Reuses the same title/content/action layout as the one-button notice and fills it in
 * onActivityCreated from fields set before the dialog is shown. When a start time is set, the
 * content gets that time appended as HH:mm. A tap on the action closes the tip and then calls the
 * action listener. The factory also sets whether the background is dimmed, which the base class
 * applies in onStart.
 */
package com.evdanix.tool_core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Tip that a class is about to start (TimerManagerHelper): title, content with the start time,
 * and an action (e.g. enter the class) that closes the tip and calls the listener.
 */
public class OpenClassDialog extends BaseDialogHelper {
    private String title;
    private String content;
    private String action;
    /**
     * Epoch milliseconds. It is formatted in the device's default time zone and locale.
     */
    private long showTime;
    private ClickListener actionClickListener;

    /**
     * Unlike the other dialogs, the dim flag is passed in here. It is stored and applied to the
     * window in the base onStart.
     */
    public static OpenClassDialog newInstance(boolean canceledBack, boolean canceledOutside, int gravity, boolean dimEnabled) {
        OpenClassDialog dialog = new OpenClassDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOutside);
        dialog.setGravity(gravity);
        dialog.setDimEnabled(dimEnabled);
        return dialog;
    }

    public OpenClassDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public OpenClassDialog setContentText(String content) {
        this.content = content;
        return this;
    }

    public OpenClassDialog setActionText(String action) {
        this.action = action;
        return this;
    }

    /** The class's start time (ms); 0 shows none. */
    public OpenClassDialog setShowTime(long showTime) {
        this.showTime = showTime;
        return this;
    }

    public OpenClassDialog setActionClickListener(ClickListener listener) {
        this.actionClickListener = listener;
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
        if (root == null) return;
        TextView titleView = root.findViewById(R.id.tv_title);
        TextView contentView = root.findViewById(R.id.tv_content);
        TextView actionView = root.findViewById(R.id.tv_action);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // A null content is treated as empty, so the text never starts with "null".
        String text = content == null ? "" : content;
        if (showTime > 0) {
            // For a showTime at 19:30 local time and content "Class starts", the text becomes
            // "Class starts\n19:30". With empty content, it is just "19:30".
            String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(showTime));
            text = text.isEmpty() ? time : text + "\n" + time;
        }
        contentView.setText(text);
        actionView.setText(TextUtils.isEmpty(action) ? "知道了" : action);
        actionView.setOnClickListener(v -> {
            // dismiss() runs before the listener. The listener is called even when dismiss() did
            // nothing because the activity is finishing.
            dismiss();
            if (actionClickListener != null) {
                actionClickListener.onClick(v);
            }
        });
    }
}
