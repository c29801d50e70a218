/*
 * Shows a centered prompt with a remote head image, a close control and a bind control. The back
 * key cancels it, but an outside touch does not. Callers chain create, optionally
 * setAnimationStyle, then setBindCallback before showing it, because onActivityCreated reads the
 * stored image URL and callback. The bind control notifies the callback, dismisses, and then asks
 * TormeVelFrameHelper to jump to its bind action. Both controls are bound through
 * bindClickThrottled1s rather than a plain listener.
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

public class SpecialClassBindWeChatDialog extends BaseDialogHelper {
     /**
      * SpecialClassBoundWeChatDialog uses this interface type for its own callback too. The field
      * is not saved to the bundle, so it is null after recreation and the bind handler's null
      * check skips it.
      */
     BindCallback listener;
     String imageUrl;

     public interface BindCallback {
          void onBind();
     }

     public static SpecialClassBindWeChatDialog create() {
          SpecialClassBindWeChatDialog instance = new SpecialClassBindWeChatDialog();
          instance.setCanceledBack(true);
          instance.setCanceledOnTouchOutside(false);
          instance.setGravity(Gravity.CENTER);
          return instance;
     }

     /**
      * Passes the style straight to the base class's setAnimations and returns this for chaining.
      */
     public SpecialClassBindWeChatDialog setAnimationStyle(int style) {
          setAnimations(style);
          return this;
     }

     public SpecialClassBindWeChatDialog setBindCallback(BindCallback callback, String imageUrl) {
          this.listener = callback;
          this.imageUrl = imageUrl;
          return this;
     }

     @Override
     public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
          return inflater.inflate(R.layout.ai_dialog_special_bind_wechat, container, false);
     }

     @Override
     public void onActivityCreated(Bundle savedInstanceState) {
          super.onActivityCreated(savedInstanceState);
          View view = getView();

          SimpleDraweeView image = view.findViewById(R.id.sdv_head_img);
          // The stored URL goes through HttpUrlUtils before Fresco loads it into the head image.
          // It is null when setBindCallback was never called.
          FrescoImageHelper.setImage(image, HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(imageUrl));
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
              view.findViewById(R.id.view_bind),
              new ClickListener() {
                   @Override
                   public void onClick(View v) {
                        // The order is callback, then dismiss, then the jump, so onBind runs while
                        // the dialog is still showing.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (listener != null) {
                             listener.onBind();
                        }
                        dismiss();
                        TormeVelFrameHelper.getInstance().jumpWxGZHBindAction();
                        NBSActionInstrumentation.onClickEventExit();
                   }
              });
     }
}
