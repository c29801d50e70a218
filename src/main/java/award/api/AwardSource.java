/*
 * Declares award access by skuId: a synchronous list getter that may return null, and an
 * asynchronous selection request that reports through a listener.
 */
package award.api;

import com.evdanix.clockin.entity.BaseAward;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 打卡奖励
 */
public interface AwardSource {

    /**
     * Takes only skuId, so nothing in this call scopes it to a user.
     */
    void clearAwardCache(int skuId);

    /**
     * 获取可选的奖励
     */
    @Nullable
    List<BaseAward> getBaseAwards(int skuId);

    /**
     * 选择奖品
     */
    void requestAward(
            int skuId,
            long flag,
            @NotNull OnHttpResponseListenner2<BaseModle<BaseAward>> onResponse);
}
