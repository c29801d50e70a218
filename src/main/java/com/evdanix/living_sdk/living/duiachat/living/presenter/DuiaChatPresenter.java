/*
 * Sits between DuiaChatView and the chat backend. init builds a MessageModel from the action
 * config and, 300 ms later on the main thread, creates the ChatKitProxy and registers chatListener
 * with the living kit proxy. Incoming messages then pass through ChatKitTools.onHaveMessage before
 * they reach the view, and outgoing ones go to MessageModel together with the chat kit and the
 * listener. Input, expression, gift, pager and filter calls are forwarded to the view. The
 * remaining methods handle sharing, consulting and a statistics report.
 */
package com.evdanix.living_sdk.living.duiachat.living.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.Spanned;
import android.view.View;

import com.evdanix.statistics.living.LivingStatistics;
import com.evdanix.living_sdk.core.helper.ConsultUtil;
import com.evdanix.living_sdk.core.config.LivingSdkConfig;
import com.evdanix.living_sdk.core.util.AppLog;
import com.evdanix.living_sdk.core.util.DeviceUtils;
import com.evdanix.living_sdk.core.util.ShareHelper;
import com.evdanix.living_sdk.living.duiachat.living.entity.DuiaChatMessage;
import com.evdanix.living_sdk.living.duiachat.living.entity.LivingInfoBean;
import com.evdanix.living_sdk.living.duiachat.living.model.ChatKitProxy;
import com.evdanix.living_sdk.living.duiachat.living.model.ChatKitStragety;
import com.evdanix.living_sdk.living.duiachat.living.model.ChatKitTools;
import com.evdanix.living_sdk.living.duiachat.living.model.ChatManager;
import com.evdanix.living_sdk.living.duiachat.living.model.MessageModel;
import com.evdanix.living_sdk.living.duiachat.living.ui.DuiaChatView;
import com.evdanix.living_sdk.living.ui.helper.LVDataTransfer;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.DuiaLivingKitProxy;
import com.evdanix.living_sdk.living.util.StringUtils;

public class DuiaChatPresenter {

    private LivingInfoBean livingInfo;
    private MessageModel msgModel;
    /**
     * Kit selector copied from ChatManager in init and read when the delayed task builds the
     * ChatKitProxy.
     */
    int kit_actionConfig = 0;

    public DuiaChatPresenter(DuiaChatView duiaChatView) {
        this.duiaChatView = duiaChatView;
    }

