package com.evdanix.mock.api;

import com.evdanix.mock.entity.DraleLorBean;
import com.evdanix.mock.entity.OpenDraleLorBean;
import com.evdanix.mock.entity.OpenDraleLorListBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Mock-exam endpoints of the class (ketang) server and the AI statistics server; the caller picks
 * the base URL (MockManager). Paths are relative to it.
 */
public interface RestClassApi {

    /** AI mock statistics: a JSON body built by AiMockStatistic. */
    @POST("mock/aiStatistic")
    Observable<BaseModel<String>> mockAiStatistic(@Body RequestBody body);

    /** Books a seat in a mock exam. */
    @FormUrlEncoded
    @POST("classes/appointmentMockExam")
    Observable<BaseModel<String>> appointmentDraleLor(@Field("userId") int userId, @Field("paperId") int paperId,
                                                      @Field("questionAmount") int questionAmount);

    /** The mock exams of a class and the user's records of them (as TormeVelApi.getMockExaminations). */
    @FormUrlEncoded
    @POST("classes/getMockExaminations")
    Observable<BaseModel<DraleLorBean>> getMockExaminations(@Field("classId") int classId, @Field("skuId") int skuId,
                                                            @Field("userId") int userId);

    /** An open mock exam by its exam id. */
    @FormUrlEncoded
    @POST("classes/getOpenMockExam")
    Observable<BaseModel<OpenDraleLorBean>> getOpenDraleLor(@Field("examId") int examId, @Field("userId") int userId,
                                                            @Field("skuId") int skuId);

    /** An open mock exam by its paper id. */
    @FormUrlEncoded
    @POST("classes/getOpenMockExamByPaperId")
    Observable<BaseModel<OpenDraleLorBean>> getOpenDraleLorById(@Field("paperId") int paperId, @Field("userId") int userId);

    /** The open mock exams of a sku, of one type. */
    @FormUrlEncoded
    @POST("classes/getOpenMockExamList")
    Observable<BaseModel<List<OpenDraleLorListBean>>> getOpenDraleLorList(@Field("skuId") int skuId, @Field("type") int type,
                                                                          @Field("userId") int userId);

    /** The mock exams the user took, a page at a time. */
    @FormUrlEncoded
    @POST("classes/getUserMockExamHistory")
    Observable<BaseModel<DraleLorBean>> getUserDraleLorHistory(@Field("userId") int userId, @Field("skuId") int skuId,
                                                               @Field("page") int page);

    /** Whether the user has shared the exam (1) or not (0). */
    @FormUrlEncoded
    @POST("classes/isShareMockExam")
    Observable<BaseModel<Integer>> isShare(@Field("userId") int userId, @Field("paperId") int paperId);

    /** Records that the user shared the exam. */
    @FormUrlEncoded
    @POST("classes/saveMockExamShare")
    Observable<BaseModel<String>> saveShareRecord(@Field("userId") int userId, @Field("paperId") int paperId);

    /** Records that the user joined a class mock exam. */
    @FormUrlEncoded
    @POST("classes/saveUserMockExam")
    Observable<BaseModel<String>> saveUserDraleLor(@Field("userId") int userId, @Field("classMockExamId") int classDraleLorId,
                                                   @Field("skuId") int skuId);
}
