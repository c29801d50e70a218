package duia.living.sdk.core.utils.tongji;

/**
 * Statistics names of the live SDK. The app asks (through APPReflect) which login/register position
 * a login started from the live room reports.
 */
public class LivingTongjiUtil {

    /** Register position of a login that the live room started. */
    public static final String r_xzbsmzc_livegregister = "r_xzbsmzc_livegregister";

    /** The login position for a live-room location ("other" when the room gave none). */
    public static String getLivingToLoginPos(String location) {
        return r_xzbsmzc_livegregister;
    }
}
