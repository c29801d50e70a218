/*
 * A dialog with an optional title, body text and one action button, configured through chained
 * setters before it is shown. The setters only store values in fields. onActivityCreated pushes
 * those values into the inflated views, and onSaveInstanceState writes the non-default ones to the
 * bundle so a recreated dialog reads them back in the same method. A tap on the button runs the
 * listener, if one is set, and then dismisses the dialog.
 */
package com.evdanix.community.ui.detail.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommunityOneBtDialog extends BaseDialogHelper implements ClickListener {

    /**
     * Looked up in onActivityCreated and null before then.
     */
    private TextView contentView, actionView, titleView;
    private String content, action, title;
    private ClickListener actionListener;
    // -99 means no content gravity was set
    private int gravity = -99;

    /**
     * Each setter returns this so calls can be chained. The value reaches the view only in
     * onActivityCreated, so a call made after that does not change what is displayed.
     */
    public CommunityOneBtDialog setAction(String action) {
        this.action = action;
        return this;
    }

    public CommunityOneBtDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommunityOneBtDialog setContentGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CommunityOneBtDialog setActionListener(ClickListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public CommunityOneBtDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.community_dialog_one_bt, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored values overwrite anything the setters stored. Keys skipped on save come back as
        // null, and gravity falls back to -99, so the checks below still leave the layout defaults
        // in place.
        if (savedInstanceState != null) {
            this.title = savedInstanceState.getString("title");
            this.content = savedInstanceState.getString("content");
            this.action = savedInstanceState.getString("action");
            this.gravity = savedInstanceState.getInt("gravity", -99);
        }
        View view = getView();

        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        actionView = view.findViewById(R.id.tv_action);

        // A null or empty string keeps the text defined in the layout.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        if (!TextUtils.isEmpty(content)) contentView.setText(content);
        if (!TextUtils.isEmpty(action)) actionView.setText(action);

        if (this.gravity != -99) {
            contentView.setGravity(this.gravity);
        }

        BindingClickHelper.bindClick(actionView, this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The listener runs before dismiss, and the dialog closes even when no listener was set.
        if (id == R.id.tv_action) {
            if (actionListener != null) actionListener.onClick(v);
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only text and gravity go into the bundle; the listener is never saved.
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(this.title)) {
            outState.putString("title", this.title);
        }
        if (!TextUtils.isEmpty(this.content)) {
            outState.putString("content", this.content);
        }
        if (!TextUtils.isEmpty(this.action)) {
            outState.putString("action", this.action);
        }
        if (this.gravity != -99) {
            outState.putInt("gravity", this.gravity);
        }
    }

}
