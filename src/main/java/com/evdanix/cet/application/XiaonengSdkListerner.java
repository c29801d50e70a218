/*
 * Receives XNSDKListener callbacks from the customer-service chat SDK and acts on two of them. A
 * tapped link is opened with a system VIEW intent. An unread-count update is saved to preferences,
 * both globally and per logged-in user, and then announced through two EventBus events posted via
 * a handler. The remaining callbacks have empty bodies.
 */
package com.evdanix.cet.application;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cn.xiaoneng.uiapi.XNSDKListener;

import com.badoo.mobile.util.WeakHandler;
import com.evdanix.cet.event.UnreadMessageEvent;
import app.util.SpUtils;
import com.evdanix.duiba.base_core.eventbus.CustomerServiceNewMessageEvent;

import org.greenrobot.eventbus.EventBus;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * 小能 回调方法
 */

public class XiaonengSdkListerner implements XNSDKListener {
    private Context context;
    /**
     * Created in the constructor, so its posts run on the looper of the thread that built this
     * listener.
     */
    WeakHandler weakHandler;

    public XiaonengSdkListerner(Context context) {
        this.context = context;
        weakHandler = new WeakHandler();
    }

    @Override
    public void onClickUrlorEmailorNumber(int type, String matchStr) {

        // type=1 时 matchStr 为点击的链接地址，交给系统打开
        if (type == 1) {
            Intent i = new Intent();
            i.setAction("android.intent.action.VIEW");
            i.setData(Uri.parse(matchStr));
            // The stored context need not be an Activity, and starting an activity from a
            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (type == 2) {

        } else if (type == 3) {

        } else if (type == 0) {

        }
    }

    @Override
    public void onChatMsg(boolean bsend, String msg, String sendTime, String msgId, long clientId, boolean ifHasMatched, int status, String match) {//聊天消息

    }

    @Override
    public void onUnReadMsg(String CID, String sendtime, String content, final int number) {//未读消息

        Log.e("onUnReadMsg", "messageCount = " + number);
        //保存未读消息数
        SpUtils.putInt(context, "xnNotReadMessageNum", number);
        //按用户保存未读消息数
        context.getSharedPreferences("XIAONENG_DATA",Context.MODE_PRIVATE)
                .edit().putInt("msg_count@"+LoginUserInfoHelper.getInstance().getUserId(),number).commit();
        weakHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new UnreadMessageEvent(number));
                //通知客服新消息
                EventBus.getDefault().post(new CustomerServiceNewMessageEvent(number));
            }
        });
    }

    @Override
    public void onError(int errorCode) {//错误信息

    }

    @Override
    public void onClickMatchedStr(final String ErrorMsg, final String matchStr) {

    }

    @Override
    public void onClickShowGoods(int index, int layoutType, String title, String imgUrl, String goodsContent, String price, String sendToKefuCardInfo, String size) {

    }
}
