/*
 * Shows a dialog with a title, body text, an action button and a close icon. The three strings are
 * kept in fields that onSaveInstanceState writes to the Bundle when they are non-empty, and
 * onActivityCreated reads them back before setting the views, so they outlast recreation. The
 * close icon and the action view both route to onViewClick. It dismisses on close, and on the
 * action view it reports the fixed string action through ActionReporter, leaving the dialog open.
 */
package duia.duiaapp.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.resource.AppResources;
import duia.duiaapp.core.contract.DialogContract;
import duia.duiaapp.core.helper.ActionReporter;
import duia.duiaapp.core.helper.BaseDialogHelper;
import duia.duiaapp.core.helper.ViewClickHelper;

@NBSInstrumented
public class RebuildCourseDialog extends BaseDialogHelper implements DialogContract.ClickListener {

    private String title;
    private String content;
    private String action;
    private TextView titleView;
    private TextView contentView;
    private TextView actionView;

    @Override
    public View onCreateDialogView(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(AppResources.LayoutRes.dialog_rebuild_course, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The values are read back before the view lookups so the checks below see them. A null
        // Bundle keeps the fields as they were assigned.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            action = savedInstanceState.getString("action");
        }

        View view = getView();
        titleView = (TextView) view.findViewById(AppResources.IdRes.tv_title);
        contentView = (TextView) view.findViewById(AppResources.IdRes.tv_content);
        actionView = (TextView) view.findViewById(AppResources.IdRes.tv_action);

        // An empty or null value leaves the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        if (!TextUtils.isEmpty(action)) {
            actionView.setText(action);
        }

        ViewClickHelper.bindClick(view.findViewById(AppResources.IdRes.iv_close), this);
        // The action view is bound after its label is set, and it carries the tv_action id that
        // onViewClick checks.
        ViewClickHelper.bindClick(actionView, this);
    }


    @Override
    public void onViewClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == AppResources.IdRes.iv_close) {
            dismiss();
        } else if (id == AppResources.IdRes.tv_action) {
            ActionReporter.report("action");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only non-empty values are stored, so a missing key restores as null and the view again
        // falls back to the layout text.
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }

        if (!TextUtils.isEmpty(content)) {
            outState.putString("content", content);
        }

        if (!TextUtils.isEmpty(action)) {
            outState.putString("action", action);
        }
    }
}
