/*
 * Copies any object's fields onto an AdBanner through a Gson JSON round trip, wraps that banner in
 * an AdClickEvent tagged with the CRM scene and position, and returns it as an AdClickInfo.
 */
package app.ad2;

import com.blankj.utilcode.util.GsonUtils;

import banner.AdBanner;
import adclick.AdClickEvent;

public final class AdClickEventFactory {

    public static final AdClickInfo create(Object from,
            String crmScene,
            String crmPosition) {
        return buildClickEvent(from, crmScene, crmPosition);
    }

    private static final AdClickInfo buildClickEvent(Object from, String crmScene, String crmPosition){
        String jsonStr = GsonUtils.toJson(from);
        AdBanner adBanner = GsonUtils.fromJson(jsonStr, AdBanner.class);
        AdClickEvent event = new AdClickEvent(adBanner);
        event.setCrmPosition(crmPosition);
        event.setCrmScene(crmScene);
        return new AdClickInfo(event);
    }
}
