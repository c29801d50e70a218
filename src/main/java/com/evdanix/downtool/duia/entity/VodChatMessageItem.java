package com.evdanix.downtool.duia.entity;

import com.evdanix.living_sdk.living.duiachat.record.chat.AbsVodChatMessage;

public class VodChatMessageItem extends AbsVodChatMessage {
    private int chatType;
    private String receiverName;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }
}
