package duia.living.sdk.living.play.bean;

/** Result of drawing coupons in the live room: how many the user got. */
public class YHQDrawEntity {

    public int couponNum;
}
