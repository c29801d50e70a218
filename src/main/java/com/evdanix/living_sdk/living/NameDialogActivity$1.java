/*
 * Response handler for NameDialogActivity's server requests. When state is 0, code 1281 copies the
 * nickname into the activity and its label, while code 514 also stores the uuid that the rename
 * click needs. Exceptions and failures show their message as a toast.
 */
package com.evdanix.living_sdk.living;

import android.os.Bundle;

import com.evdanix.living_sdk.living.http.ServerHandler;


class NameDialogActivity$1
  extends ServerHandler
{
	NameDialogActivity$1(NameDialogActivity activity) {
		this.activity = activity;
	}

  public void onSuccess(int code, Bundle bundle)
  {
    super.onSuccess(code, bundle);
    // state is read before the switch for every code, but codes other than 1281 and 514 ignore it.
    int state = bundle.getInt("state");
    switch (code)
    {
    default: 
      break;
    case 1281: 
    
      if (state == 0)
      {
        // Code 1281 updates only the name and leaves uuid as it was.
        this.activity.nickName = bundle.getString("nickName");
        this.activity.tv_name.setText(this.activity.nickName);
      }
      break;
    case 514: 
      if (state == 0)
      {
        this.activity.nickName = bundle.getString("nickName");
        this.activity.uuid = bundle.getString("uuid");
        this.activity.tv_name.setText(this.activity.nickName);
      }
      break;
    }
  }

  public void onException(int code, String message)
  {
    super.onException(code, message);
    LivingToast.showToast(this.activity.ctx, message, 0);
  }

  public void onFail(String message)
  {
    super.onFail(message);
    LivingToast.showToast(this.activity.ctx, message, 0);
  }

  final NameDialogActivity activity;
}
