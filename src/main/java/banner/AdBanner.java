package banner;

/**
 * One ad of a banner or poster slot, as the ad server describes it. Other ad beans are turned
 * into it through JSON (AdClickEventFactory), so the field names are the JSON names.
 */
public class AdBanner {

    private String id;
    /** What a click opens; 7 a WeChat mini program, 14 a web page (see TypedAdEventFactory). */
    private int gotoType;
    private String content;
    private String channelName;
    private long startTime;

    public String getId() {
        return id;
    }

    public int getGotoType() {
        return gotoType;
    }

    public String getContent() {
        return content;
    }

    public String getChannelName() {
        return channelName;
    }

    public long getStartTime() {
        return startTime;
    }
}
