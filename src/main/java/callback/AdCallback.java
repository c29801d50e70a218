/*
 * Reports an ad load outcome: a list of BannerEntity on success, or no data, or no network, each
 * with a long time value.
 */
package callback;

import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

public interface AdCallback {
    void successAdCallBack(long time, List<BannerEntity> data);

    void noDataAdCallBack(long time);

    void noNetAdCallBack(long time);
}
