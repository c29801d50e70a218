package data;

/**
 * Holds the small class that the user is entering: the live room, the names the user goes by and
 * the token that lets them into the room. Filled when the class is opened (mnclass.EventBusHelper).
 */
public class WebUtil {

    private static final WebUtil instance = new WebUtil();

    private LiveInfo liveInfo = new LiveInfo();

    private WebUtil() {
    }

    public static WebUtil getInstance() {
        return instance;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    /** The class being entered, and the user entering it. */
    public static class LiveInfo {
        public String liveId;
        public String userId;
        public String nickName;
        public String userName;
        public String loginToken;
    }
}
