/*
 * Adapts a Gensee Player to ChatKitStragety. sendMessage checks the text against the player's own
 * UserInfo, builds a ChatMsg holding both the plain and the onSendText-processed text, and sends
 * it to public chat. Only when the player reports success does the callback fill the sender fields
 * on the DuiaChatMessage and hand it to the listener, so the sender's own copy appears through
 * that callback. transRichText chooses between the emotion-tag converter and the face parser.
 */
package com.evdanix.living_sdk.living.duiachat.living.model.genseetools;

import android.text.Spanned;

import com.evdanix.living_sdk.living.duiachat.living.entity.DuiaChatMessage;
import com.evdanix.living_sdk.living.duiachat.living.entity.LivingInfoBean;
import com.evdanix.living_sdk.living.duiachat.living.model.ChatKitStragety;
import com.evdanix.living_sdk.living.duiachat.living.model.ChatKitTools;
import com.evdanix.living_sdk.living.duiachat.living.presenter.DuiaChatListener;
import com.gensee.entity.ChatMsg;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;

import java.util.UUID;

public class GenseeChatKit implements ChatKitStragety {
    Player player;
    DuiaChatListener chatListener;

    public GenseeChatKit(Player player, DuiaChatListener chatListener) {
        this.player = player;
        this.chatListener = chatListener;
    }

    @Override
    public void init() {

    }

    @Override
    public String getUserName() {
        return player.getSelfInfo().getName();
    }

    @Override
    public boolean sendMessage(LivingInfoBean livingInfo, final DuiaChatMessage message) {
        final String msg = message.getStr_text();
        final UserInfo userInfo = player.getSelfInfo();

        // A failed check drops the message without notice. True is still returned here, just as it
        // is after the asynchronous send, whose outcome is known only in the callback.
        if (!ChatKitTools.checkMsgInfo(userInfo, msg)) {
            return true;
        }
        final String userName = userInfo.getName();
        String newMsg = msg;
        newMsg = ChatKitTools.onSendText(livingInfo, newMsg);
        final String richText = newMsg;
        // Each ChatMsg gets a fresh random UUID as its id.
        final ChatMsg chatMsg = new ChatMsg(msg, newMsg, 0,
                UUID.randomUUID().toString());
        chatMsg.setSenderId(userInfo.getUserId());
        chatMsg.setSender(userInfo.getName());
        player.chatToPublic(chatMsg,new OnTaskRet() {
                                      @Override
                                      public void onTaskRet(boolean isSucc, int id, String desc) {
                                          if (isSucc) {
                                              message.setViewerId(String.valueOf(userInfo.getUserId()));
                                              message.setSendName(userInfo.getName());
                                              message.setStr_rich(richText);
                                              chatListener.onHaveMessage(message);
                                          }
                                      }
                                  }
        );
        return true;
    }

    @Override
    public Spanned transRichText(String msg) {
        // Text carrying an emotion image tag is converted by convetRichToExpression; anything else
        // is denoised and then parsed for faces.
        if (msg.contains("<IMG src=\"emotion")) {
            return ChatKitTools.convetRichToExpression(msg);
        }
        return ChatKitTools.parseFaceMsg(ChatKitTools.strToDenoise(msg));
    }

}
