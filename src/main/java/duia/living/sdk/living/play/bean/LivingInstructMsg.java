package duia.living.sdk.living.play.bean;

/** A quiz instruction of the live room kept to be shown after the user logged in: its text and time (ms). */
public class LivingInstructMsg {

    public String content;
    public long time;

    public LivingInstructMsg(String content, long time) {
        this.content = content;
        this.time = time;
    }
}
