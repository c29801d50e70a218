package openlive3;

import app.util3.LiveSubscribeHelper;

import org.jetbrains.annotations.NotNull;

/**
 * 直播间直播回调
 */
public interface OpenLiveCallback {
    /**
     * 直播预约回调
     *
     * @param callback 订阅回调
     */
    void subscribe(@NotNull LiveSubscribeHelper.LiveSubscribeCallback callback);
}
