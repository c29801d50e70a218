/*
 * Data holder for the internal-build offer: the outer bean wraps one InternalInfoBean, and both
 * levels are Serializable with only int and String fields below, so the whole tree can go into an
 * Intent extra or a Bundle.
 */
package com.evdanix.onlineconfig.bean;

import java.io.Serializable;

/**
 * Internal (test) build on offer to this app version: its id, notes and download URL.
 */
public class OnlineInternalBean implements Serializable {

    /**
     * Null until set, so callers must check it before reading the id or download URL.
     */
    private InternalInfoBean curInternalInfo;

    public InternalInfoBean getCurInternalInfo() {
        return curInternalInfo;
    }

    public void setCurInternalInfo(InternalInfoBean curInternalInfo) {
        this.curInternalInfo = curInternalInfo;
    }

    public static class InternalInfoBean implements Serializable {
        private int id;
        private String content;
        private String downloadUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
