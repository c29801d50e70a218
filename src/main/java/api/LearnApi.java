/*
 * Declares the Retrofit endpoints for listening practice, ability evaluation, spoken practice and
 * ranking, composition analysis and OCR, item configs, exam cards and learn-step syncing. Retrofit
 * turns each abstract method into one HTTP request, building form fields, query values, path
 * segments and multipart parts from the annotated parameters. In this file the unqualified
 * BaseModle is the duiba type and the unqualified BaseModleNoinfo is the cet.entity type, so a
 * reply wrapped in the other package's class is written fully qualified. Several paths are
 * declared more than once, with different fields, wrappers, or Call versus Observable returns.
 */
package api;

import com.evdanix.cet.entity.AbilityEvalutionAnaglysis;
import com.evdanix.cet.entity.AbilityEvalutionHome;
import com.evdanix.cet.entity.AbilityEvalutionPaper;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.CategeryInfo;
import com.evdanix.cet.entity.ClassInfo;
import com.evdanix.cet.entity.ECCTime;
import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet.entity.ListenArticle;
import com.evdanix.cet.entity.ListenExerciseReport;
import com.evdanix.cet.entity.ListenIndex;
import com.evdanix.cet.entity.ListenPaper;
import com.evdanix.cet.entity.MonsterHurtEntity;
import com.evdanix.cet.entity.OralCardInfo;
import com.evdanix.cet.entity.OralDetailInfo;
import com.evdanix.cet.entity.OralDetailToptenInfo;
import com.evdanix.cet.entity.OralListInfo;
import com.evdanix.cet.entity.RecommendStudy;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.cet.entity.admissionticket.AdimissionTickteEntity;
import com.evdanix.cet.entity.admissionticket.ECCResultMicrosoft;
import com.evdanix.cet.entity.ecc.ECCRecordDetail;
import com.evdanix.cet.entity.ecc.ECCRecordDetailMicrosoft;
import com.evdanix.cet.entity.ecc.ECCRecordItem;
import com.evdanix.cet.entity.ecc.ECCResult;
import com.evdanix.cet.entity.forum.Commendity;
import com.evdanix.cet.entity.almevio.UploadAlmeVioRecordResult;
import com.evdanix.cet.entity.almevio.UploadAlmeVioRecordResultEntity;
import com.evdanix.cet.entity.listening.ListeningExercise;
import com.evdanix.cet.entity.listening.ListeningSencenceInfo;
import com.evdanix.cet.entity.mokao.ModelExamAllInfo;
import com.evdanix.cet.entity.synchronization.GuaiShouRecordSyn;
import com.evdanix.cet.http.bean.cet.main.AEReport;
import com.evdanix.duiba.base_core.http.BaseModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Paths without a leading slash resolve under the base URL's path, while those starting with a
 * slash resolve from the host root. Changing the base URL therefore affects the two groups
 * differently.
 */
public interface LearnApi {


    /**===================================Listening=========================================*/
    /*听力获取试卷*/
    @FormUrlEncoded
    @POST("learn-app/listen-paper/p-l")
    Observable<com.evdanix.cet.entity.BaseModle<List<ListenPaper>>> getListenPapers(@Field("uid") long uid, @Field("skuId") int skuId);

    /*听力获取文章*/
    @FormUrlEncoded
    @POST("learn-app/listen-article/a-l")
    Observable<com.evdanix.cet.entity.BaseModle<List<ListenArticle>>> getListenArticles(@Field("skuId") int skuId, @Field("uid") long uid, @Field("pid") long pid);

    /*听力获取句子列表*/
    @FormUrlEncoded
    @POST("learn-app/listen-sentence/s-l")
    Observable<BaseModle<ArrayList<ListeningSencenceInfo>>> getListenSentences(@Field("uid") long uid, @Field("aid") long aid);

    /*听力获取练习题*/
    @FormUrlEncoded
    @POST("learn-app/listen-title/g-l")
    Observable<BaseModle<ListeningExercise>> getListenExercise(@Field("uid") long uid, @Field("aid") long aid);

    /*听力练习结果*/
    @FormUrlEncoded
    @POST("learn-app/listen-title/result")
    Observable<BaseModle<ListenExerciseReport>> getListenExerciseResult(@Field("uid") long uid, @Field("upid") long upid);

