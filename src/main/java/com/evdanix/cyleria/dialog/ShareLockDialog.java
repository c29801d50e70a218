/*
 * Shows a centered sharing prompt that closes on the back key or an outside touch. When its share
 * icon is tapped, it passes the share details it holds to MiniProjectShowHelper.shareSaleLock.
 * Callers chain create with setShareParams before showing it. onActivityCreated only wires the
 * share and close icons to those stored values, using plain click listeners.
 */
package com.evdanix.cyleria.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.hepler.MiniProjectShowHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ShareLockDialog extends BaseDialogHelper {
     /**
      * None of these fields is saved to the bundle, so after recreation saleId is 0 and the
      * strings and context are null unless setShareParams is called again.
      */
     long saleId;
     String shareTitle;
     String shareContent;
     String shareImage;
     String shareUrl;
     Context context;

     public static ShareLockDialog create() {
          ShareLockDialog instance = new ShareLockDialog();
          instance.setCanceledBack(true);
          instance.setCanceledOnTouchOutside(true);
          instance.setGravity(Gravity.CENTER);
          return instance;
     }

     public ShareLockDialog setShareParams(Context context, long saleId, String shareTitle, String shareContent, String shareImage, String shareUrl) {
          this.context = context;
          this.saleId = saleId;
          this.shareTitle = shareTitle;
          this.shareContent = shareContent;
          this.shareImage = shareImage;
          this.shareUrl = shareUrl;
          return this;
     }

     @Override
     public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
          return inflater.inflate(R.layout.ai_dialog_share_lock_layout, container, false);
     }

     @Override
     public void onActivityCreated(Bundle savedInstanceState) {
          super.onActivityCreated(savedInstanceState);
          View view = getView();
          // Shares first, then dismisses. The share call uses the context passed to
          // setShareParams, not the dialog's own.
          view.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    MiniProjectShowHelper.shareSaleLock(context, saleId, shareTitle, shareContent, shareImage, shareUrl);
                    dismiss();
                    NBSActionInstrumentation.onClickEventExit();
               }
          });
          // Closing only dismisses, and nothing is shared.
          view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dismiss();
                    NBSActionInstrumentation.onClickEventExit();
               }
          });
     }
}
