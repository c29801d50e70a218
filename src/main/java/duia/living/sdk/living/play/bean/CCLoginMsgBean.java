package duia.living.sdk.living.play.bean;

/**
 * What the app tells a CC live room about the viewer (sent as its custom mark, JSON): VIP or not,
 * platform (1 Android), live or public class, level, device and app type.
 */
public class CCLoginMsgBean {

    private int userVip;
    private int platform;
    private String liveFlag;
    private int level;
    private String imeiCode;
    private int appType;

    public int getUserVip() { return userVip; }
    public void setUserVip(int userVip) { this.userVip = userVip; }
    public int getPlatform() { return platform; }
    public void setPlatform(int platform) { this.platform = platform; }
    public String getLiveFlag() { return liveFlag; }
    public void setLiveFlag(String liveFlag) { this.liveFlag = liveFlag; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public String getImeiCode() { return imeiCode; }
    public void setImeiCode(String imeiCode) { this.imeiCode = imeiCode; }
    public int getAppType() { return appType; }
    public void setAppType(int appType) { this.appType = appType; }
}
