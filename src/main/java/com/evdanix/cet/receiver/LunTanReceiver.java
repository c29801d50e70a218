/*
 * Maps forum broadcasts to app actions by matching action suffixes. The possible actions are
 * customer service, a goods detail or goods list page in the store, the login page, or shutting
 * the live activity when forum audio starts playing or recording.
 */
package com.evdanix.cet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.living_export.APPReflect;
import com.tencent.mars.xlog.Log;

import app.helper.AppRouter;
import app.helper.AppUtils2;
import helper.VideoNavigator;

import pay.clientZfb.PageEventIds;
import pay.freelogin.WapJumpUtils;

/**************************
 * <p>
 * 论坛广播
 **************************
 */

public class LunTanReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Matching uses contains, so any prefix before the suffix is accepted. The first branch
        // that matches wins, so the order of the checks matters when one suffix contains another.
        String action = intent.getAction();
        Log.d("LunTanReceiver", "action = " + action);

        if (action.contains(".topicdetail.ad.open.xiaoneng")) {
            VideoNavigator.openCustomerService(context);
        } else if (action.contains(".topicdetail.ad.open.goodsdetail")) {

            // A missing goodsId becomes -1, and the string "-1" is passed on as the commodity id.
            String commodityId = intent.getIntExtra("goodsId", -1) + "";
            WapJumpUtils.jumpToGoodsDetail(context, commodityId,
                    PageEventIds.bbs.getValue(),
                    AppUtils2.getChannelName(context),
                    "r_txjggzc_goodsregister",
                    false);
        } else if (action.contains(".topicdetail.ad.open.goodslist")) {
            WapJumpUtils.jumpToGoodsList(context, SkuHelper.INSTANCE.getSKU_ID_CURRENT(),
                    PageEventIds.bbs.getValue(),
                    AppUtils2.getChannelName(context),
                    "r_txjggzc_goodsregister",
                    false);
        } else if (action.contains(".luntan.showlogindialog")) {
            // Showing the login dialog and opening the login activity lead to the same call, with
            // the "crmPosition" extra as the position.
            AppRouter.openLogin(context, "bbs_index", intent.getStringExtra("crmPosition"));
        } else if (action.contains(".luntan.openloginactivity")) {
            AppRouter.openLogin(context, "bbs_index", intent.getStringExtra("crmPosition"));
        } else if (action.contains(".topicdetail.collect.information.open.xiaoneng")) {
            VideoNavigator.openCustomerService(context);
        } else if (action.contains(".topicreply.open.xiaoneng")) {
            VideoNavigator.openCustomerService(context);
        } else if (action.contains(".forum.home.top.right.corner.open.xiaoneng")) {
            VideoNavigator.openCustomerService(context);
        } else if (action.contains(".luntan.start.play.audio")) {
            // Playing and recording audio in the forum both close the live-stream activity.
            APPReflect.shutLivingActivity();
        } else if (action.contains(".luntan.start.record.audio")) {
            APPReflect.shutLivingActivity();
        }

    }
}
