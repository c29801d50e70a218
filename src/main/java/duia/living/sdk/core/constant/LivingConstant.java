package duia.living.sdk.core.constant;

/** State shared across the live room and replay screens. */
public class LivingConstant {

    /** The user's mic state in the room (e.g. 20, 22), shown on the mic button. */
    public static int MIC_CURRENT_TYPE = 0;

    /** Playback speed of the replay. */
    public static float current_speed = 1.0f;

    /** Whether the room offers rating the teacher, and whether this user already rated. */
    public static boolean isHasMarkFuntion = false;
    public static boolean isMark = false;
}
