/*
 * A dialog with a title and left and right buttons, configured with chained setters before it is
 * shown. onActivityCreated restores saved values if there are any, fills the views and binds both
 * buttons to one click handler. That handler runs the listener for the tapped button and then
 * dismisses. onSaveInstanceState persists the title, the button texts and a title line limit,
 * skipping values that are empty or equal to the default of 1.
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
public class CommunityTwoBtTitleDialog extends BaseDialogHelper implements ClickListener {

    private TextView actionLeftView, actionRightView, titleView;
    private String actionLeft, actionRight, title;
    private ClickListener actionLeftListener, actionRightListener;
    /**
     * Maximum number of lines for the title. The value 1 acts as the default: it is neither
     * applied nor saved, so the layout's own maxLines setting stays.
     */
    private int lineLimit = 1;

    /**
     * The three arguments go to the base class's cancellation and gravity setters. The title,
     * button texts and listeners are set afterwards through the chained setters.
     */
    public static CommunityTwoBtTitleDialog newInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        CommunityTwoBtTitleDialog di = new CommunityTwoBtTitleDialog();
        di.setCanceledBack(canceledBack);
        di.setCanceledOnTouchOutside(canceledOnTouchOutside);
        di.setGravity(gravity);
        return di;
    }

    /**
     * Each setter returns this for chaining. A value set after onActivityCreated has run is not
     * shown until the views are filled again.
     */
    public CommunityTwoBtTitleDialog setActionLeft(String actionLeft) {
        this.actionLeft = actionLeft;
        return this;
    }

    public CommunityTwoBtTitleDialog setActionRight(String actionRight) {
        this.actionRight = actionRight;
        return this;
    }

    public CommunityTwoBtTitleDialog setActionLeftListener(ClickListener actionLeftListener) {
        this.actionLeftListener = actionLeftListener;
        return this;
    }

    public CommunityTwoBtTitleDialog setActionRightListener(ClickListener actionRightListener) {
        this.actionRightListener = actionRightListener;
        return this;
    }

    public CommunityTwoBtTitleDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.community_dialog_two_bt_title, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            this.title = savedInstanceState.getString("title");
            // A missing line key yields 1, which matches the field's default, so the check below
            // still skips it.
            this.lineLimit = savedInstanceState.getInt("line", 1);
            this.actionLeft = savedInstanceState.getString("actionLeft");
            this.actionRight = savedInstanceState.getString("actionRight");
        }
        View view = getView();

        titleView = view.findViewById(R.id.tv_title);
        actionLeftView = view.findViewById(R.id.tv_action_left);
        actionRightView = view.findViewById(R.id.tv_action_right);

        // Empty or null strings keep the layout's text.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        if (!TextUtils.isEmpty(actionLeft)) actionLeftView.setText(actionLeft);
        if (!TextUtils.isEmpty(actionRight)) actionRightView.setText(actionRight);

        // For example, a restored value of 3 lets the title wrap to three lines. A value of 1
        // leaves maxLines as it is in the layout.
        if (this.lineLimit != 1) {
            titleView.setMaxLines(this.lineLimit);
        }

        BindingClickHelper.bindClick(actionRightView, this);
        BindingClickHelper.bindClick(actionLeftView, this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The listener is called before dismiss. The dialog closes whether or not a listener is
        // set, and clicks from any other id are ignored.
        if (id == R.id.tv_action_left) {
            if (actionLeftListener != null) actionLeftListener.onClick(v);
            dismiss();
        } else if (id == R.id.tv_action_right) {
            if (actionRightListener != null) actionRightListener.onClick(v);
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Listeners are not written to the bundle. Only the strings and the line limit are saved,
        // under the same keys onActivityCreated reads.
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(this.title)) {
            outState.putString("title", this.title);
        }
        if (this.lineLimit != 1) {
            outState.putInt("line", this.lineLimit);
        }
        if (!TextUtils.isEmpty(this.actionLeft)) {
            outState.putString("actionLeft", this.actionLeft);
        }
        if (!TextUtils.isEmpty(this.actionRight)) {
            outState.putString("actionRight", this.actionRight);
        }
    }
}
