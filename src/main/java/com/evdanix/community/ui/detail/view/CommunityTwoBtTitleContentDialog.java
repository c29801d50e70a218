/*
 * A dialog with a title, body text and left and right buttons, each button with its own click
 * listener. Chained setters store the configuration, onActivityCreated copies it into the views,
 * and onSaveInstanceState writes the non-default values back under matching keys so the same
 * method can restore them. Both buttons share one onClick, which tells them apart by view id,
 * calls the matching listener and then dismisses the dialog. The right button's text colour is
 * applied only when a positive colour resource id is held.
 */
package com.evdanix.community.ui.detail.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.community.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommunityTwoBtTitleContentDialog extends BaseDialogHelper implements ClickListener {

    private TextView contentView, actionLeftView, actionRightView, titleView;
    private String content, actionLeft, actionRight, title;
    private ClickListener actionLeftListener, actionRightListener;
    // -99 means no content gravity was set
    private int contentGravity = -99;
    /**
     * Colour resource id for the right button's text. Only values above zero are applied or saved,
     * so the initial -1 keeps the layout's colour.
     */
    private int rightButtonColor = -1;

    /**
     * The gravity argument goes to the base class's setGravity and is separate from
     * contentGravity, which only aligns the body text. Texts and listeners are added afterwards
     * with the chained setters.
     */
    public static CommunityTwoBtTitleContentDialog newInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        CommunityTwoBtTitleContentDialog di = new CommunityTwoBtTitleContentDialog();
        di.setCanceledBack(canceledBack);
        di.setCanceledOnTouchOutside(canceledOnTouchOutside);
        di.setGravity(gravity);
        return di;
    }

    public CommunityTwoBtTitleContentDialog setActionLeft(String actionLeft) {
        this.actionLeft = actionLeft;
        return this;
    }

    public CommunityTwoBtTitleContentDialog setActionRight(String actionRight) {
        this.actionRight = actionRight;
        return this;
    }

    public CommunityTwoBtTitleContentDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Stored as contentGravity and applied with TextView.setGravity. For example, passing
     * Gravity.CENTER centres the body text.
     */
    public CommunityTwoBtTitleContentDialog setContentGravity(int gravity) {
        this.contentGravity = gravity;
        return this;
    }

    public CommunityTwoBtTitleContentDialog setActionLeftListener(ClickListener actionLeftListener) {
        this.actionLeftListener = actionLeftListener;
        return this;
    }

    public CommunityTwoBtTitleContentDialog setActionRightListener(ClickListener actionRightListener) {
        this.actionRightListener = actionRightListener;
        return this;
    }

    public CommunityTwoBtTitleContentDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.community_dialog_two_bt_title_content, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            this.title = savedInstanceState.getString("title");
            this.content = savedInstanceState.getString("content");
            this.actionLeft = savedInstanceState.getString("actionLeft");
            this.actionRight = savedInstanceState.getString("actionRight");
            // Gravity is stored under the key gravity with a -99 default. btRightColor is read
            // with no default, so a missing key reads as 0, and the check below treats 0 as unset.
            this.contentGravity = savedInstanceState.getInt("gravity", -99);
            this.rightButtonColor = savedInstanceState.getInt("btRightColor");
        }
        View view = getView();

        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        actionLeftView = view.findViewById(R.id.tv_action_left);
        actionRightView = view.findViewById(R.id.tv_action_right);

        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        if (!TextUtils.isEmpty(content)) contentView.setText(content);
        if (!TextUtils.isEmpty(actionLeft)) actionLeftView.setText(actionLeft);
        if (!TextUtils.isEmpty(actionRight)) actionRightView.setText(actionRight);
        // The stored id is resolved to an actual colour value through the current context at bind
        // time. That is why the field holds a resource id rather than a colour.
        if (rightButtonColor>0){
            actionRightView.setTextColor(ContextCompat.getColor(getContext(),rightButtonColor));
        }

        if (this.contentGravity != -99) {
            contentView.setGravity(this.contentGravity);
        }

        // Both buttons use this same handler, and onClick chooses the branch by view id.
        BindingClickHelper.bindClick(actionRightView, this);
        BindingClickHelper.bindClick(actionLeftView, this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Each branch calls its own listener before dismissing. A missing listener only skips that
        // call, so the dialog still closes.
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
        // The keys written here must match the keys read in onActivityCreated. Renaming one side
        // without the other loses that value on recreation.
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(this.title)) {
            outState.putString("title", this.title);
        }
        if (!TextUtils.isEmpty(this.content)) {
            outState.putString("content", this.content);
        }
        if (!TextUtils.isEmpty(this.actionLeft)) {
            outState.putString("actionLeft", this.actionLeft);
        }
        if (!TextUtils.isEmpty(this.actionRight)) {
            outState.putString("actionRight", this.actionRight);
        }
        if (this.contentGravity != -99) {
            outState.putInt("gravity", this.contentGravity);
        }
        if (this.rightButtonColor>0){
            outState.putInt("btRightColor",this.rightButtonColor);
        }
    }
}
