/*
 * Turns broadcasts from the live-streaming module into app actions. Each action string picks one
 * branch: a share to WeChat, QQ, Weibo or WeChat Moments, opening the register or login page, a
 * consultation jump, or opening the wallet WeChat mini program. Any other action is ignored. Only
 * the register and login branches use the extras read before the switch.
 */
package com.evdanix.cet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.living_export.APPReflect;

import cet.forumjump.ForumJumper;
import app.helper.AppRouter;
import helper.VideoNavigator;
import app.share2.WalletMiniProgramPaths;

/**************************
 * <p>
 * 直播广播回调
 **************************
 */

public class LivingReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an empty action returns before any extra is read, so the switch below
        // always has an action to compare.
        if (intent == null) {
            return;
        }
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        // These extras are read for every action, but only the register and login cases use
        // position; type and source are not used further on.
        String type = intent.getStringExtra("show_Type");
        String source = intent.getStringExtra("screen_Type");
        String position = intent.getStringExtra("location");
        switch (intent.getAction()) {
            case "duia.living.outside.SHARE_WECHAT":
                // The share cases pass the whole intent and the platform's NAME constant, and
                // APPReflect builds the share from them.
                APPReflect.onLivingShare(intent, Wechat.NAME);
                break;
            case "duia.living.outside.SHARE_QQ":
                APPReflect.onLivingShare(intent, QQ.NAME);
                break;
            case "duia.living.outside.SHARE_SINA":
                APPReflect.onLivingShare(intent, SinaWeibo.NAME);
                break;
            case "duia.living.outside.SHARE_FRIENDCIRCLE":
                APPReflect.onLivingShare(intent, WechatMoments.NAME);
                break;
            case "duia.living.outside.JUMP_REGISTER"://注册

                // A null or empty location is replaced by "other" only for the login-position
                // lookup; the bundle below still stores the raw value, which may be null.
                String fp = APPReflect.getLivingToLoginPos(TextUtils.isEmpty(position) ? "other" : position);
                Bundle bundleRegister = new Bundle();
                bundleRegister.putString("from_living", "from_living");
                bundleRegister.putString("location", position);
                AppRouter.openRegisterPage(context, "liveg_index", fp, bundleRegister);

                break;
            case "duia.living.outside.JUMP_LOGIN"://登录
                Bundle bundleLogin = new Bundle();
                bundleLogin.putString("from_living", "from_living");
                bundleLogin.putString("location", position);
                // This follows the same rule as registration: the position lookup uses "other"
                // when location is empty, and the bundle keeps the raw location.
                AppRouter.openLoginWithBundle(context, "liveg_index", APPReflect.getLivingToLoginPos(TextUtils.isEmpty(position) ? "other" : position), bundleLogin);

                break;
            case "duia.living.outside.JUMP_CONSULTATION"://咨询
                ForumJumper forumJumper = new ForumJumper();

                // Both modes are checked before branching, and zixun mode wins. If neither mode is
                // on, the broadcast does nothing.
                boolean isZixunMode = forumJumper.isZixunMode(context);
                boolean isAppZixunMode = forumJumper.isDefaultZixunMode(context);
                if (isZixunMode) {
                    forumJumper.jumpToFlashSale(context);
                } else if (isAppZixunMode) {
                    VideoNavigator.openCustomerService(context);
                }

                break;
            case "duia.living.outside.BALANCE":
                WalletMiniProgramPaths walletPaths = WalletMiniProgramPaths.INSTANCE;
                // The mini program path and its origin id both come from the
                // WalletMiniProgramPaths singleton, so the two always describe the same wallet
                // program.
                AppRouter.launchWxMiniProgram(context, walletPaths.buildWalletPath(), walletPaths.getWalletOriginId());
                break;
            default:
                break;
        }
    }


}
