/*
 * Declares asynchronous award-exchange calls that report through an OnHttpResponseListenner2
 * callback instead of returning values.
 */
package award.api;

import com.evdanix.clockin.entity.ConvertedAward;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import org.jetbrains.annotations.NotNull;

public interface AwardExchangeApi {
    /**
     * The result wraps the ConvertedAward for the given activity and award.
     */
    void queryConvertedAward(long activityId, long award_id, @NotNull OnHttpResponseListenner2<BaseModle<ConvertedAward>> callback);

    /**
     * Submits a postal address for an exchange. The reply is a BaseModleNoinfo, which carries no
     * payload.
     */
    void submitAwardAddress(int type, long exchange_info_id, long award_id, @NotNull String username, @NotNull String mobile, @NotNull String province, @NotNull String city, @NotNull String area, @NotNull String address, @NotNull OnHttpResponseListenner2<BaseModleNoinfo> callback);

    /**
     * Submits mobile and qq contact details instead of an address.
     */
    void submitAwardInfo(int type, long exchange_info_id, long award_id, @NotNull String mobile, @NotNull String qq, @NotNull OnHttpResponseListenner2<BaseModleNoinfo> callback);
}
