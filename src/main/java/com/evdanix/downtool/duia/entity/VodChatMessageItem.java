/*
 * Extends the VOD chat message with a chat type number and a receiver name, exposed through plain
 * getters and setters for code that needs these extra fields.
 */
package com.evdanix.downtool.duia.entity;

import duia.living.sdk.record.chat.entity.VodChatMessage;

public class VodChatMessageItem extends VodChatMessage {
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
