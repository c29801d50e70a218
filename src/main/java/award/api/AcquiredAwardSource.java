/*
 * Declares an asynchronous lookup of a user's acquired awards for one skuId.
 */
package award.api;

import com.evdanix.clockin.entity.AcquiredAward;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 已获得奖励
 */
public interface AcquiredAwardSource {
    /**
     * Results arrive only through the listener, as a list.
     */
    void getAcquiredAwards(
            int skuId,
            long userId,
            @NotNull OnHttpResponseListenner2<List<AcquiredAward>> onResponse);
}
