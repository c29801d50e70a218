/*
 * BroadcastReceiver that, for any broadcast it receives, creates an IWXAPI client via WXAPIFactory
 * and registers the app ID returned by AppConfig.getValue("6"). The intent's action is not
 * checked.
 */
package com.evdanix.cet.simcpux;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.cet.util.AppConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 将该app注册到微信
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        msgApi.registerApp(AppConfig.getValue("6"));
	}

}
