/*
 * Checks outgoing chat messages for sensitive words before a ChatKitStragety sends them.
 * sendYDMessage asks the server first and falls back to sendNormalMessage's local check when the
 * request throws or fails. sendNormalMessage matches the text against a word list read from
 * LivingCache. A flagged message never reaches the strategy; instead sendBadMessage builds its
 * rich text and hands it to the listener.
 */
package com.evdanix.living_sdk.living.duiachat.living.model;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.living_sdk.core.cache.LivingCache;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.living_sdk.core.log.AppLog;
import com.evdanix.living_sdk.living.api.ServerApi;
import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.duiachat.living.entity.DuiaChatMessage;
import com.evdanix.living_sdk.living.duiachat.living.entity.LivingInfoBean;
import com.evdanix.living_sdk.living.duiachat.living.presenter.DuiaChatListener;
import com.evdanix.living_sdk.living.duiachat.living.util.ChatUtil;
import com.evdanix.living_sdk.living.http.ApiCallBack;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;

public class MessageModel {

    private String str_sensitive="";//用于存放敏感词汇
    private int counter_sensitive=0;//获取敏感词的次数

    public void init(int kit_actionConfig){
        getSensitive(kit_actionConfig);
    }

    //得到敏感词
    public String getSensitive(int kit_actionConfig) {
        // The cache is read only while the list is empty and fewer than three reads have been
        // made. After three empty reads, "" is returned from then on. Once filled, the list stays
        // even if a later call passes a different action config.
        if (TextUtils.isEmpty(str_sensitive) && counter_sensitive < 3) {
            LivingCache livingCash = LivingCache.getInstance(AppContextHolder.get());
            // Action 1 selects the LIVING_OPEN_FREE list, and any other config selects
            // LIVING_CLASS.
            str_sensitive = LivingVodHelper.containAction(kit_actionConfig, 1)
                    ? livingCash.get("LIVING_OPEN_FREE") : livingCash.get("LIVING_CLASS");
            counter_sensitive++;
        }
        return str_sensitive;
    }

    /******************************
     * 发送消息
     ****************************/
    //本地敏感词校验后发送
    public void sendNormalMessage(final Context context,
                                  final LivingInfoBean kitinfo,
                                  final ChatKitStragety stragety, final DuiaChatListener listener, final DuiaChatMessage dcMsg) {
        //1、获得敏感词
        String str_sensitive = getSensitive(kitinfo.getActionConfig());
        //2、敏感词检验
        boolean isMatcher = ChatUtil.checkChat(dcMsg.getStr_text(), context, str_sensitive);
        // A true result from checkChat means the text matched the word list, so the message is
        // diverted away from the strategy.
        if (isMatcher) {
            sendBadMessage(kitinfo,stragety,listener,dcMsg);
        } else {
            //发送正常消息
            stragety.sendMessage(kitinfo,dcMsg);
        }
    }

    //服务端校验敏感词后发送，请求失败时改用本地校验
    public void sendYDMessage(final Context context,
                                  final LivingInfoBean kitinfo,
                                  final ChatKitStragety stragety, final DuiaChatListener listener, final DuiaChatMessage dcMsg){
        new ServerApi().verifyMsg(kitinfo.getSkuId(), dcMsg.getStr_text(), new ApiCallBack<BaseModle<String>>(null) {
            @Override
            public void onSuccess(BaseModle<String> model) {
                AppLog.log(model+"");
                // A resInfo of "0" or "1" lets the message through; any other value, including
                // null, goes to sendBadMessage.
                if ("0".equals(model.getResInfo()) || "1".equals(model.getResInfo())) {
                    stragety.sendMessage(kitinfo,dcMsg);
                } else {
                    sendBadMessage(kitinfo,stragety,listener,dcMsg);
                }
            }

            @Override
            public void onException(BaseModle modle) {
                // A server error still sends the message, but only after the local word check.
                AppLog.log(modle+"");
                //正常发送消息下
                sendNormalMessage(context, kitinfo,stragety, listener, dcMsg);
            }

            @Override
            public void onFailure() {
                //正常发送消息下
                sendNormalMessage(context, kitinfo,stragety, listener, dcMsg);
            }
        });

    }
    //敏感词提醒
    final void sendBadMessage(final LivingInfoBean kitinfo,
                              final ChatKitStragety stragety,
                              final DuiaChatListener listener, final DuiaChatMessage dcMsg){
        // Gives the diverted message the same span markup that onSendText produces for sent text.
        dcMsg.setStr_rich(ChatKitTools.onSendText(kitinfo, dcMsg.getStr_text()));
        // The sender name is filled from the strategy only when the message has none.
        if (TextUtils.isEmpty(dcMsg.getSendName())) {
            dcMsg.setSendName("" + stragety.getUserName());
        }
        //扔回消息
        listener.onHaveMessage(dcMsg);
    }

}