    public void init(LivingInfoBean livingInfo) {
        this.livingInfo = livingInfo;

        final DuiaLivingKitProxy kitProxy = ChatManager.get().getKitProxy();

        msgModel = new MessageModel();
        msgModel.init(livingInfo.getActionConfig());
        kit_actionConfig = ChatManager.get().getKit_ActionConfig();
        // chatKit stays null until this task runs, so sendMessage and transRichText rely on init
        // having been called at least 300 ms earlier.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                chatKit = new ChatKitProxy(kit_actionConfig, kitProxy, chatListener);
                chatKit.init();
                kitProxy.setDuiaChatListener(chatListener);
            }
        }, 300);
    }

    public void destroy() {
        // Releases state held by the ChatManager singleton, the same object init reads the kit
        // proxy and kit config from.
        ChatManager.get().destroy();
    }

    public void sendMessage(Context context, DuiaChatMessage message) {
        AppLog.log("-----sendMessage----" + message.toString());
        // Action flag 1 in the living config chooses the YD send path; otherwise the normal path
        // is used. The same flag picks share icon type 1 or 2 in onShareMSG.
        if (LivingVodHelper.containAction(livingInfo.getActionConfig(), 1)) {
            msgModel.sendYDMessage(context, livingInfo, chatKit, chatListener, message);
        } else {
            msgModel.sendNormalMessage(context, livingInfo, chatKit, chatListener, message);
        }
    }

    DuiaChatView duiaChatView;

    public void onSelectExp(String text, Drawable drawable) {
        duiaChatView.onSelectExp(text, drawable);
    }

    public void onSelectGift(String text, Drawable drawable, View parent) {
        duiaChatView.onSelectGift(text, drawable, parent);
    }

    public void openInput() {
        duiaChatView.openInput();
    }

    public void closeInput() {
        duiaChatView.closeInput();
    }

    public void openViewPager(int mode) {
        duiaChatView.openViewPager(mode);
    }


    /**
     * Created together with the presenter, so this one instance exists before init and is the one
     * given to both ChatKitProxy and the kit proxy. A null result from onHaveMessage means the
     * message is not shown.
     */
    DuiaChatListener chatListener = new DuiaChatListener() {
        @Override
        public void onHaveMessage(DuiaChatMessage message) {
            DuiaChatMessage msg = ChatKitTools.onHaveMessage(message);
            if (msg != null) {
                duiaChatView.onMessage(msg);
            }
        }
    };
    ChatKitStragety chatKit;

    public Spannable convetToSpan(final String source) {
        return ChatKitTools.convetToSpan(source);
    }

    public Spanned transRichText(String msg, String str_text) {
        // Chooses between the rich text and the plain text. An escaped closing span tag, or plain
        // text at least as long as the rich text, selects str_text; for example, rich "ab" with
        // plain "abc" yields "abc".
        if ((msg.contains("&lt;/span"))) {
            msg = str_text;
        }
        if (str_text.length() >= msg.length()) {
            msg = str_text;
        }
        return chatKit.transRichText(msg);
    }

    public void onShareMSG(Activity activity) {
        if (livingInfo != null) {
            // With shareByBroadcast set, sharing is left to whatever receives an app-scoped
            // broadcast carrying the title, SKU and position; otherwise ShareHelper is called
            // directly.
            if (LivingSdkConfig.getInstance().shareByBroadcast) {
                StringBuilder sb = new StringBuilder(activity.getPackageName())
                        .append(".livingsdk.action.livingshare");
                Intent intent = new Intent(sb.toString());
                intent.putExtra("livingshareTitle", livingInfo.getTitle());
                intent.putExtra("livingshareSku", livingInfo.getSkuId());
                intent.putExtra("livingsharePosition", "直播底部分享");
                activity.sendBroadcast(intent);
            } else {
                String title = livingInfo.getTitle();
                // Titles longer than 9 characters are cut to their first 9 plus an ellipsis, so a
                // 15-character title becomes 12 characters; shorter titles are kept as they are.
                if (StringUtils.subStrNull(title).length() > 0 && title.length() > 9) {
                    title = title.substring(0, 9) + "...";
                }
                String sharesrc = "http://www.edu-live.example/videoLive/public/govod/multiGovod?sku=" +
                        livingInfo.getSkuId() + "&isSkuIndex=1";
                int shareIconType;
                if (LivingVodHelper.containAction(livingInfo.getActionConfig(), 1)) {
                    shareIconType = 1;
                } else {
                    shareIconType = 2;
                }
                ShareHelper.share(activity, title, livingInfo.getSkuName(), sharesrc,
                        shareIconType, livingInfo.getClassName());
            }
        }
    }

    public void onConsultMSG(Context context) {
        ConsultUtil.openConsult(context, livingInfo.getSkuId(), "直播咨询",
                "直播底部");
    }

    public void onChatFilter(boolean isOpen) {
        duiaChatView.onChatFilter(isOpen);
    }

    public void tongJi(int comeWhere, Context context) {
        switch (comeWhere) {
            case 0:
                int userId = LVDataTransfer.getInstance().getLvData().userID;
                // Only comeWhere 0 is reported. A negative user id, such as -1, is sent as 0.
                userId = userId < 0 ? 0 : userId;
                LivingStatistics.report(userId, LVDataTransfer.getInstance().getLvData().id, livingInfo.getSkuId(),
                        DeviceUtils.getDeviceId(context), comeWhere);
                break;
        }
    }
}
