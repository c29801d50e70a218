package qbank.net

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbankbase.bean.AiCollectListVo
import com.evdanix.qbankbase.bean.AiExampointListVo
import com.evdanix.qbankbase.bean.AnswerSubmit
import com.evdanix.qbankbase.bean.CityList
import com.evdanix.qbankbase.bean.UserSubjectStatistics
import com.evdanix.qbankbase.bean.ASList
import com.evdanix.qbankbase.bean.Subject
import com.evdanix.qbankbase.bean.XqListVo
import com.evdanix.qbankbase.bean.CollectListNewVo
import com.evdanix.qbankbase.bean.EmptyVo
import com.evdanix.qbankbase.bean.ErrorListNewVo
import com.evdanix.qbankbase.bean.ExamPointVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.bean.Paper
import com.evdanix.qbankbase.bean.ReciteCollectASVo
import com.evdanix.qbankbase.bean.TitleGroup
import com.evdanix.qbankbase.bean.TitlesReport
import com.evdanix.qbankbase.bean.TitlesReportAI
import com.evdanix.qbankbase.bean.TitlesStatistic

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

import java.util.HashMap

/**
 * Retrofit service of the older question-bank host (the old question bank): its favourites and
 * wrong-title lists (a page "d" of titles, removing one, uploading offline records), and its recite pages:
 * the recite home of a set of AI exam points (aiPointIds, comma separated), the exam points that
 * hold collected / remembered entries, one exam point's collected / remembered entries (aiPointId),
 * and collect / remember an entry (lemmaId, aiPointId, type 1 on / 0 off); and its answer page: the
 * paper of a source (paperSource, primaryKey ...), saving / handing in its answers, and the report,
 * AI report and answer statistics of a handed-in paper (userPaperId). The paths are named
 * after the calls, the first commit does not give them.
 */
interface ReciteApi {
    @POST("recite/points")
    fun fetchRecitePoints(@Body map: HashMap<String, Any>): Observable<BaseModle<AiExampointListVo>>

    @POST("recite/collect/points")
    fun fetchCollectPoints(@Body map: HashMap<String, Any>): Observable<BaseModle<AiCollectListVo>>

    @POST("recite/remember/points")
    fun fetchRememberPoints(@Body map: HashMap<String, Any>): Observable<BaseModle<AiCollectListVo>>

    @POST("recite/collect/list")
    fun fetchCollectEntries(@Body map: HashMap<String, Any>): Observable<BaseModle<ReciteCollectASVo>>

    @POST("recite/remember/list")
    fun fetchRememberEntries(@Body map: HashMap<String, Any>): Observable<BaseModle<ReciteCollectASVo>>

    @POST("recite/collect")
    fun collectEntry(@Body map: HashMap<String, Any>): Observable<BaseModle<String>>

    @POST("recite/remember")
    fun rememberEntry(@Body map: HashMap<String, Any>): Observable<BaseModle<String>>

    @POST("paper/titles")
    fun fetchPaper(@Body map: HashMap<String, Any>): Observable<BaseModle<Paper<TitleGroup>>>

    @POST("paper/submit")
    fun submitPaper(@Body submit: AnswerSubmit): Observable<BaseModle<Paper<TitleGroup>>>

    @POST("paper/report")
    fun fetchReport(@Body map: HashMap<String, Any>): Observable<BaseModle<TitlesReport>>

    @POST("paper/report/ai")
    fun fetchReportAI(@Body map: HashMap<String, Any>): Observable<BaseModle<TitlesReportAI>>

    @POST("paper/statistic")
    fun fetchStatistic(@Body map: HashMap<String, Any>): Observable<BaseModle<TitlesStatistic<TitleGroup>>>

    @POST("collect/list")
    fun fetchCollectTitles(@Body map: HashMap<String, Any>): Observable<BaseModle<CollectListNewVo>>

    @POST("collect/remove")
    fun removeCollectTitle(@Body map: HashMap<String, Any>): Observable<BaseModle<Any>>

    @POST("records/upload")
    fun uploadRecords(@Body records: List<HashMap<String, Any>>): Observable<BaseModle<Any>>

    @POST("wrong/list")
    fun fetchWrongTitles(@Body map: HashMap<String, Any>): Observable<BaseModle<ErrorListNewVo>>

    @POST("wrong/remove")
    fun removeWrongTitle(@Body map: HashMap<String, Any>): Observable<BaseModle<EmptyVo>>

    @POST("records/upload")
    fun uploadWrongRecords(@Body records: List<HashMap<String, Any>>): Observable<BaseModle<EmptyVo>>

    /** a paper list: a sku, b subject, c paper type, d the father paper (0 for the top level) */
    @POST("paper/list")
    fun fetchPapers(@Body map: HashMap<String, Any>): Observable<BaseModle<PaperList>>

    /** the user's practice records: a sku, b subject, c paper type, d father paper, f 1 (the papers taken) */
    @POST("paper/records")
    fun fetchPaperRecords(@Body map: HashMap<String, Any>): Observable<BaseModle<PaperList>>

    /** the years that hold papers of a type: a sku, b subject, c paper type */
    @POST("paper/years")
    fun fetchPaperYears(@Body map: HashMap<String, Any>): Observable<BaseModle<List<ListYearVo.Year>>>

    /** the cities that hold papers of a type: a sku, b subject, c paper type */
    @POST("paper/cities")
    fun fetchPaperCities(@Body map: HashMap<String, Any>): Observable<BaseModle<List<CityList.City>>>

    /** the user's answering statistics: a sku, b subject */
    @POST("subject/statistics")
    fun fetchSubjectStatistics(@Body map: HashMap<String, Any>): Observable<BaseModle<UserSubjectStatistics>>

    /** the subjects of a sku with their home modules and the user's wrong titles in each: a sku */
    @POST("subject/list")
    fun fetchSubjects(@Body map: HashMap<String, Any>): Observable<BaseModle<ASList<Subject>>>

    /** the user's exam plan of a sku and subject: a sku, b subject, and targetScore or userExamDate (ms) */
    @POST("subject/target")
    fun saveSubjectTarget(@Body map: HashMap<String, Any>): Observable<BaseModle<Any>>

    /** the study-progress planets: a sku, b subject, c list kind */
    @POST("xq/list")
    fun fetchXqList(@Body map: HashMap<String, Any>): Observable<BaseModle<XqListVo>>

    /** the years that hold exam points: a sku, b subject */
    @POST("point/years")
    fun fetchExamYears(@Body map: HashMap<String, Any>): Observable<BaseModle<List<ListYearVo.Year>>>

    /** exam points: a sku, b subject, c the father point (0 for the top level), d the year (-1 for all) */
    @POST("point/list")
    fun fetchExamPoints(@Body map: HashMap<String, Any>): Observable<BaseModle<List<ExamPointVo>>>
}
