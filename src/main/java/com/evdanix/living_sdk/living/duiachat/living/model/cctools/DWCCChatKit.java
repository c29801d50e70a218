/*
 * Adapts a DWLive chat connection to ChatKitStragety. sendMessage posts text to the public chat,
 * getUserName reads a stored name from shared preferences, and transRichText turns incoming text
 * into a Spanned with face images.
 */
package com.evdanix.living_sdk.living.duiachat.living.model.cctools;

import android.text.Spanned;

import com.bokecc.sdk.mobile.live.DWLive;
import com.evdanix.living_sdk.core.helper.AppContextHolder;
import com.evdanix.living_sdk.living.duiachat.living.entity.DuiaChatMessage;
import com.evdanix.living_sdk.living.duiachat.living.entity.LivingInfoBean;
import com.evdanix.living_sdk.living.duiachat.living.model.ChatKitStragety;
import com.evdanix.living_sdk.living.duiachat.living.model.ChatKitTools;
import com.evdanix.living_sdk.living.duiachat.living.model.ChatManager;
import com.evdanix.living_sdk.living.duiachat.living.presenter.DuiaChatListener;

public class DWCCChatKit implements ChatKitStragety {
    DWLive dwLive;
    DuiaChatListener chatListener;

    public DWCCChatKit(DWLive dwLive, DuiaChatListener chatListener) {
        this.dwLive = dwLive;
        this.chatListener = chatListener;
    }

    @Override
    public void init() {

    }

    @Override
    public String getUserName() {
        // Mode 0 opens the preferences file as private to the app; when no name was saved, the
        // empty string is returned.
        return AppContextHolder.getContext().getSharedPreferences("NAME_SHARED", 0).getString("name", "");
    }

    @Override
    public boolean sendMessage(LivingInfoBean livingInfo, DuiaChatMessage message) {
        String msg = message.getStr_text();
        // When the CC login type is "2", the raw text is sent; any other value, including null,
        // routes the text through onSendText with the living info first.
        if (!"2".equals(ChatManager.get().getCc_login_type())) {
            msg = ChatKitTools.onSendText(livingInfo, msg);
        }
        dwLive.sendPublicChatMsg(msg);
        return true;
    }

    @Override
    public Spanned transRichText(String msg) {
        return ChatKitTools.parseFaceMsg(ChatKitTools.strToDenoise(msg));
    }
}
