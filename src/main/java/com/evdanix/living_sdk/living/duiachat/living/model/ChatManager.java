/*
 * Process-wide holder of the chat settings for the current living session. init reads the chat
 * version and CC login type from LivingUtils, loads emotion resources through ChatKitTools, and
 * keeps the kit proxy and its action config. ChatKitTools and getEmojiMap read these fields, so
 * init has to run before them. destroy releases the resources and drops the proxy.
 */
package com.evdanix.living_sdk.living.duiachat.living.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.evdanix.living_sdk.core.util.ToastUtil;
import com.evdanix.living_sdk.core.log.AppLog;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.DuiaLivingKitProxy;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.living.util.LivingUtils;

import java.util.Map;

/**
 * 主要作用：
 * <p>
 * 1、单例
 * 2、初始化仅仅只需要 context和kit =>ChatManager.get().init(context,kit)
 * 3、Chat 获得Kit =>ChatManager.get().getKitProxy
 * 4、Kit的ActionConfig
 */
public class ChatManager {
    private int kit_actionConfig = 0;
    private DuiaLivingKitProxy kitProxy;
    private String chat_version;
    private String cc_login_type;


    private ChatManager() {
    }

    public static ChatManager get() {
        // The holder class is initialized on the first call, so the instance is created lazily and
        // only once under the JVM's class-initialization locking.
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context, DuiaPlayerInterface.DuiaPlayingInterface kit) {
        chat_version = LivingUtils.getDuiaChatVersion(context);
        cc_login_type = LivingUtils.getCCLoginType(context);
        AppLog.log("-------" + chat_version);

        //1、资源初始化
        ChatKitTools.initResouse(context);

        //2、为kit设置标志
        if (kit instanceof DuiaLivingKitProxy) {
            // When kit is not a DuiaLivingKitProxy, a toast is shown and kitProxy and
            // kit_actionConfig keep their earlier values (null and 0 before any successful init).
            kitProxy = ((DuiaLivingKitProxy) kit);
            kit_actionConfig = kitProxy.getKit_ActionConfig();
        } else {
            AppLog.logger.e("DUIA_ChatManager", "ChatManager init() playKit 类型异常");
            ToastUtil.show("异常！请稍后重新进入");
        }

    }

    public void destroy() {
        //1、销毁
        ChatKitTools.destroy();
        // The action config, chat version and login type are left as they are.
        kitProxy = null;
    }

    public DuiaLivingKitProxy getKitProxy() {
        return kitProxy;
    }

    public int getKit_ActionConfig() {
        return kit_actionConfig;
    }

    public String getChat_version() {
        return chat_version;
    }

    public String getCc_login_type() {
        return cc_login_type;
    }

    //富文本表情转化得到的Map
    public Map<String, Drawable> getEmojiMap() {
        // Same condition convertToSendRichText uses: action 32 with "v_old" picks the Gensee map,
        // and every other case gets the Duia map.
        if (LivingVodHelper.containAction(kit_actionConfig, 32)
                && "v_old".equalsIgnoreCase(chat_version)) {
            return ChatKitTools.getDuiaGenseeEMap();
        } else {
            return ChatKitTools.getDuiaEMap();
        }
    }

    private static class SingletonHolder {
        public static final ChatManager INSTANCE = new ChatManager();
    }
}
