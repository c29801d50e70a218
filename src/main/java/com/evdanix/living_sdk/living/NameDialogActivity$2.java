/*
 * Callback for a nickname request. A success with non-empty resInfo replaces the activity's
 * nickname and label text, an exception toasts the model's state info, and a failure does nothing.
 */
package com.evdanix.living_sdk.living;

import android.content.Context;

import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.http.ApiCallBack;


class NameDialogActivity$2
  extends ApiCallBack<BaseModle<String>>
{


	   NameDialogActivity$2(NameDialogActivity activity, Context context) {
		      super(context);
		      this.activity = activity;
		    }
  public void onException(BaseModle model)
  {
    LivingToast.showToast(this.activity.ctx, model.getStateInfo(), 0);
  }

  /**
   * Silent by design here: the label keeps its previous name.
   */
  public void onFailure()
  {
  }

  public void onSuccess(BaseModle<String> model)
  {
    String resInfo = model.getResInfo();
    // An empty result keeps the current name rather than blanking the label.
    if (!LivingUtils.isNull(resInfo))
    {
      this.activity.nickName = resInfo;
      this.activity.tv_name.setText(this.activity.nickName);
    }
  }

  final NameDialogActivity activity;
}