    /*听力提交答案结果*/
    @FormUrlEncoded
    @POST("learn-app/listen-title/s-a")
    Observable<com.evdanix.duiba.base_core.http.BaseModleNoinfo> submitListenAnswer(@Field("uid") long uid, @Field("upid") long upid, @Field("tid") long tid, @Field("answer") String
            answer, @Field("useTime") long seconds, @Field("articleUseTime") int articleTime);

    /*听力练习的时候给用户添加一个进度记录*/
    @FormUrlEncoded
    @POST("learn-app/listen-sentence/p-s")
    Observable<com.evdanix.duiba.base_core.http.BaseModleNoinfo> submitListenSentence(@Field("uid") long uid, @Field("pid") long paperId, @Field("aid") long articleId, @Field("sid") long
            sectionId, @Field("upid") long upClassId, @Field("useTime") long seconds);

    /*更新听力进度记录*/
    @FormUrlEncoded
    @POST("learn-app/listen-sentence/upd-s")
    Observable<BaseModleNoinfo> updateListenSentence(@Field("uid") long uid, @Field("pid") long paperId, @Field("aid") long articleId);

    /*获取听力首页信息*/
    @FormUrlEncoded
    @POST("learn-app/listen-paper/index")
    Observable<com.evdanix.cet.entity.BaseModle<ListenIndex>> getListenPaperIndex(@Field("uid") long uid, @Field("skuId") int skuId);

    /*===================================Ability========================================*/
    /*能力评估主页初始化*/
    @FormUrlEncoded
    @POST("learn-app/abi/homePage")
    Observable<BaseModle<AbilityEvalutionHome>> getAbilityHomePage(@Field("vip") int isVip, @Field("uid") long uid, @Field("sku") long sku);

    /*能力评估初始化试卷*/
    @FormUrlEncoded
    @POST("learn-app/abi/init-paper")
    Observable<BaseModle<AbilityEvalutionPaper>> initAbilityPaper(@Field("vip") int isVip, @Field("uid") long uid, @Field("sku") long sku);

    /*能力评估提交答案*/
    @FormUrlEncoded
    @POST("learn-app/abi/update-paper")
    Observable<com.evdanix.duiba.base_core.http.BaseModleNoinfo> updateAbilityPaper(@Field("id") long id, @Field("uid") long uid, @Field("useTime") int useTime, @Field("titleIds") String
            ids, @Field("answers") String answers);


    /**
     * Retrofit ignores annotation order, so this is an ordinary form-encoded POST returning the
     * AEReport for the given uid and id.
     */
    @POST("learn-app/abi/report")
    @FormUrlEncoded
    Observable<BaseModle<AEReport>> getAbilityReport(@Field("uid") long uid, @Field("id") long id);

    /**
     * id, uid and type are all primitives, so none of them can be null and all three are always
     * present in the form body.
     */
    @FormUrlEncoded
    @POST("learn-app/abi/analysis")
    Observable<BaseModle<List<AbilityEvalutionAnaglysis>>> getAbilityAnalysis(@Field("id") long id, @Field("uid") long uid, @Field("type") int type);

    /*===================================Oral=========================================*/
    /*口语卡片请求*/
    @FormUrlEncoded
    @POST("learn-app/card/get-cards")
    Observable<com.evdanix.cet.entity.BaseModle<List<OralCardInfo>>> getCards(@Field("skuId") int skuId);

    /*获取班级信息*/
    @FormUrlEncoded
    @POST("learn-app/classes/get-classes")
    Call<com.evdanix.cet.entity.BaseModle<ClassInfo>> getClasses(@Field("commodityId") int commodityId);

