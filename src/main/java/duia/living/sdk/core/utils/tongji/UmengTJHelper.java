package duia.living.sdk.core.utils.tongji;

import java.util.HashMap;
import java.util.Map;

/** Analytics events of the live room (sent through the app's Umeng helper). */
public class UmengTJHelper {

    /** The live room's floating window was shown (the user left the room with the video still playing). */
    public static void tjShowFloatWindow() {
        Map<String, String> map = new HashMap<>();
        map.put("action", "show");
        duia.duiaapp.login.core.helper.UmengTJHelper.UmengEvent("living_float_window", map);
    }
}
