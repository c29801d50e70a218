/*
 * Shows a notice with a title, body text and an optional second header line, closed by an icon.
 * The second header line is made of a name, a time and a data string. The five strings are kept in
 * fields: onSaveInstanceState stores the non-empty ones, and onActivityCreated restores them
 * before filling the inflated views, so they survive recreation. The second header block is hidden
 * as a whole when all three of its parts are empty. onViewClick dismisses on the close icon's id
 * and reports through ActionReporter on the tv_action id.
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
public class NoticeDialog extends BaseDialogHelper implements DialogContract.ClickListener {

    private String title;
    private String content;
    /**
     * secondName, secondTime and secondData together decide whether the second header block is
     * shown.
     */
    private String secondName;
    private String secondTime;
    private String secondData;

    private TextView titleView;
    private TextView contentView;
    private TextView secondNameView;
    /**
     * This is the container of the three second-header TextViews, and its visibility, not theirs,
     * is the one that gets toggled.
     */
    private View secondTitleLayout;
    private TextView secondTimeView;
    private TextView secondDataView;

    @Override
    public View onCreateDialogView(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(AppResources.LayoutRes.dialog_notice, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restoring first matters because the emptiness checks below read these fields. A key
        // missing from the Bundle yields null, which is treated as empty.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            secondName = savedInstanceState.getString("secondName");
            secondTime = savedInstanceState.getString("secondTime");
            secondData = savedInstanceState.getString("secondData");
        }

        View view = getView();
        titleView = (TextView) view.findViewById(AppResources.IdRes.tv_title);
        contentView = (TextView) view.findViewById(AppResources.IdRes.tv_content);
        secondNameView = view.findViewById(AppResources.IdRes.tv_title_second_name);
        secondDataView = view.findViewById(AppResources.IdRes.tv_title_second_data);
        secondTimeView = view.findViewById(AppResources.IdRes.tv_title_second_time);
        secondTitleLayout = view.findViewById(AppResources.IdRes.fl_title_second);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        // For example, with name "A" and both time and data empty, the block stays visible with
        // only the name view filled. With all three empty, it is set to GONE and none of the views
        // is written.
        if (TextUtils.isEmpty(secondName) && TextUtils.isEmpty(secondTime) && TextUtils.isEmpty(secondData)) {
            secondTitleLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(secondName)) {
                secondNameView.setText(secondName);
            }

            if (!TextUtils.isEmpty(secondTime)) {
                secondTimeView.setText(secondTime);
            }

            if (!TextUtils.isEmpty(secondData)) {
                secondDataView.setText(secondData);
            }
        }
        ViewClickHelper.bindClick(view.findViewById(AppResources.IdRes.iv_close), this);
    }


    @Override
    public void onViewClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == AppResources.IdRes.iv_close) {
            dismiss();
        } else if (id == AppResources.IdRes.tv_action) {
            // This sends the fixed string action, not the text of any view.
            ActionReporter.report("action");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }

        if (!TextUtils.isEmpty(content)) {
            outState.putString("content", content);
        }

        // Empty values are skipped. On restore, getString returns null for them, and the checks
        // above treat that the same as empty.
        if (!TextUtils.isEmpty(secondName)) {
            outState.putString("secondName", secondName);
        }

        if (!TextUtils.isEmpty(secondTime)) {
            outState.putString("secondTime", secondTime);
        }

        if (!TextUtils.isEmpty(secondData)) {
            outState.putString("secondData", secondData);
        }
    }
}
