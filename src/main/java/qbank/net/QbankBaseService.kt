/*
 * Declares the question-bank HTTP API as a Retrofit interface in which each method maps one
 * endpoint and returns an RxJava2 Observable. No request is sent until something subscribes, and
 * each new subscription sends a new call. QbankRetrofit builds this interface on two clients with
 * different base URLs and interceptor chains, so the same method reaches a different server
 * depending on which getter produced the instance. Bodies are serialized to JSON and responses
 * parsed by the Gson converter configured there. Most replies come wrapped in BaseModle, whose
 * type argument is the payload the caller reads.
 */
package qbank.net

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.ExportPdfVo
import com.evdanix.cyleria.entity.HomeWorkEntity
import com.evdanix.qbank.bean.PapersBrushEntity
import com.evdanix.qbank.bean.QbankShareContentVo
import com.evdanix.qbank.bean.QbankToolsEntity
import com.evdanix.qbank.bean.QuestionRecordEntity
import com.evdanix.qbank.bean.answer.CollectEntity
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.SubmitEntity
import com.evdanix.qbank.bean.answer.VideoEntity
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity
import com.evdanix.qbank.bean.list.PapersEntity
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity
import com.evdanix.qbank_transfer.bean.AiInfoEntity
import com.evdanix.qbank_transfer.bean.ReportPopEntity

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * A path with a leading slash resolves from the host root, and one without resolves against the
 * base URL's path. Every base URL in QbankRetrofit ends at the root, so both forms reach the same
 * place; fetchPaper and fetchTitles therefore hit one endpoint, as do fetchTxjxPaper and
 * fetchTxjxTitles. fetchShareContent is the only form-encoded call and the only one whose reply is
 * not wrapped in BaseModle. fetchVideos is the only GET, and Retrofit URL-encodes videoId into the
 * path.
 */
interface QbankBaseService {

    //获取答题卡列表
    @POST("records/didList")
    fun fetchQuestionRecords(@Body map: HashMap<String, Any>): Observable<BaseModle<List<QuestionRecordEntity>>>

    //分享内容
    @FormUrlEncoded
    @POST("appShare/findCommonShareList")
    fun fetchShareContent(
        @Field("appType") appType: Int,
        @Field("shareTypeId") shareTypeId: Int
    ): Observable<QbankShareContentVo>

    //考点分析
    @POST("titles/statistic")
    fun fetchStatistics(@Body map: HashMap<String, Any>): Observable<BaseModle<ArrayList<TestingPointsEntity>>>

    //获取考点列表
    @POST("papers/points")
    fun fetchPapersPoints(@Body map: HashMap<String, Any>): Observable<BaseModle<ArrayList<TestingPointsEntity>>>

    //获取章节列表
    @POST("papers/chapters")
    fun fetchChapters(@Body map: HashMap<String, Any>): Observable<BaseModle<ArrayList<TestChapterEntity>>>

    //提交答案
    @POST("titles/submits")
    fun submitPaper(@Body map: SubmitEntity): Observable<BaseModle<PaperEntity>>

    //我的试卷-全部试卷
    @POST("/papers/brush")
    fun fetchPapersBrush(@Body map: HashMap<String, Any>): Observable<BaseModle<PapersBrushEntity>>

    //查询家教作业列表
    @POST("papers/homework/list")
    fun fetchHomeworkList(@Body map: HashMap<String, Any>): Observable<BaseModle<List<HomeWorkEntity>>>

    //报考点列表
    @POST("/papers/cities")
    fun fetchPapersByCities(@Body map: HashMap<String, Any>): Observable<BaseModle<PapersEntity>>

    //批量删除试卷
    @POST("titles/del")
    fun deleteTitles(@Body map: HashMap<String, Any>): Observable<BaseModle<String>>

    //标记试卷
    @POST("/titles/marked")
    fun markTitles(@Body map: HashMap<String, Any>): Observable<BaseModle<String>>

    //获取答题报告列表
    @POST("papers/list")
    fun fetchPapers(@Body map: HashMap<String, Any>): Observable<BaseModle<PapersEntity>>

    //获取特殊试卷
    @POST("papers/specials")
    fun fetchSpecials(@Body map: HashMap<String, Any>): Observable<BaseModle<ArrayList<SpecialListEntity>>>

    //获取试卷
    @POST("titles/titles")
    fun fetchPaper(@Body map: HashMap<String, Any>): Observable<BaseModle<PaperEntity>>

    //获取试卷
    @POST("/titles/titles")
    fun fetchTitles(@Body map: HashMap<String, Any>): Observable<BaseModle<PaperEntity>>

    //进入模拟试卷接口
    @POST("/subject/model/point")
    fun checkModelPoint(@Body map: HashMap<String, Any>): Observable<BaseModle<Boolean>>

    //获取工具类
    @POST("subject/tools")
    fun fetchTools(@Body map: HashMap<String, Any>): Observable<BaseModle<List<QbankToolsEntity>>>

    //收藏试题
    @POST("titles/collect")
    fun collectTitle(@Body map: CollectEntity): Observable<BaseModle<Any>>

    //反馈
    @POST("/feed/back")
    fun submitFeedback(@Body map: HashMap<String, Any>): Observable<BaseModle<String>>

