/*
 * Forwards action-based jump and share requests to receivers inside the same process. onReceive
 * checks that the incoming intent has an action and maps each known action to a matching
 * "duia.living.outside" action. It rewrites that same intent object and pins it to the receiving
 * app's package. It then resends it through LocalBroadcastManager, so whatever extras the sender
 * attached reach the local listeners unchanged. The QQ share request also raises a static flag in
 * LivingJumpAppUtils before it is forwarded.
 */
package duia.living.sdk.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.tool_core.helper.AppContextHolder;

import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.utils.LivingJumpAppUtils;

public class LivingBroadcastReceive extends BroadcastReceiver {

    /**
     * Runs once per broadcast delivery and keeps no state of its own between calls, apart from the
     * QQ flag it writes into LivingJumpAppUtils.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Stops at once on a null intent or an empty action, so the switch below never sees a null
        // action string.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String showType = intent.getStringExtra("show_Type");
        String screen_Type = intent.getStringExtra("screen_Type");
        String location = intent.getStringExtra("location");
        // Each case edits the received intent in place rather than building a new one. Its extras
        // and data stay attached, so the local receivers read exactly what the original sender
        // supplied.
        switch (intent.getAction()) {
            case "to.balance"://跳转到余额
                intent.setAction("duia.living.outside.BALANCE");
                // The package comes from the receiving context, so the forwarded intent names this
                // app itself.
                intent.setPackage(context.getPackageName());

                // LocalBroadcastManager delivers only to receivers registered with it in this
                // process. The instance is taken from the application context held by
                // AppContextHolder, not from the receiver's own context.
                LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                    .sendBroadcast(intent);
                break;
            case "duia.jump.CONSULTATION"://跳转到咨询
                intent.setAction("duia.living.outside.JUMP_CONSULTATION");
                intent.setPackage(context.getPackageName());

                LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                    .sendBroadcast(intent);
                break;
            case "duia.jump.LOGIN"://跳转到登录页面
                // Logs a line number read from the third frame of the current thread's stack
                // trace, together with a fixed tag, each time a login jump is requested.
                LoggerHelper.e("onReceive>>[context, intent]>>livingLogin", "", false,
                        "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                intent.setAction("duia.living.outside.JUMP_LOGIN");
                intent.setPackage(context.getPackageName());

                LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                    .sendBroadcast(intent);
                break;
            case "duia.jump.REGISTER"://跳转到注册页面
                intent.setAction("duia.living.outside.JUMP_REGISTER");
                intent.setPackage(context.getPackageName());

                LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                    .sendBroadcast(intent);
                break;
            case "duia.living.RWATCHTIME"://跳转到视频回放页面
                intent.setAction("duia.living.outside.WATCH_RTIME");
                intent.setPackage(context.getPackageName());

                LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                    .sendBroadcast(intent);
                break;
            case "duia.living.LWATCHTIME"://跳转到正在直播页面
                intent.setAction("duia.living.outside.WATCH_LTIME");
                intent.setPackage(context.getPackageName());

                LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                    .sendBroadcast(intent);
                break;
            case "duia.living.CURRICULUM"://跳转到我的课程页面
                intent.setAction("duia.living.outside.CURRICULUM");
                intent.setPackage(context.getPackageName());

                LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                    .sendBroadcast(intent);
                break;
            case "duia.living.SCORE"://跳转到积分页面
                intent.setAction("duia.living.outside.SCORE");
                intent.setPackage(context.getPackageName());

                LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                    .sendBroadcast(intent);
                break;
            case "duia.share.QQ"://qq分享
                // The static flag is set before the broadcast is queued, so later handling already
                // sees it as true. Nothing in this receiver ever sets it back to false.
                LivingJumpAppUtils.mIsQQShare = true;
                intent.setAction("duia.living.outside.SHARE_QQ");
                intent.setPackage(context.getPackageName());

                LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                    .sendBroadcast(intent);
                break;
            case "duia.share.WECHAT"://微信分享
                intent.setAction("duia.living.outside.SHARE_WECHAT");
                intent.setPackage(context.getPackageName());

                LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                    .sendBroadcast(intent);
                break;
            case "duia.share.sina"://新浪微博分享
                intent.setAction("duia.living.outside.SHARE_SINA");
                intent.setPackage(context.getPackageName());

                LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                    .sendBroadcast(intent);
                break;
            case "duia.share.FRIENDCIRCLE"://微信朋友圈分享
                intent.setAction("duia.living.outside.SHARE_FRIENDCIRCLE");
                intent.setPackage(context.getPackageName());

                LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                    .sendBroadcast(intent);
                break;
            // Any action not listed above is dropped silently, and nothing is forwarded for it.
            default:
                break;
        }
    }
}
