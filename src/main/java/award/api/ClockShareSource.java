/*
 * Declares a callback-based fetch of share content for one skuId.
 */
package award.api;

import com.evdanix.clockin.entity.ClockShare;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import org.jetbrains.annotations.NotNull;

/**
 * 打卡分享内容
 */
public interface ClockShareSource {
    /**
     * The listener receives the ClockShare payload itself, not an envelope.
     */
    void getClockShare(int skuId, @NotNull OnHttpResponseListenner2<ClockShare> onHttpResponseListenner2);
}
