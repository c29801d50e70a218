package pay.freelogin;

/**
 * What the pay pages ask for their statistics (SupportJS.getStatisticInfo, sent to the page as JSON): device,
 * ad track, channel, scene, user id and app version.
 */
public class StatisticInfo {
    private String deviceId;
    private String adverTrack;
    private String cellType;
    private String scence;
    private String userId;
    private int version;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAdverTrack() {
        return adverTrack;
    }

    public void setAdverTrack(String adverTrack) {
        this.adverTrack = adverTrack;
    }

    public String getCellType() {
        return cellType;
    }

    public void setCellType(String cellType) {
        this.cellType = cellType;
    }

    public String getScence() {
        return scence;
    }

    public void setScence(String scence) {
        this.scence = scence;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
