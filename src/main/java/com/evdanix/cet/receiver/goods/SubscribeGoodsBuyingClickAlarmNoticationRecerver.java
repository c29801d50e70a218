/*
 * Handles a tap on the goods-buying reminder notification. It reads goodsId, scene and position
 * from the forwarded bundle and checks the SKU switch. It then opens the goods detail page through
 * WapJumpUtils, passing the app's channel name.
 */
package com.evdanix.cet.receiver.goods;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.cet.application.SkuSwitcher;

import app.helper.AppUtils2;

import pay.freelogin.WapJumpUtils;

public class SubscribeGoodsBuyingClickAlarmNoticationRecerver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle localBundle = intent.getBundleExtra("subscribeGoodsBuyingAlarmBundleKey");
        // A missing goodsId falls back to 0 and is passed on as the string "0".
        int goodsId  = localBundle.getInt("subscribeGoodsBuyingAlarmBundleValueKeyGoodsId",0);
        String scene = localBundle.getString("subscribeGoodsBuyingAlarmBundleValueKeyScene");
        String position = localBundle.getString("subscribeGoodsBuyingAlarmBundleValueKeyPosition");
        // This runs before the jump, so any SKU change it makes is already in place when the
        // detail page opens.
        SkuSwitcher.checkSwitchToDefaultSku(context);
        String appName = AppUtils2.getChannelName(context);
        WapJumpUtils.jumpToGoodsDetail(context,String.valueOf(goodsId),scene,appName,position,false);

    }
}
