/*
 * Handles a delivered goods-buying reminder alarm. It reads the goods name from the bundle stored
 * under subscribeGoodsBuyingAlarmBundleKey and posts a notification. Tapping the notification
 * broadcasts that same bundle to SubscribeGoodsBuyingClickAlarmNoticationRecerver.
 * GoodsAlarmBundleBuilder creates the bundle, so its key strings must match the ones read here and
 * in the click receiver.
 */
package com.evdanix.cet.receiver.goods;

import app.util.DebugLog;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.cet.R;

import app.helper.NotificationHelper;

public class SubscribeGoodsBuyingAlarmRecerver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The whole bundle is forwarded unchanged, so the click receiver can read goodsId, scene
        // and position from it.
        Bundle localBundle = intent.getBundleExtra("subscribeGoodsBuyingAlarmBundleKey");
        String goodsName = localBundle.getString("subscribeGoodsBuyingAlarmBundleValueKeyGoodsName");
        Intent pendingIntent = new Intent(context, SubscribeGoodsBuyingClickAlarmNoticationRecerver.class);
        // Setting the package limits delivery of the tap broadcast to components of this app.
        pendingIntent.setPackage(context.getPackageName());
        pendingIntent.putExtra("subscribeGoodsBuyingAlarmBundleKey", localBundle);
        // With request code 101014 and FLAG_CANCEL_CURRENT, each new reminder cancels the earlier
        // pending intent for this receiver, so a tap delivers only the latest bundle.
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, 101014, pendingIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // For a goods name X, the body reads "<X>" followed by the start string, and the title is
        // the app name followed by the suffix string.
        NotificationHelper.showNotification(
                DebugLog.concat(context.getString(R.string.cet_app_name), context.getString(R.string.cet_make_an_appointment_goods_buying_suffix)),
                DebugLog.concat("<", goodsName, ">", context.getString(R.string.cet_make_an_appointment_goods_buying_start)),
                pendingIntent1
        );
    }

    /**
     * The keys written here are the exact strings both goods receivers read back, so renaming any
     * of them on one side breaks the lookup on the other.
     */
    public static class GoodsAlarmBundleBuilder {
        public Bundle buildBundle(
                String goodsName,
                long startDataL,
                long endDataL,
                int goodsId,
                String scene,
                String position
        ) {
            Bundle localBundle = new Bundle();
            localBundle.putString("subscribeGoodsBuyingAlarmBundleValueKeyGoodsName", goodsName);
            localBundle.putLong("subscribeGoodsBuyingAlarmBundleValueKeyStartTime", startDataL);
            localBundle.putLong("subscribeGoodsBuyingAlarmBundleValueKeyEndTime", endDataL);
            localBundle.putInt("subscribeGoodsBuyingAlarmBundleValueKeyGoodsId", goodsId);
            localBundle.putString("subscribeGoodsBuyingAlarmBundleValueKeyScene",  scene);
            localBundle.putString("subscribeGoodsBuyingAlarmBundleValueKeyPosition", position);
            return localBundle;
        }
    }
}
