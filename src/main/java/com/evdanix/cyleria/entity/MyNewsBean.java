/*
 * Holds one message of the message box as a Serializable bean of plain fields, so it can be handed
 * whole to another page; nothing is computed.
 */
package com.evdanix.cyleria.entity;

import java.io.Serializable;

/** A message of the user's message box: title, content, and whether it was read (1). */
public class MyNewsBean implements Serializable {
    private int id;
    private String notice;
    private String content;
    /**
     * An unset readSign is 0, which is not the read value 1, so a message never marked reads as
     * unread.
     */
    private int readSign;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReadSign() {
        return readSign;
    }

    public void setReadSign(int readSign) {
        this.readSign = readSign;
    }
}
