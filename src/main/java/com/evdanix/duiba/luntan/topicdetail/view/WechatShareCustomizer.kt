/*
 * Adjusts share parameters before sending: for the WeChat platform only, the case-sensitive
 * fragment "&isWeChat=0" in titleUrl becomes "&isWeChat=1"; URLs without it and other platforms
 * stay unchanged.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import cn.sharesdk.framework.Platform
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
import cn.sharesdk.wechat.friends.Wechat

/**
 * Description：自定义分享内容回调
 */
internal class WechatShareCustomizer : ShareContentCustomizeCallback {
    override fun onShare(platform: Platform, paramsToShare: Platform.ShareParams) {
        //微信
        if (platform.name == Wechat.NAME) {
            paramsToShare.titleUrl =  paramsToShare.titleUrl.replace("&isWeChat=0","&isWeChat=1",false)
        }
    }

    companion object {
        /**
         * Exposed as a static field for Java callers.
         */
        @JvmField
        val INSTANCE = WechatShareCustomizer()
    }
}
