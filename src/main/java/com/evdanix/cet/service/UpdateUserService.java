/*
 * Service that, each time it is started while a user is logged in, sends that user's mobile number
 * to the server in an async check handled by CheckUserCallback. loadUserInfo and loadUserStatus
 * make further async requests keyed by the user id, and sendUpdateBroadcast announces the update
 * with an action chosen by the current SKU. Binding is not supported, since onBind returns null.
 */
package com.evdanix.cet.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.cet.http.ApiClient;

import duia.duiaapp.login.core.helper.LoginHelper;

public class UpdateUserService
  extends Service
{
  @Override
  @Nullable
  public IBinder onBind(Intent intent)
  {
    return null;
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  public boolean onUnbind(Intent intent)
  {
    return super.onUnbind(intent);
  }
  
  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // Without a login nothing is requested, but the start still completes normally.
    if (LoginHelper.getInstance().isLogin()) {
      ApiClient.getService().checkUser(LoginHelper.getInstance().getUser().getMobile()).enqueue(new CheckUserCallback(this));
    }
    // The base Service result is returned, so the system's restart behaviour stays the default.
    return super.onStartCommand(intent, flags, startId);
  }
  
  public void loadUserInfo()
  {
    ApiClient.getService().getUserInfo(String.valueOf(LoginHelper.getInstance().getUserId())).enqueue(new UserInfoCallback(this));
  }
  
  public void loadUserStatus()
  {
    ApiClient.getUserService().getUserStatus(LoginHelper.getInstance().getUserId()).enqueue(new UserStatusCallback(this));
  }
  
  public void sendUpdateBroadcast()
  {
    Intent updateIntent = new Intent();
    // SKU 4 maps to the cet4 action, and every other SKU id maps to cet6.
    if (SkuHelper.INSTANCE.getSKU_ID_CURRENT() == 4) {
      updateIntent.setAction("updateUser_cet4");
    } else {
      updateIntent.setAction("updateUser_cet6");
    }
    sendBroadcast(updateIntent);
  }
}
