/*
 * Shows a centered follow-up prompt with a head image and three controls: bound, close and
 * integral. The back key cancels it, but an outside touch does not. It reuses the callback
 * interface from SpecialClassBindWeChatDialog, which is set together with the image URL through
 * setBoundCallback before showing. The bound control dismisses, notifies the callback and jumps to
 * the remind action. The close control only dismisses. The integral control jumps to the integral
 * home and leaves the dialog open. All three are bound through bindClickThrottled1s.
 */
package com.evdanix.cyleria.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cyleria.R;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import com.evdanix.duiba.base_core.http.HttpUrlUtils;

public class SpecialClassBoundWeChatDialog extends BaseDialogHelper {
     /**
      * Not saved to the bundle, so after recreation it is null and the bound handler skips it.
      */
     SpecialClassBindWeChatDialog.BindCallback listener;
     String imageUrl;

     public static SpecialClassBoundWeChatDialog create() {
          SpecialClassBoundWeChatDialog instance = new SpecialClassBoundWeChatDialog();
          instance.setCanceledBack(true);
          instance.setCanceledOnTouchOutside(false);
          instance.setGravity(Gravity.CENTER);
          return instance;
     }

     /**
      * Passes the style to the base class's setAnimations and returns this for chaining.
      */
     public SpecialClassBoundWeChatDialog setAnimationStyle(int style) {
          setAnimations(style);
          return this;
     }

     public SpecialClassBoundWeChatDialog setBoundCallback(SpecialClassBindWeChatDialog.BindCallback callback, String imageUrl) {
          this.listener = callback;
          this.imageUrl = imageUrl;
          return this;
     }

     @Override
     public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
          return inflater.inflate(R.layout.ai_dialog_special_bound_wechat, container, false);
     }

     @Override
     public void onActivityCreated(Bundle savedInstanceState) {
          super.onActivityCreated(savedInstanceState);
          View view = getView();

          SimpleDraweeView image = view.findViewById(R.id.sdv_head_img);
          // The URL goes through the same HttpUrlUtils call as in the bind dialog before Fresco
          // loads it. It is null if setBoundCallback was never called.
          FrescoImageHelper.setImage(image, HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(imageUrl));

          BindingClickHelper.bindClickThrottled1s(
              view.findViewById(R.id.view_bound),
              new ClickListener() {
                   @Override
                   public void onClick(View v) {
                        // Unlike the bind dialog, this handler dismisses before calling onBind,
                        // and only then jumps to the remind action.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        dismiss();
                        if (listener != null) {
                             listener.onBind();
                        }
                        TormeVelFrameHelper.getInstance().jumpWxRemindAction();
                        NBSActionInstrumentation.onClickEventExit();
                   }
              });

          BindingClickHelper.bindClickThrottled1s(
              view.findViewById(R.id.view_close),
              new ClickListener() {
                   @Override
                   public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                   }
              });

          BindingClickHelper.bindClickThrottled1s(
              view.findViewById(R.id.view_integral),
              new ClickListener() {
                   @Override
                   public void onClick(View v) {
                        // There is no dismiss here, so the dialog stays on screen behind the jump
                        // to the integral home.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TormeVelFrameHelper.getInstance().jumpIntegralHomeAction();
                        NBSActionInstrumentation.onClickEventExit();
                   }
              });
     }
}
