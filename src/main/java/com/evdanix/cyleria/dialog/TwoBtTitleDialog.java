/*
 * Shows a two-button confirmation with a title whose line limit can be raised. It is configured
 * through create and chained setters for the title, line count, button labels, right-button colour
 * resource and per-button listeners. onActivityCreated restores those values from the saved-state
 * bundle when one is present, applies the non-default ones to the layout, and binds both buttons
 * to this class's onClick. That handler calls the matching listener and then dismisses.
 * onSaveInstanceState stores only values that differ from their unset defaults, so the restore
 * side must use the same defaults: null text, 1 line and a non-positive colour.
 */
package com.evdanix.cyleria.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.evdanix.cyleria.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TwoBtTitleDialog extends BaseDialogHelper implements ClickListener {
     private TextView titleView;
     private TextView leftButton;
     private TextView rightButton;
     /**
      * 1 means the layout's own line limit is left alone. Any other value is applied to the title
      * view and saved.
      */
     private int maxLines = 1;
     /**
      * -1 means no colour was set. Only positive values are treated as colour resource ids, and
      * Android resource ids are positive.
      */
     private int rightColor = -1;

     private String title;
     private String leftText;
     private String rightText;

     private ClickListener leftListener;
     /**
      * Neither listener is written to the bundle, so after recreation both are null and the
      * buttons only dismiss.
      */
     private ClickListener rightListener;

     public static TwoBtTitleDialog create(boolean CanceledBack, boolean CanceledOnTouchOutside, int gravity) {
          TwoBtTitleDialog instance = new TwoBtTitleDialog();
          instance.setCanceledBack(CanceledBack);
          instance.setCanceledOnTouchOutside(CanceledOnTouchOutside);
          instance.setGravity(gravity);
          return instance;
     }

     public TwoBtTitleDialog setLeftText(String leftText) {
          this.leftText = leftText;
          return this;
     }

     public TwoBtTitleDialog setRightColor(@ColorRes int rightColor) {
          this.rightColor = rightColor;
          return this;
     }

     public TwoBtTitleDialog setRightText(String rightText) {
          this.rightText = rightText;
          return this;
     }

     public TwoBtTitleDialog setLeftListener(ClickListener leftListener) {
          this.leftListener = leftListener;
          return this;
     }

     public TwoBtTitleDialog setRightListener(ClickListener rightListener) {
          this.rightListener = rightListener;
          return this;
     }

     public TwoBtTitleDialog setTitle(String title) {
          this.title = title;
          return this;
     }

     public TwoBtTitleDialog setMaxLines(int maxLines) {
          this.maxLines = maxLines;
          return this;
     }

     @Override
     public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
          return inflater.inflate(R.layout.ai_dialog_two_bt_title, container, false);
     }

     @Override
     public void onActivityCreated(Bundle savedInstanceState) {
          super.onActivityCreated(savedInstanceState);
          if (savedInstanceState != null) {
               title = savedInstanceState.getString("title");
               // "line" is only saved when it differs from the default of one line
               maxLines = savedInstanceState.getInt("line", 1);
               leftText = savedInstanceState.getString("actionLeft");
               rightText = savedInstanceState.getString("actionRight");
               // A missing key yields 0, which the positive check below treats the same as the
               // unset -1.
               rightColor = savedInstanceState.getInt("btRightColor");
          }

          View view = getView();
          titleView = view.findViewById(R.id.tv_title);
          leftButton = view.findViewById(R.id.tv_action_left);
          rightButton = view.findViewById(R.id.tv_action_right);

          if (!TextUtils.isEmpty(title)) {
               titleView.setText(title);
          }
          if (!TextUtils.isEmpty(leftText)) {
               leftButton.setText(leftText);
          }
          if (!TextUtils.isEmpty(rightText)) {
               rightButton.setText(rightText);
          }

          // Example: setMaxLines(3) applies 3 here, is saved under "line", and is restored and
          // applied again after recreation. setMaxLines(1) applies nothing, so the layout's limit
          // stays.
          if (maxLines != 1) {
               titleView.setMaxLines(maxLines);
          }
          // Only a positive id is resolved through ContextCompat.getColor against the current
          // context.
          if (rightColor > 0) {
               rightButton.setTextColor(ContextCompat.getColor(getContext(), rightColor));
          }
          // Both buttons share this listener, and onClick tells them apart by view id.
          BindingClickHelper.bindClick(rightButton, this);
          BindingClickHelper.bindClick(leftButton, this);
     }

     @Override
     public void onClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          int id = view.getId();
          if (id == R.id.tv_action_left) {
               // The listener runs before dismiss, so it sees the dialog still shown. Without a
               // listener, the button only dismisses.
               if (leftListener != null) {
                    leftListener.onClick(view);
               }
               dismiss();
          } else if (id == R.id.tv_action_right) {
               if (rightListener != null) {
                    rightListener.onClick(view);
               }
               dismiss();
          }
          NBSActionInstrumentation.onClickEventExit();
     }

     @Override
     public void onSaveInstanceState(Bundle outState) {
          super.onSaveInstanceState(outState);
          if (!TextUtils.isEmpty(title)) {
               outState.putString("title", title);
          }
          if (maxLines != 1) {
               outState.putInt("line", maxLines);
          }
          if (!TextUtils.isEmpty(leftText)) {
               outState.putString("actionLeft", leftText);
          }
          if (!TextUtils.isEmpty(rightText)) {
               outState.putString("actionRight", rightText);
          }
          // rightColor is -1 when never set and 0 after restoring a dialog saved without a colour,
          // so neither case writes the key.
          if (rightColor > 0) {
               outState.putInt("btRightColor", rightColor);
          }
     }
}
