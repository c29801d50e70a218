package duia.living.sdk.living.play.bean;

/** A broadcast of the live room (e.g. a quiz instruction "CS1"), and when it came (ms). */
public class DuiaBroadCastMsg {

    public String content;
    public long time;

    public DuiaBroadCastMsg() {
    }

    public DuiaBroadCastMsg(String content, long time) {
        this.content = content;
        this.time = time;
    }
}
