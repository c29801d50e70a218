/*
 * Shows a two-button confirmation with body text. It is configured through create and chained
 * setters for the body, button labels, right-button colour resource and per-button listeners.
 * onActivityCreated restores the strings and colour from the saved-state bundle when one is
 * present, applies every non-empty value to the layout, and binds both buttons to this class's
 * onClick. onClick picks the listener by view id, calls it, then dismisses, so either button
 * closes the dialog whether or not a listener was set. onSaveInstanceState stores only values that
 * were actually set, under the keys read on restore.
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
public class TwoBtContentDialog extends BaseDialogHelper implements ClickListener {
     /**
      * Despite its name, this holds the tv_content view that shows the body text from setContent.
      */
     private TextView titleView;
     private TextView leftButton;
     private TextView rightButton;
     /**
      * -1 means no colour was set. Only positive values are resolved as colour resource ids, and
      * Android resource ids are positive.
      */
     private int rightColor = -1;

     private String content;
     private String leftText;
     private String rightText;

     /**
      * Listeners are not written to the bundle, so after recreation both are null and the buttons
      * only dismiss.
      */
     private ClickListener leftListener;
     private ClickListener rightListener;

     public static TwoBtContentDialog create(boolean CanceledBack, boolean CanceledOnTouchOutside, int gravity) {
          TwoBtContentDialog instance = new TwoBtContentDialog();
          instance.setCanceledBack(CanceledBack);
          instance.setCanceledOnTouchOutside(CanceledOnTouchOutside);
          instance.setGravity(gravity);
          return instance;
     }

     public TwoBtContentDialog setLeftText(String leftText) {
          this.leftText = leftText;
          return this;
     }

     public TwoBtContentDialog setRightColor(@ColorRes int rightColor) {
          this.rightColor = rightColor;
          return this;
     }

     public TwoBtContentDialog setRightText(String rightText) {
          this.rightText = rightText;
          return this;
     }

     public TwoBtContentDialog setContent(String content) {
          this.content = content;
          return this;
     }

     public TwoBtContentDialog setLeftListener(ClickListener leftListener) {
          this.leftListener = leftListener;
          return this;
     }

     public TwoBtContentDialog setRightListener(ClickListener rightListener) {
          this.rightListener = rightListener;
          return this;
     }

     @Override
     public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
          return inflater.inflate(R.layout.ai_dialog_two_bt_content, container, false);
     }

     @Override
     public void onActivityCreated(Bundle savedInstanceState) {
          super.onActivityCreated(savedInstanceState);
          if (savedInstanceState != null) {
               content = savedInstanceState.getString("content");
               leftText = savedInstanceState.getString("actionLeft");
               rightText = savedInstanceState.getString("actionRight");
               // getInt returns 0 for a missing key, so a dialog saved without a colour restores
               // rightColor as 0 rather than -1. The positive check below skips it either way.
               rightColor = savedInstanceState.getInt("btRightColor");
          }

          View view = getView();
          titleView = view.findViewById(R.id.tv_content);
          leftButton = view.findViewById(R.id.tv_action_left);
          rightButton = view.findViewById(R.id.tv_action_right);

          if (!TextUtils.isEmpty(content)) {
               titleView.setText(content);
          }
          if (!TextUtils.isEmpty(leftText)) {
               leftButton.setText(leftText);
          }
          if (!TextUtils.isEmpty(rightText)) {
               rightButton.setText(rightText);
          }
          // The id is resolved through ContextCompat.getColor against the current context. Both -1
          // and a restored 0 leave the layout's own text colour.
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
               // The listener runs before dismiss, so it sees the dialog still shown.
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
          if (!TextUtils.isEmpty(content)) {
               outState.putString("content", content);
          }
          if (!TextUtils.isEmpty(leftText)) {
               outState.putString("actionLeft", leftText);
          }
          if (!TextUtils.isEmpty(rightText)) {
               outState.putString("actionRight", rightText);
          }
          if (rightColor > 0) {
               outState.putInt("btRightColor", rightColor);
          }
     }
}
