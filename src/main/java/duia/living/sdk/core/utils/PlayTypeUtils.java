package duia.living.sdk.core.utils;

import com.evdanix.living_export.APPLivingVodAction;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;

/** Which player the opened live class / replay runs on, from the type bits of its launch config. */
public class PlayTypeUtils {

    public enum playType {
        CCOnLine, CCOffLine, GenseeOnLine, GenseeOffLine, UNKNOWN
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
}
