/*
 * Declares one form-encoded POST that sends a payNum string and parses the reply as a BaseModle
 * holding a list of Coupon.
 */
package api;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.Coupon;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DiscountApi {
    @POST("discount/findDiscountByPayNum")
    @FormUrlEncoded
    Observable<BaseModle<List<Coupon>>> getDiscountByPayNum(@Field("payNum") String payNum);
}
