/*
 * Registers the app with the WeChat Open SDK right away. It registers again each time WeChat sends
 * its refresh broadcast.
 */
package com.evdanix.cet.application

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WxSDKInit {

    /**
     * The true argument turns on signature checking for the created IWXAPI.
     */
    fun regToWx(context: Context) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        val iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        /**
         * 将应用的appid注册到微信
         */
        iwxapi.registerApp("YOUR_WECHAT_APP_ID")
        //建议动态监听微信启动广播进行注册到微信
        context.registerReceiver(object : BroadcastReceiver() {
            // Each broadcast re-registers through the iwxapi captured in regToWx. Calling regToWx
            // again creates another instance and adds another receiver.
            override fun onReceive(context: Context?, intent: Intent?) {
                // 将该app注册到微信
                iwxapi.registerApp("YOUR_WECHAT_APP_ID")
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

}
