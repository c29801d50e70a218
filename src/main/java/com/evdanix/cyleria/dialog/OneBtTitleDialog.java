/*
 * Shows a dialog with a title and a single action button. The caller configures it with the
 * factory and the chained setters before showing it. onActivityCreated restores the title and
 * action label from saved state, copies non-empty text into the views and binds only the action
 * button. A tap on the action button runs actionListener and then dismisses. Otherwise the dialog
 * can only be left in the ways the factory flags allow.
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

@NBSInstrumented
public class OneBtTitleDialog extends BaseDialogHelper implements ClickListener {
    private TextView titleView;
    private TextView actionView;
    private ClickListener actionListener;

    private String  title;
    private String  action;

    /**
     * The back-key and outside-touch flags decide whether the user can leave without pressing the
     * action button, since no close control is bound.
     */
    public static OneBtTitleDialog createOneBtTitleDialog(boolean isCanceledBack, boolean canceledOnTouchOutside, int gravity) {
        OneBtTitleDialog dialog = new OneBtTitleDialog();
        dialog.setCanceledBack(isCanceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    /**
     * Label text for the single button; if it is empty, the layout's own label stays.
     */
    public OneBtTitleDialog setAction(String action) {
        this.action = action;
        return this;
    }

    public OneBtTitleDialog setActionListener(ClickListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public OneBtTitleDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
       return inflater.inflate(R.layout.ai_dialog_one_bt_title, container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keys match the ones in onSaveInstanceState; if a value was empty it was not saved, so it
        // comes back as null and the layout default is kept.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            action = savedInstanceState.getString("action");
        }
        View rootView = getView();
        titleView = rootView.findViewById(R.id.tv_title);
        actionView = rootView.findViewById(R.id.tv_action);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(action)) {
            actionView.setText(action);
        }
        BindingClickHelper.bindClick(actionView,this);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss; when no listener is set, the button just closes the
        // dialog.
        if (v.getId() == R.id.tv_action) {
            if (actionListener != null) {
                actionListener.onClick(v);
            }
            dismiss();
        }
    }

    /**
     * Stores only non-empty strings, so an empty title or label is restored as the layout default.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
        if (!TextUtils.isEmpty(action)) {
            outState.putString("action", action);
        }
    }
}