    /*口语列表请求*/
    @FormUrlEncoded
    @POST("learn-app/spoken/get-spokens")
    Observable<com.evdanix.cet.entity.BaseModle<List<OralListInfo>>> getSpokens(@Field("skuId") int skuId, @Field("cardId") int cardId, @Field("userId") String userId, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /*口语列表（按标签取若干条；oral.OralListLoader）*/
    @FormUrlEncoded
    @POST("learn-app/spoken/get-oral-list")
    Observable<com.evdanix.cet.entity.BaseModle<List<OralListInfo>>> getOralList(@Field("logic") int logic, @Field("labelId") long labelId, @Field("category") int category, @Field("count") int count);



    /**
     * Unlike shareSpokenTestById, this method sends the test id as the testId form field rather
     * than in the URL path, and its ids are int rather than long.
     */
    @FormUrlEncoded
    @POST("learn-app//share/s-t")
    Call<com.evdanix.cet.entity.BaseModle<String>> shareSpokenTest(@Field("testId") int testId, @Field("userId") int userId, @Field("groupId") int groupId, @Field("appType") int
            appType, @Field("sources") int source);

    /*分享评测报告*/
    @FormUrlEncoded
    @POST("learn-app/share/s-t/{spokenId}")
    Observable<com.evdanix.cet.entity.BaseModle<String>> shareSpokenTestById(@Path("spokenId") long spokenId, @Field("userId") long userId, @Field("sources") int sources, @Field
            ("groupId") int group, @Field("appType") long type);

    /*提交口语录音评测*/
    @POST("learn-app/spoken-test/save")
    @Multipart
    Call<com.evdanix.cet.entity.BaseModle<UploadAlmeVioRecordResultEntity>> saveSpokenTestRecord(@QueryMap Map<String, String> params, @Part("audio_file\"; filename=\"audio.wav")
            RequestBody requestBody);


    /*获取口语评测结果*/
    @POST("learn-app/spoken-test/get-spoken-test-result")
    @FormUrlEncoded
    Call<com.evdanix.cet.entity.BaseModle<List<UploadAlmeVioRecordResult>>> getSpokenTestResult(@Field("spokenId") int spokenId, @Field("userId") int userId);


    /*口语列表排行*/
    @FormUrlEncoded
    @POST("learn-app/rank/spoken/get-rank")
    Observable<com.evdanix.cet.entity.BaseModle<OralDetailToptenInfo>> getSpokenRank(@Field("spokenId") long spokenId, @Field("userId") long userId);

    /*口语详情一条数据排行*/
    @FormUrlEncoded
    @POST("learn-app/rank/spoken/top-10-one")
    Observable<com.evdanix.cet.entity.BaseModle<OralDetailToptenInfo>> getSpokenTopTenOne(@Field("spokenId") long spokenId, @Field("loginUserId") long loginUserId);


    /*我的口语*/
    @FormUrlEncoded
    @POST("learn-app/spoken/get-my-spokens")
    Observable<com.evdanix.cet.entity.BaseModle<List<OralListInfo>>> getMySpokens(@Field("skuId") int skuId, @Field("userId") long userId, @Field("pageIndex") int pageIndex, @Field
            ("pageSize") int pageSize);

    /*口语详情*/
    @FormUrlEncoded
    @POST("learn-app/spoken/get-spoken-by-id")
    Observable<com.evdanix.cet.entity.BaseModle<OralDetailInfo>> getSpokenById(@Field("id") long id);

    /**
     * Takes a single int cardId and reads back a list of CategeryInfo in the cet.entity wrapper.
     */
    @FormUrlEncoded
    @POST("learn-app/category/get-categorys")
    Observable<com.evdanix.cet.entity.BaseModle<List<CategeryInfo>>> getCategories(@Field("cardId") int cardId);

    /**
     * This posts to the same path as getSpokens and adds cateId. Because gradeId is a boxed
     * Integer, passing null makes Retrofit omit the field, and the request then matches a plain
     * getSpokens call. userId is a String and is likewise dropped when null.
     */
    @FormUrlEncoded
    @POST("learn-app/spoken/get-spokens")
    Observable<com.evdanix.cet.entity.BaseModle<List<OralListInfo>>> getSpokensByCategory(@Field("skuId") int skuId, @Field("cardId") int cardId, @Field("cateId") Integer gradeId, @Field("userId") String userId, @Field("pageIndex") int pageIndex, @Field
            ("pageSize") int pageSize);

    /**
     * The composition text is a form field, so it is URL-encoded into the body.
     * analyzeCompositionById posts to the same path with an extra id field.
     */
    @FormUrlEncoded
    @POST("learn-app/composition/analysis")
    Observable<BaseModle<ECCResult>> analyzeComposition(@Field("content") String composition, @Field("type") int type, @Field("sku") int sku, @Field("uid") int uid);


    /*获取推荐学习列表*/
    @FormUrlEncoded
    @POST("learn-app/recommend/list")
    Observable<com.evdanix.cet.entity.BaseModle<List<RecommendStudy>>> getRecommendStudy(@Field("type") int type, @Field("skuId") int skuId);

    /*获取专项配置*/
    @FormUrlEncoded
    @POST("/learn-app/en-item/get-item-configs")
    Observable<BaseModle<ModelExamAllInfo>> getItemConfigs(@Field("skuId") int skuId, @Field("appType") int appType, @Field("type") String type, @Field
            ("userId") int userId);

    /**
     * Same path and fields as getItemConfigs, but this reply is parsed into the cet.entity
     * BaseModle instead of the duiba one. Pick whichever method matches the wrapper the caller
     * reads.
     */
    @FormUrlEncoded
    @POST("/learn-app/en-item/get-item-configs")
    Observable<com.evdanix.cet.entity.BaseModle<ModelExamAllInfo>> getItemConfigInfo(@Field("skuId") int skuId, @Field("appType") int appType, @Field("type") String type, @Field
            ("userId") int userId);

    /**
     * Returns the list of HomeZhuanXiangInfo for one skuId and appType. getEnItem below fetches a
     * single item by its int itemId.
     */
    @FormUrlEncoded
    @POST("learn-app/en-item/get-items")
    Observable<BaseModle<List<HomeZhuanXiangInfo>>> getEnItems(@Field("skuId") int skuId, @Field("appType") int appType);

    @FormUrlEncoded
    @POST("learn-app/en-item/get-item")
    Observable<com.evdanix.cet.entity.BaseModle<SpecialItemInfo>> getEnItem(@Field("itemId") int itemId);

    /**
     * Like the exam-card save and update calls, this path sits under learn-app/ra and takes only
     * the _v and _t fields. Unlike them, its leading slash resolves from the host root.
     */
    @FormUrlEncoded
    @POST("/learn-app/ra/mock-exam/book")
    Observable<BaseModleNoinfo> bookDraleLor (@Field("_v") String encryptedParams, @Field("_t") long timestamp);

    /**
     * Returns a single Integer for the sku and uid, wrapped in the duiba BaseModle.
     */
    @FormUrlEncoded
    @POST("learn-app/word/count-sku")
    Observable<BaseModle<Integer>> countWordsBySku(@Field("sku") int sku, @Field("uid") long uid);

    /**
     * Paged list: pageIndex and pageSize go out as form fields alongside skuId and userId. As a
     * Call, it can be executed synchronously or enqueued.
     */
    @FormUrlEncoded
    @POST("learn-app/commodity/commodity-list")
    Call<com.evdanix.cet.entity.BaseModle<List<Commendity>>> getCommodityListPaged(@Field("skuId") int skuId, @Field("userId") int userId,@Field("pageIndex") int pageIndex, @Field
            ("pageSize") int pageSize);

    /**
     * The spoken-test id is sent as testId and the user id as upUserId; the reply wraps an
     * Integer.
     */
    @FormUrlEncoded
    @POST("learn-app/spoken-test/praise")
    Observable<com.evdanix.cet.entity.BaseModle<Integer>> praiseSpokenTest(@Field("testId") long spokenTestId, @Field("upUserId") long userId);

    /**
     * payMoney is a String, so Retrofit sends the caller's text unchanged apart from form
     * encoding.
     */
    @FormUrlEncoded
    @POST("learn-app/activity/join")
    Call<BaseModleNoinfo> joinActivity(@Field("payMoney") String paymoney, @Field("activityId") int activityId, @Field("userId") int userId, @Field("classesId") int classesId);

    /**
     * Three methods post to detail-microsoft with different field sets. This one sends only id;
     * getMicrosoftCompositionDetail sends id, microsoftId, content, sku and uid;
     * getMicrosoftCompositionDetailByMicrosoftId drops id.
     */
    @FormUrlEncoded
    @POST("learn-app/composition/detail-microsoft")
    Observable<BaseModle<ECCRecordDetailMicrosoft>> getMicrosoftCompositionDetailById(@Field("id") String id);

    /**
     * Retrofit leaves String fields passed as null out of the form body. A null id here therefore
     * yields the same request as the ByMicrosoftId variant.
     */
    @FormUrlEncoded
    @POST("learn-app/composition/detail-microsoft")
    Observable<BaseModle<ECCRecordDetailMicrosoft>> getMicrosoftCompositionDetail(@Field("id") String id,@Field("microsoftId") String microsoftId, @Field
            ("content") String content,@Field("sku") int sku, @Field("uid") int uid);

    @FormUrlEncoded
    @POST("learn-app/composition/detail-microsoft")
    Observable<BaseModle<ECCRecordDetailMicrosoft>> getMicrosoftCompositionDetailByMicrosoftId(@Field("microsoftId") String microsoftId, @Field
            ("content") String content,@Field("sku") int sku, @Field("uid") int uid);

    /**
     * Sends only content and an int under the field name gradle, with no sku or uid, unlike the
     * other analysis calls.
     */
    @FormUrlEncoded
    @POST("learn-app/composition/analysis-microsoft")
    Observable<BaseModle<ECCResultMicrosoft>> analyzeCompositionMicrosoft(@Field("content") String composition, @Field("gradle") int gradle);

    /**
     * Adds an id form field to the analysis request. A null id is omitted, which reduces this to
     * analyzeComposition with the same other arguments.
     */
    @FormUrlEncoded
    @POST("learn-app/composition/analysis")
    Observable<BaseModle<ECCResult>> analyzeCompositionById(@Field("content") String composition,@Field("id") String id, @Field("type") int type, @Field("sku") int sku, @Field("uid") int uid);

    /**
     * Fetches one composition record by its String id from the detail path that has no microsoft
     * suffix.
     */
    @FormUrlEncoded
    @POST("learn-app/composition/detail")
    Observable<BaseModle<ECCRecordDetail>> getCompositionDetail(@Field("id") String id);

    /**
     * Same list path as getCompositionListBySku plus a long time field. A primitive long is always
     * sent, so callers of this method cannot omit it.
     */
    @FormUrlEncoded
    @POST("learn-app/composition/list")
    Observable<BaseModle<List<ECCRecordItem>>> getCompositionList(@Field("sku") int sku, @Field("uid") int uid, @Field("time") long time);

    /**
     * Sends only sku and uid, leaving the time field out entirely.
     */
    @FormUrlEncoded
    @POST("learn-app/composition/list")
    Observable<BaseModle<List<ECCRecordItem>>> getCompositionListBySku(@Field("sku") int sku, @Field("uid") int uid);

    @Multipart
    @POST("learn-app/composition/ocr")
    Observable<BaseModle<String>> uploadCompositionOcr(@Query("uid") long uid, @Part MultipartBody.Part image);

    /**
     * Sends uid with an operationId string to the ocr-res path and reads back a String.
     */
    @FormUrlEncoded
    @POST("learn-app/composition/ocr-res")
    Observable<BaseModle<String>> getOcrResult(@Field("uid") long uid, @Field("operationId") String operationId);



//**********************------------Admission ticket-----------***********************************
    @FormUrlEncoded
    @POST("learn-app/exam-card/detail")
    Call<com.evdanix.cet.entity.BaseModle<AdimissionTickteEntity>> fetchExamCardDetail(@Field("uid") long uid, @Field("sku") int sku);

    /**
     * _v is an encoded payload and _t a timestamp, as in bookDraleLor.
     */
    @FormUrlEncoded
    @POST("learn-app/ra/exam-card/save")
    Observable<com.evdanix.cet.entity.BaseModle<String>> saveExamCard(@Field("_v") String encryptedParams, @Field("_t") long timestamp);

    /**
     * Same _v and _t contract as saveExamCard, sent to the update path instead of save.
     */
    @FormUrlEncoded
    @POST("learn-app/ra/exam-card/update")
    Observable<com.evdanix.cet.entity.BaseModle<String>> updateExamCard(@Field("_v") String encryptedParams, @Field("_t") long timestamp);

    /**
     * Observable twin of fetchExamCardDetail: identical path and fields, but the caller subscribes
     * instead of calling execute or enqueue.
     */
    @FormUrlEncoded
    @POST("learn-app/exam-card/detail")
    Observable<com.evdanix.cet.entity.BaseModle<AdimissionTickteEntity>> getExamCardDetail(@Field("uid") long userId, @Field("sku") int skuId);




    /**
     * Not form-encoded: the converter serializes the whole list as a JSON array body, and the
     * header fixes the content type to JSON in UTF-8.
     */
    @POST("learn-app/learn-step/sys")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<BaseModleNoinfo> syncLearnSteps(@Body List<GuaiShouRecordSyn> params);

    /**
     * userId, skuId and appType go as form fields to the s-r-t step path, and the reply is read as
     * a MonsterHurtEntity wrapper.
     */
    @FormUrlEncoded
    @POST("learn-app/learn-step/s-r-t")
    Observable<com.evdanix.cet.entity.BaseModle<MonsterHurtEntity>> getMonsterHurt(@Field("userId") long userId,@Field("skuId") int skuId,@Field("appType") int appType);

    /**
     * Returns an ECCTime for the uid and sku from the composition recent-opt path.
     */
    @FormUrlEncoded
    @POST("learn-app/composition/recent-opt")
    Observable<BaseModle<ECCTime>> getRecentCompositionOpt(@Field("uid") long uid, @Field("sku") int sku);
}
