/*
 * Declares four Retrofit form-encoded POST endpoints whose paths resolve against the base URL set
 * in TrackingClient; each map's entries are sent as form fields, and the reply is parsed into a
 * plain Object by that client's Gson converter.
 */
package app.tracking;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TrackingApi {

    @FormUrlEncoded
    @POST("trackVideoDownload/add")
    Call<Object> postVideoDownload(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("trackClassCourseVideoDownload/add")
    Call<Object> postClassCourseVideoDownload(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("trackLookOnlineMaterial/add")
    Call<Object> postLookOnlineMaterial(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("trackLogin/add")
    Call<Object> postLogin(@FieldMap Map<String, Object> map);
}
