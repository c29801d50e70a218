/*
 * Result callback for the changeLiveNickname request started by the $3 click listener; it reaches
 * the activity through that listener's activity field. A non-empty resInfo becomes the new
 * nickname and label text, and an exception toasts its state info.
 */
package com.evdanix.living_sdk.living;

import android.content.Context;

import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.http.ApiCallBack;


class NameDialogActivity$3$1
  extends ApiCallBack<BaseModle<String>>
{
	  NameDialogActivity$3$1(NameDialogActivity$3 listener, Context context) {
		      super(context);
		      this.outer = listener;
		    }

  public void onException(BaseModle model)
  {
    LivingToast.showToast(this.outer.activity.ctx, model.getStateInfo(), 0);
  }

  /**
   * A failure leaves the displayed name unchanged.
   */
  public void onFailure()
  {
  }

  public void onSuccess(BaseModle<String> model)
  {



    String resInfo = model.getResInfo();
    if (!LivingUtils.isNull(resInfo))
    {
      this.outer.activity.nickName = resInfo;
      this.outer.activity.tv_name.setText(this.outer.activity.nickName);
    }
  }

  final NameDialogActivity$3 outer;
}
