package duia.living.sdk.core.utils;

import com.evdanix.living_export.APPLivingVodAction;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;

/** Which player the opened live class / replay runs on, from the type bits of its launch config. */
public class PlayTypeUtils {

    public enum playType {
        CCOnLine, CCOffLine, GenseeOnLine, GenseeOffLine, UNKNOWN,
        /** What the room belongs to (relationType): an open live class, a class lesson, a mock exam. */
        Live, SEMINAR_TYPE, HANG_HING,
        /** Who the class is sold by (livingClassType). */
        SCHOOL, XYZH, HTKS
    }

    public static playType PlayType() {
        LivingVodBean lv = LVDataTransfer.getInstance().getLvData();
        if (lv == null) return playType.UNKNOWN;
        if (lv.containAction(APPLivingVodAction.ACTION_TYPE_CC_ONLINE)) return playType.CCOnLine;
        if (lv.containAction(APPLivingVodAction.ACTION_TYPE_CC_OFFLINE)) return playType.CCOffLine;
        if (lv.containAction(APPLivingVodAction.ACTION_TYPE_CAST_ONLINE)) return playType.GenseeOnLine;
        if (lv.containAction(APPLivingVodAction.ACTION_TYPE_CAST_OFFLINE)) return playType.GenseeOffLine;
        return playType.UNKNOWN;
    }

    /**
     * What the room belongs to, from the launch bits: an open free live class, a mock-exam live
     * (a class's "hang" session), a class lesson.
     */
    public static playType relationType() {
        LivingVodBean lv = LVDataTransfer.getInstance().getLvData();
        if (lv == null) return playType.UNKNOWN;
        if (lv.containAction(APPLivingVodAction.ACTION_LIVING_OPENFREE)) return playType.Live;
        if (lv.containAction(APPLivingVodAction.ACTION_MOCK)) return playType.HANG_HING;
        if (lv.containAction(APPLivingVodAction.ACTION_LIVING_CLASS)) return playType.SEMINAR_TYPE;
        return playType.UNKNOWN;
    }

    /** Who the class is sold by: the launch data has no mark of it, so the sales source stays unknown. */
    public static playType livingClassType() {
        return playType.UNKNOWN;
    }
}
