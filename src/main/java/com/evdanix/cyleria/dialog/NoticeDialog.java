/*
 * Shows a notice dialog with a title, a body and a second block of name, data and time text; the
 * body can be swapped for a replacement view. Callers get an instance from the factory, fill in
 * the fields through the chained setters and then show it. onActivityCreated restores the fields
 * from saved state if there is any, copies non-empty strings into the views and binds the three
 * tap targets. onSaveInstanceState writes back the same keys that are read on restore. A tap on
 * close runs closeListener. A tap on the background image or on the replacement area runs
 * confirmListener. Every handled tap then dismisses.
 */
package com.evdanix.cyleria.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.cyleria.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 通知弹框
 *
 */
@NBSInstrumented
public class NoticeDialog extends BaseDialogHelper implements ClickListener {

    /**
     * The views are looked up again every time onActivityCreated runs, so these references always
     * belong to the current view hierarchy.
     */
    private TextView titleView;
    private TextView contentView;
    private TextView secondNameView;
    private TextView secondTimeView;
    private TextView secondDataView;
    private TextView contentReplaceView;
    private ClickListener closeListener;
    private ClickListener confirmListener;

    /**
     * Display data set by the setters before the dialog is shown, and carried across recreation
     * through the Bundle keys used in onSaveInstanceState.
     */
    private String title;
    private String content;
    private String secondTime;
    private String secondData;
    private String secondName;
    private boolean showReplace;


    /**
     * Copies the back-key, outside-touch and gravity choices into the base dialog settings.
     */
    public static NoticeDialog createNoticeDialog(boolean isCanceledBack, boolean canceledOnTouchOutside, int gravity) {
        NoticeDialog dialog = new NoticeDialog();
        dialog.setCanceledBack(isCanceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public NoticeDialog setCloseListener(ClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public NoticeDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public NoticeDialog setConfirmListener(ClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * The arguments come in the order name, data, time, which differs from the order of the
     * assignments below; swapping two of them at a call site puts text in the wrong view.
     */
    public NoticeDialog setSecondInfo(String secondName, String secondData, String secondTime) {
        this.secondName = secondName;
        this.secondTime = secondTime;
        this.secondData = secondData;
        return this;
    }

    /**
     * When true, the replacement view is shown in place of the body, and the content string is not
     * displayed.
     */
    public NoticeDialog setShowReplace(boolean showReplace) {
        this.showReplace = showReplace;
        return this;
    }

    public NoticeDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }


    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_notice, container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Empty strings were never saved, so getString returns null for them and the isEmpty
        // checks below leave the layout's own text in place.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            secondName = savedInstanceState.getString("secondName");
            secondTime = savedInstanceState.getString("secondTime");
            secondData = savedInstanceState.getString("secondData");
            showReplace = savedInstanceState.getBoolean("isShowReplace");
        }
        View rootView = getView();
        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        contentReplaceView = rootView.findViewById(R.id.tv_content_replace);
        secondNameView = rootView.findViewById(R.id.tv_title_second_name);
        secondDataView = rootView.findViewById(R.id.tv_title_second_data);
        secondTimeView = rootView.findViewById(R.id.tv_title_second_time);
        // An empty or null title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Exactly one of the two body views is made visible, so the layout's default visibility
        // never decides what is shown.
        if (showReplace){
            contentView.setVisibility(View.GONE);
            contentReplaceView.setVisibility(View.VISIBLE);
        } else {
            contentReplaceView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
            }
        }

        if (!TextUtils.isEmpty(secondName)) {
            secondNameView.setText(secondName);
        }
        if (!TextUtils.isEmpty(secondTime)) {
            secondTimeView.setText(secondTime);
        }
        if (!TextUtils.isEmpty(secondData)) {
            secondDataView.setText(secondData);
        }
        // The background image and the replacement area both act as confirm, so either tap runs
        // confirmListener.
        BindingClickHelper.bindClick(rootView.findViewById(R.id.iv_close),this);
        BindingClickHelper.bindClick(rootView.findViewById(R.id.iv_notice_bg),this);
        BindingClickHelper.bindClick(rootView.findViewById(R.id.v_content_replace),this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener runs before dismiss, so it still sees the dialog attached.
        if (id == R.id.iv_close) {
            if (closeListener != null) {
                closeListener.onClick(v);
            }
            dismiss();
        } else if (id == R.id.v_content_replace || id == R.id.iv_notice_bg) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismiss();
        }
    }

    /**
     * Only non-empty strings are stored, while the flag is always stored, so a restore with
     * showReplace false still reads an explicit false.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            outState.putString("content", content);
        }
        if (!TextUtils.isEmpty(secondName)) {
            outState.putString("secondName", secondName);
        }
        if (!TextUtils.isEmpty(secondTime)) {
            outState.putString("secondTime", secondTime);
        }
        if (!TextUtils.isEmpty(secondData)) {
            outState.putString("secondData", secondData);
        }
        outState.putBoolean("isShowReplace",showReplace);
    }
}
