/*
 * Declares one form-encoded POST that takes a skuId and parses the reply into the duiba BaseModle
 * wrapping a list of RecentBuyEntity.
 */
package api;

import com.evdanix.cet.entity.RecentBuyEntity;
import com.evdanix.duiba.base_core.http.BaseModle;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 最近购买学员
 */
public interface RecentBuyApi {
    @POST("bookShop/recentlyBuyStudents")
    @FormUrlEncoded
    Observable<BaseModle<List<RecentBuyEntity>>> getRecentBuyStudents(@Field("skuId") int skuId);
}
