package duia.living.sdk.core.model;

/** State of the room's red packet for this user (1: may be grabbed, 2: all taken, ...) and its id. */
public class RedpacketStatusEntity {

    private int status;
    private String redPackId;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getRedPackId() { return redPackId; }
    public void setRedPackId(String redPackId) { this.redPackId = redPackId; }
}
