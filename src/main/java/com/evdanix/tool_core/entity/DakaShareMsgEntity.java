package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * Share text of a sign-in.
 */
public class DakaShareMsgEntity implements Serializable {

    /** Share text of a sign-in streak: the text that goes with the shared picture. */
    public static class DakaShareContentEntity implements Serializable {
        private String shareImgDoc;

        public String getShareImgDoc() {
            return shareImgDoc;
        }

        public void setShareImgDoc(String shareImgDoc) {
            this.shareImgDoc = shareImgDoc;
        }
    }
}
