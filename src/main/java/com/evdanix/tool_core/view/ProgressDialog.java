/*
 * Shows the dialog_progressbar layout with an optional message in tv_show. The message and
 * dismissible flag live in fields and in the saved state, so they survive recreation.
 * onActivityCreated restores them, hands the flag to the base class's cancel setters, and writes
 * the message into the view. A message set before the view exists is shown from there.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * Loading dialog with an optional message; whether back and an outside touch close it is set with
 * setDismissible (closed by code otherwise).
 */
public class ProgressDialog extends BaseDialogHelper {

    private String message;
    private boolean dismissible;

    public void setMessage(String message) {
        this.message = message;
        // Before createView has run, getView() is null, so only the field is stored and
        // onActivityCreated displays it later.
        View view = getView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.tv_show)).setText(message);
        }
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_progressbar, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restoring before the setters below matters: after recreation the fields are back to null
        // and false, so without this a dismissible dialog would become undismissible and lose its
        // text.
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message");
            dismissible = savedInstanceState.getBoolean("dismissible");
        }
        setCanceledBack(dismissible);
        setCanceledOnTouchOutside(dismissible);
        setGravity(Gravity.CENTER);
        setDimEnabled(false);
        // A null or empty message leaves the layout's own text in tv_show.
        if (!TextUtils.isEmpty(message) && getView() != null) {
            ((TextView) getView().findViewById(R.id.tv_show)).setText(message);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
        outState.putBoolean("dismissible", dismissible);
    }
}