    //视频播放ID请求
    @GET("/cc/getVideo/{videoId}")
    fun fetchVideos(@Path("videoId") videoId: String): Observable<BaseModle<List<VideoEntity>>>

    //导出试卷PDF
    @POST("/pdf")
    fun exportPdf(@Body map: HashMap<String, Any>): Observable<BaseModle<ExportPdfVo>>

    //导出家教作业PDF
    @POST("/pdf/homework")
    fun exportHomeworkPdf(@Body map: HashMap<String, Any>): Observable<BaseModle<ExportPdfVo>>

    //同步接口
    @POST("/syncData")
    fun syncData(@Body map: HashMap<String, Any>): Observable<BaseModle<String>>

    //刷新首页用户数据
    @POST("points/update")
    fun fetchPointsUpdate(@Body map: HashMap<String, Any>): Observable<BaseModle<HomePointsUpdateEntity>>

    //获取套餐技能包数据
    @POST("subject/modelinfos")
    fun fetchModelInfos(@Body map: HashMap<String, Any>): Observable<BaseModle<ArrayList<HomeModelInfoEntity>>>

    //获取试卷
    @POST("titles/txjxTitles")
    fun fetchTxjxPaper(@Body map: HashMap<String, Any>): Observable<BaseModle<PaperEntity>>

    //获取试卷
    @POST("titles/txjxTitles")
    fun fetchTxjxTitles(@Body map: HashMap<String, Any>): Observable<BaseModle<PaperEntity>>

    /**
     * 成绩报告
     */
    @POST("reports/reports")
    fun fetchReports(@Body map: HashMap<String, Any>): Observable<BaseModle<ReportEntity>>

    /**
     * 成绩报告
     */
    @POST("reports/reports_pop")
    fun fetchReportPop(@Body map: HashMap<String, Any>): Observable<BaseModle<ReportPopEntity>>

    /**
     * start-up request of the question bank (QbankRouteEventDispatcher.init; only its status is read).
     * The path is named after the call, the first commit does not give it.
     */
    @POST("init")
    fun requestInit(@Body map: HashMap<String, String>): Observable<BaseModle<String>>

    /**
     * exam countdown text of the question bank (utils.transfer.QbankRouterHelper.qbankCountDownRequest).
     * The path is named after the call, the first commit does not give it.
     */
    @POST("countDown")
    fun fetchCountDown(@Body map: HashMap<String, Any>): Observable<BaseModle<String>>

    /**
     * Recite (memorize) pages: an exam point's entries, the user's collected entries, collect
     * (type 1) / un-collect (type 0) an entry, mark it remembered (type 1) or not (type 0).
     * Params aiPointId, lemmaId, type. The paths are named after the calls, the first commit does not give them.
     */
    @POST("recite/list")
    fun fetchReciteList(@Body map: HashMap<String, Any>): Observable<BaseModle<com.evdanix.qbank.bean.recite.ReciteCollectASVo>>

    /**
     * Returns the user's collected recite entries in the same ReciteCollectASVo shape as
     * fetchReciteList, so a caller can parse both lists with the same code.
     */
    @POST("recite/collect/list")
    fun fetchReciteCollects(@Body map: HashMap<String, Any>): Observable<BaseModle<com.evdanix.qbank.bean.recite.ReciteCollectASVo>>

    /**
     * One endpoint handles both directions of the collect toggle, with the type value in the map
     * choosing which. The BaseModle<String> reply carries no entry data, so a screen that shows
     * the new state must update it locally or reload the list.
     */
    @POST("recite/collect")
    fun collectRecite(@Body map: HashMap<String, Any>): Observable<BaseModle<String>>

    /**
     * Sets the remembered flag the same way collectRecite sets the collected flag: the same body
     * keys and the same String reply, with type choosing the direction.
     */
    @POST("recite/remember")
    fun rememberRecite(@Body map: HashMap<String, Any>): Observable<BaseModle<String>>

    /**
     * 用户信息
     */
    @POST("subject/userinfo")
    fun fetchUserInfo(@Body map: HashMap<String, Any>): Observable<BaseModle<HomeUserInfoEntity>>

    /**
     * AI提分前的用户信息
     */
    @POST("points/ai/info")
    fun fetchAiInfos(@Body map: HashMap<String, Any>): Observable<BaseModle<List<AiInfoEntity>>>

    /**
     * 首页科目
     */
    @POST("subject/list")
    fun fetchSubjects(@Body map: HashMap<String, Any>): Observable<BaseModle<ArrayList<HomeSubjectEntity>>>

    /**
     * 默认考试
     */
    @POST("subject/examinfos")
    fun fetchExamInfos(@Body map: HashMap<String, Any>): Observable<BaseModle<ArrayList<HomeExamInfosEntity>>>

    /**
     * 刷题训练主页
     */
    @POST("subject/titleTypes")
    fun fetchTopicTrainings(@Body map: HashMap<String, Any>): Observable<BaseModle<QbankTopicTrainingEntity>>

    /**
     * 题库数据是否已迁移
     */
    @POST("subject/transfer/status")
    fun fetchTransferStatus(@Body map: HashMap<String, Any>): Observable<BaseModle<Boolean>>

    /**
     * 错题重做 -- 错题集 -- 新的
     */
    @POST("titles/do_titles")
    fun fetchWrongTopics(@Body map: HashMap<String, Any>): Observable<BaseModle<WrongTopicNewsetEntity>>

}
