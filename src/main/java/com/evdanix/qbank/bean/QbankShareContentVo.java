/*
 * Holds the share-content reply as plain fields with no logic of its own. There is a state code
 * and the nested ShareBean with the strings to share. Nothing here enforces the state-0 rule, so
 * resInfo can be null or filled whatever state holds, and a reader has to check both.
 */
package com.evdanix.qbank.bean;

/**
 * Reply of the common share-content request: state 0 means resInfo holds the texts and links.
 */
public class QbankShareContentVo {

    private int state;
    /**
     * Null until set; the setter takes any value without relating it to state.
     */
    private ShareBean resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ShareBean getResInfo() {
        return resInfo;
    }

    public void setResInfo(ShareBean resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * The share strings come in two groups, kept apart by prefix: the tx fields (title, content,
     * link, url) and the weibo fields (content, link). Each field stays null unless set, since no
     * defaults are given.
     */
    public static class ShareBean {
        private String txTitle;
        private String txContent;
        private String txLink;
        private String txUrl;
        private String weiboContent;
        private String weiboLink;

        public String getTxTitle() {
            return txTitle;
        }

        public void setTxTitle(String txTitle) {
            this.txTitle = txTitle;
        }

        public String getTxContent() {
            return txContent;
        }

        public void setTxContent(String txContent) {
            this.txContent = txContent;
        }

        public String getTxLink() {
            return txLink;
        }

        public void setTxLink(String txLink) {
            this.txLink = txLink;
        }

        public String getTxUrl() {
            return txUrl;
        }

        public void setTxUrl(String txUrl) {
            this.txUrl = txUrl;
        }

        public String getWeiboContent() {
            return weiboContent;
        }

        public void setWeiboContent(String weiboContent) {
            this.weiboContent = weiboContent;
        }

        public String getWeiboLink() {
            return weiboLink;
        }

        public void setWeiboLink(String weiboLink) {
            this.weiboLink = weiboLink;
        }
    }
}
