package openlive3;

import com.evdanix.openlive.bean.OpenLive;

import org.jetbrains.annotations.NotNull;

/**
 * 直播间直播点击回调 相当于:点击事件+点击事件回调
 */
public interface OpenLiveClickCallback {
    /**
     * 点击回调
     *
     * @param openLive      直播实体类
     * @param callbackClick 回调
     */
    boolean onSubscribeClick(@NotNull OpenLive openLive, @NotNull OpenLiveCallback callbackClick);

    /**
     * 点击回调
     *
     * @param openLive    直播实体类
     * @param livingEvent 回调
     */
    boolean onLivingClick(@NotNull OpenLive openLive, @NotNull LivingAction livingEvent);
}
