/*
 * Declares the two clock-in calls that ClockInRepository implements, whose results reach the
 * caller only through the listener.
 */
package award.api;

import com.evdanix.clockin.entity.BaseAward;
import com.evdanix.clockin.entity.ClockDialogInfo;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import org.jetbrains.annotations.NotNull;

/**
 * 打卡
 */
public interface ClockInService {
    /**
     * ClockInRepository implements this by calling clockInDialog with flag 0.
     */
    void clockIn(
            int skuId,
            int type,
            int userId,
            @NotNull OnHttpResponseListenner2<BaseModle<ClockDialogInfo>> onResponse);

    /**
     * In ClockInRepository, success here also records today's date and fires the dismiss callback.
     */
    void claimAward(
            int skuId,
            int userId,
            @NotNull OnHttpResponseListenner2<BaseModle<BaseAward>> onResponse);
}
