/*
 * Holds a parsed profile reply: top-level status fields, plus the user's fields in the nested
 * DataBean, which is reached through getData.
 */
package com.evdanix.mi_auth;

/**
 * The Xiaomi account profile answer: code (0 on success), description, result, and the user's id,
 * nickname and avatar.
 */
public class XMLoginMessage {
    private int code;
    private String description;
    private String result;
    /**
     * data stays null unless setData is called, so check getData for null before reading it.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so a parser or a caller can create it without an XMLoginMessage instance.
     */
    public static class DataBean {
        /**
         * userId is an int, so an id above Integer.MAX_VALUE (2147483647) cannot be held here.
         */
        private int userId;
        private String miliaoNick;
        private String miliaoIcon;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getMiliaoNick() {
            return miliaoNick;
        }

        public void setMiliaoNick(String miliaoNick) {
            this.miliaoNick = miliaoNick;
        }

        public String getMiliaoIcon() {
            return miliaoIcon;
        }

        public void setMiliaoIcon(String miliaoIcon) {
            this.miliaoIcon = miliaoIcon;
        }
    }
}
