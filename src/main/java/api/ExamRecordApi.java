/*
 * Declares one POST that records right-versus-wrong results. The userId, createTime, skuCode and
 * serialNum values travel as URL query parameters, and the configured converter serializes the
 * HashMap as the JSON body.
 */
package api;

import com.evdanix.cet.entity.BaseModleTi;
import com.evdanix.cet.entity.SomedayDoTiNum;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ExamRecordApi {
    /**
     * The leading slash resolves this path from the host root and ignores the base URL's own path.
     */
    @POST("/app/exam/recordTitlesRightVsWrong")
    @Headers({"Content-Type: application/json"})
    Observable<BaseModleTi<SomedayDoTiNum>> recordRightVsWrong(@Query("userId") int userId,
                                                                           @Query("createTime") long createTime,
                                                                           @Query("skuCode") long skuCode,
                                                                           @Query("serialNum") String serialNum,
                                                                           @Body HashMap<String,Integer> map);
}
