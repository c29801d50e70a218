// Stand-in for the Sobot customer-chat SDK (not served on Maven Central): just enough for the app's calls;
// no chat service, no chat screen.
package com.sobot.chat.api.model;

/** The settings a chat session is started with. */
public class Information {
    private String appkey;
    private String receptionistId;
    private String skillSetId;
    private String robotCode;
    private String uid;
    private int initModeType;
    private String remark;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setReceptionistId(String receptionistId) {
        this.receptionistId = receptionistId;
    }

    public void setSkillSetId(String skillSetId) {
        this.skillSetId = skillSetId;
    }

    public void setRobotCode(String robotCode) {
        this.robotCode = robotCode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setInitModeType(int initModeType) {
        this.initModeType = initModeType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
