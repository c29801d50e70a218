/*
 * Shows a two-button notice whose title and body come from fields, and whose body can be replaced
 * by spannedContent. onActivityCreated restores the title and content strings, writes them into
 * the views and binds the close icon, the body text and both buttons. onClick sends close and
 * cancel to cancelListener, the body to contentListener and the sure button to sureListener, and
 * each of these dismisses afterwards. The only values written to saved state are title and
 * content.
 */
package com.evdanix.cyleria.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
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

@NBSInstrumented
public class NoticeDialogTwoBtn extends BaseDialogHelper implements ClickListener {
    private TextView titleView;
    private TextView contentView;
    private TextView sureView;
    private TextView cancelView;
    private ClickListener cancelListener;
    private ClickListener sureListener;
    private ClickListener contentListener;

    private String title;
    private String content;
    /**
     * Styled body text. When it is non-empty it takes precedence over content, because it is set
     * second. It does not go through saved state.
     */
    private SpannableString spannedContent;

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
       return inflater.inflate(R.layout.ai_dialog_noticetwobtn, container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
        }
        View rootView = getView();
        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        sureView = rootView.findViewById(R.id.tv_surebtn);
        cancelView = rootView.findViewById(R.id.tv_canclebtn);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        // Runs after the plain content has been set, so a non-empty spannedContent overwrites it;
        // swapping the two blocks would flip which one wins.
        if (!TextUtils.isEmpty(spannedContent)) {
            contentView.setText(spannedContent);
        }
        BindingClickHelper.bindClick(rootView.findViewById(R.id.iv_close),this);
        // The body text is a tap target in its own right and dismisses the dialog like the buttons
        // do.
        BindingClickHelper.bindClick(rootView.findViewById(R.id.tv_content),this);
        BindingClickHelper.bindClick(sureView,this);
        BindingClickHelper.bindClick(cancelView,this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon and the cancel button share cancelListener, so a caller cannot tell them
        // apart except through the id of the view passed in.
        if (id == R.id.iv_close) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        } else if (id == R.id.tv_content) {
            if (contentListener != null) {
                contentListener.onClick(v);
            }
            dismiss();
        } else if (id == R.id.tv_surebtn) {
            if (sureListener != null) {
                sureListener.onClick(v);
            }
            dismiss();
        } else if (id == R.id.tv_canclebtn) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
        // Only the plain content string is saved, so after recreation the body shows content and
        // not any spanned text.
        if (!TextUtils.isEmpty(content)) {
            outState.putString("content", content);
        }
    }
}
