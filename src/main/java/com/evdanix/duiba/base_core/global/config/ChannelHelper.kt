/*
 * Reads the channel id from the APK through ChannelProvider and falls back to the debug channel.
 */
package com.evdanix.duiba.base_core.global.config

import android.content.Context
import android.text.TextUtils
import android.util.Log
import channel.ChannelProvider

/**
 * Description：从apk 包中读取渠道 id 的帮助类
 */
class ChannelHelper {

    companion object {
        val CHANNEL_TEST = "debug"
    }

    fun getChannel(context: Context): String? {
        val channel = ChannelProvider.getChannel(context)
        Log.d("ChannelHelper", "channel = $channel")
        // TextUtils.isEmpty is true for both null and "", so either case yields CHANNEL_TEST.
        if (TextUtils.isEmpty(channel)) {
            return CHANNEL_TEST
        } else {
            return channel
        }
    }
}
