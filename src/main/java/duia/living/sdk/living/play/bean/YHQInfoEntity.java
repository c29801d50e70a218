package duia.living.sdk.living.play.bean;

/** Coupon settings of the live room: how it opens (jumpType), how many to show and for how long (s). */
public class YHQInfoEntity {

    public int jumpType;
    public int displayNum;
    public int displayTime;
}
