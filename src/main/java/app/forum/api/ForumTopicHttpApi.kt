/*
 * Declares the Retrofit endpoints for publishing forum topics and replies and for recording a
 * topic share, each returning an RxJava Observable of the server's response wrapper. Four methods
 * post to topic/publish: multipart with query-map fields plus parts, form-encoded fields,
 * multipart plus audio, and audio only. The audio part names embed a closing quote and a filename
 * clause, so the Content-Disposition header declares a file named audio.aac. The share path starts
 * with a slash, so Retrofit resolves it against the host root rather than the base URL's path.
 */
package app.forum.api

import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap

/**
 * TalkServices.forumSendTopicApiLazy builds the instance of this interface and passes
 * HttpServer.readTimeSendTopic as an extra argument.
 */
interface ForumTopicHttpApi {

    /**
     * 发帖
     */
    @POST("topic/publish")
    @Multipart
    fun publishTopicMultipart(@QueryMap map: MutableMap<String, String>, @retrofit2.http.Part parts: MutableList<MultipartBody.Part?>): Observable<BaseModle<String>>

    /**
     * Sends to the same topic/publish endpoint as a form body with no files; every field is a
     * non-null primitive or String, so all nine are always sent.
     */
    @POST("topic/publish")
    @FormUrlEncoded
    fun publishTopicForm(@Field("uid") userId: Long,
                         @Field("gid") gid: Long,
                         @Field("t") t: Int,
                         @Field("cid") cid: Int,
                         @Field("tl") tl: String,
                         @Field("ct") ct: String,
                         @Field("s") s: Int,
                         @Field("at") at: Int,
                         @Field("aus") aus: Int): Observable<BaseModle<String>>

    /**
     * 回复评论
     */
    @POST("reply/publish")
    @Multipart
    fun publishReply(@QueryMap queryMap: MutableMap<String, String>, @retrofit2.http.Part parts: MutableList<MultipartBody.Part?>, @retrofit2.http.Part("au\"; filename=\"audio.aac") audioRequestBody: RequestBody?): Observable<BaseModleNoinfo>

    /**
     * 回复评论
     */
    @POST("st-reply/publish")
    @Multipart
    fun publishStReply(@QueryMap queryMap: MutableMap<String, String>, @retrofit2.http.Part parts: MutableList<MultipartBody.Part?>, @retrofit2.http.Part("au\"; filename=\"audio.aac") audioRequestBody: RequestBody?): Observable<BaseModleNoinfo>

    /**
     * 发表音频帖子
     */
    @POST("topic/publish")
    @Multipart
    fun publishTopicWithAudio(@QueryMap map: MutableMap<String, String>, @retrofit2.http.Part parts: MutableList<MultipartBody.Part?>, @Part("au\"; filename=\"audio.aac") audio: RequestBody): Observable<BaseModle<String>>

    /**
     * Unlike the reply methods, where a null audio body makes Retrofit skip that part, the audio
     * here is non-null, so it is always uploaded.
     */
    @POST("topic/publish")
    @Multipart
    fun publishTopicAudioOnly(@QueryMap map: MutableMap<String, String>, @Part("au\"; filename=\"audio.aac") audio: RequestBody): Observable<BaseModle<String>>

    /**
     * 分享帖子
     */
    @FormUrlEncoded
    @POST("/api/topic/share/recode")
    fun shareSuccessAndRecord(@Field("tid") tid: Long, @Field("uid") uid: String, @Field("type") type: Int, @Field("groupId") groupId: Int = SkuHelper.GROUP_ID): Observable<BaseModle<Boolean>>

}
