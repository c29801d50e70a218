package live2;

import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import model.OpenCourseInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Open-course calls of the open-course page: its details, and booking (type 0) or cancelling
 * (type 1) it, which answers the new number of bookings.
 */
public interface LiveApi {
    @FormUrlEncoded
    @POST("live/getSubscribeNum")
    Observable<BaseModel<String>> getSubscribeNum(@Field("liveCourseId") long liveCourseId, @Field("type") int type, @Field("userId") long userId);

    @FormUrlEncoded
    @POST("live/getOpenCourseInfo")
    Observable<BaseModel<OpenCourseInfo>> getOpenInfo(@Field("liveCourseId") long liveCourseId, @Field("userId") long userId);
}
