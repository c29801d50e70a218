/*
 * Shows a one-button dialog with a title and an action label. It is built through newInstance and
 * chained setters before it is shown. Text set through setTitle and setActionText is copied into
 * the inflated views in onActivityCreated and kept across recreation by onSaveInstanceState.
 * Tapping the action runs the optional listener and then dismisses the dialog.
 */
package com.evdanix.mock.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.tool_core.base.BaseInitializer;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix_mock.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OneBtTitleDialog extends BaseDialogHelper implements BaseInitializer.ViewInitListener {

  private String titleText;
  private String actionText;

  private TextView titleView;
  private TextView actionView;

  private BaseInitializer.ViewInitListener clickListener;

  /**
   * Hands the three window options to the parent helper's setters. The title, action text and
   * listener stay null until the chained setters are called.
   */
  public static OneBtTitleDialog newInstance(boolean canceledBack, boolean touchOutside, int gravity) {
    OneBtTitleDialog dialog = new OneBtTitleDialog();
    dialog.setCanceledBack(canceledBack);
    dialog.setCanceledOnTouchOutside(touchOutside);
    dialog.setGravity(gravity);
    return dialog;
  }

  public OneBtTitleDialog setClickListener(BaseInitializer.ViewInitListener clickListener) {
    this.clickListener = clickListener;
    return this;
  }

  public OneBtTitleDialog setTitle(String title) {
    this.titleText = title;
    return this;
  }

  public OneBtTitleDialog setActionText(String actionText) {
    this.actionText = actionText;
    return this;
  }

  @Override
  public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.mock_dialog_one_bt_title, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Saved values replace any set before recreation. A key missing from the bundle yields null
    // here, and the empty checks below treat null as "keep the text from the layout".
    if (savedInstanceState != null) {
      titleText = savedInstanceState.getString("title");
      actionText = savedInstanceState.getString("action");
    }

    View rootView = getView();
    titleView = rootView.findViewById(R.id.tv_title);
    actionView = rootView.findViewById(R.id.tv_action);

    if (!TextUtils.isEmpty(titleText)) {
      titleView.setText(titleText);
    }
    if (!TextUtils.isEmpty(actionText)) {
      actionView.setText(actionText);
    }
    ClickHelper.setOnClickListener(actionView, this);
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    if (v.getId() == R.id.tv_action) {
      // The listener is not written to the bundle, so a dialog rebuilt from saved state has none,
      // and a tap only dismisses it unless a listener is set again.
      if (clickListener != null) {
        clickListener.onClick(v);
      }
      dismiss();
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (!TextUtils.isEmpty(titleText)) {
      outState.putString("title", titleText);
    }
    if (!TextUtils.isEmpty(actionText)) {
      outState.putString("action", actionText);
    }
  }
}
