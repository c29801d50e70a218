/*
 * Requests video URLs for one lecture of a course with a POST that form-encodes four numeric
 * arguments into the body, and returns a nullable BaseModel list.
 */
package api

import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.ketang.DynamicConditionVideo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface VideoApi {
    @POST("video/getVideoUrl")
    @FormUrlEncoded
    suspend fun getVideoUrl(
        @Field("courseId") courseId: Long,
        @Field("lectureId") lectureId: Long,
        @Field("videoLine") videoLine: Int,
        @Field("videoType") videoType: Int
    ):BaseModel<List<DynamicConditionVideo>>?
}
