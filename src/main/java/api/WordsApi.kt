/*
 * Declares the suspend Retrofit calls for word study: books, plans, preferences, question papers,
 * answer submission, reports and word lookup. Every call is a form-encoded POST to a path under
 * learn-app. Each argument is sent as a body field named by its @Field annotation, and that name
 * does not always match the Kotlin parameter name. Most calls carry skuId, uid and bookId. Several
 * methods post to the same path and differ only in which fields are present. Every response is
 * wrapped in BaseModel.
 */
package api

import com.evdanix.cet.http.bean.AlreadyStudyWords
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.DayCompletionStatus
import com.evdanix.cet.http.bean.EasyWords
import com.evdanix.cet.http.bean.StudyProgress
import com.evdanix.cet.http.bean.StudyWordsSmallReportParent
import com.evdanix.cet.http.bean.TextParam
import com.evdanix.cet.http.bean.WordsDetail
import com.evdanix.cet.http.bean.WordsListItem
import com.evdanix.cet.http.bean.WordsReport
import com.evdanix.cet.http.bean.WordsReportWrong
import com.evdanix.cet.http.bean.WrongWords
import com.evdanix.cet.http.bean.cet.main.AEReport
import com.evdanix.cet.http.bean.cet.words.AnswerSubmitResult
import com.evdanix.cet.http.bean.cet.words.CurrentPlan
import com.evdanix.cet.http.bean.cet.words.UserWordsPreference
import com.evdanix.cet.http.bean.cet.words.WordPaperStatus
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.cet.http.bean.cet.words.WordsIndex
import com.evdanix.cet.http.bean.cet.words.WordsQuestion
import com.evdanix.cet.http.bean.cet.words.WordsQuestionPaper
import com.evdanix.cet.http.bean.search.SearchResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WordsApi {
    /**
     * The Kotlin userId is sent under the field name uid, as in most calls here; sortType and id
     * are passed through as given.
     */
    @POST("learn-app/word/easy-list")
    @FormUrlEncoded
    suspend fun getEasyWords(
        @Field("bookId") bookId: Long,
        @Field("uid") userId: Long,
        @Field("sortType") sortType: Int,
        @Field("id") id: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<List<EasyWords>>

    /**
     * This call takes no bookId, unlike most calls here, and returns the books for the given skuId
     * and uid.
     */
    @POST("learn-app/plan/book-list")
    @FormUrlEncoded
    suspend fun getBookList(
        @Field("skuId") skuId: Long,
        @Field("uid") uid: Long
    ): BaseModel<List<WordsBook>>

    /**
     * Returns the detail for one word; the Kotlin userID is sent as the field uid.
     */
    @POST("learn-app/word/card")
    @FormUrlEncoded
    suspend fun getWordCard(
        @Field("bookId") bookId: Long,
        @Field("wordId") wordId: Long,
        @Field("uid") userID: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<WordsDetail>

    /**
     * Several ids travel in one String field rather than as repeated fields, and the result map is
     * keyed by String.
     */
    @POST("learn-app/word/card-list")
    @FormUrlEncoded
    suspend fun getWordCardList(
        @Field("bookId") bookId: Long,
        @Field("wordIds") wordIds: String,
        @Field("skuId") skuId: Long
    ): BaseModel<Map<String,WordsDetail>>

    /**
     * Posts the target text for a book; the response body is a plain String.
     */
    @POST("learn-app/plan/target")
    @FormUrlEncoded
    suspend fun saveTarget(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long,
        @Field("text") text: String
    ): BaseModel<String>

    /**
     * Unlike most calls here, skuId is an Int, so a Long sku value has to be narrowed before the
     * call; sprint is also sent as an Int.
     */
    @POST("learn-app/word/neologism")
    @FormUrlEncoded
    suspend fun getNeologismPaper(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("sprint") sprint: Int,
        @Field("skuId") skuId: Int
    ): BaseModel<WordsQuestionPaper>

    /**
     * Paged by pageIndex; fill and sortType are Int values that go into the form body unchanged.
     */
    @POST("learn-app/word/wrong-list")
    @FormUrlEncoded
    suspend fun getWrongWords(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("fill") fill: Int,
        @Field("sortType") sortType: Int,
        @Field("pageIndex") pageIndex: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<List<WrongWords>>

    /**
     * Shares its path with getHomepageBySku, which sends the same request without the bookId
     * field.
     */
    @POST("learn-app/word/homepage")
    @FormUrlEncoded
    suspend fun getHomepage(
        @Field("uid") uid: Long,
        @Field("bookId") bookId: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<WordsIndex>

    /**
     * Returns a single WordsReport, while getSettlementWrong returns a paged list of wrong-word
     * entries.
     */
    @POST("learn-app/word/settlement-top")
    @FormUrlEncoded
    suspend fun getSettlementTop(
        @Field("uid") uid: Long,
        @Field("bookId") bookId: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<WordsReport>

    /**
     * Sends the same fields as submitReview plus sprint, and returns the same AnswerSubmitResult
     * type.
     */
    @POST("learn-app/word/ne-submit")
    @FormUrlEncoded
    suspend fun submitNeologism(
        @Field("bookId") bookId: Long,
        @Field("titleId") titleId: Long,
        @Field("uid") uid: Long,
        @Field("userAnswer") userAnswer: String,
        @Field("stage") stage: String,
        @Field("sprint") sprint: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<AnswerSubmitResult>

    /**
     * Sends answer rather than userAnswer and no stage, and returns a plain String instead of
     * AnswerSubmitResult.
     */
    @POST("learn-app/word/ww-submit")
    @FormUrlEncoded
    suspend fun submitWrongWords(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("titleId") titleId: Long,
        @Field("answer") answer: String,
        @Field("skuId") skuId: Long
    ): BaseModel<String>

    /**
     * Uses the same path as getHomepage but sends no bookId field, so the request rests on uid and
     * skuId alone.
     */
    @POST("learn-app/word/homepage")
    @FormUrlEncoded
    suspend fun getHomepageBySku(
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<WordsIndex>

    @POST("learn-app/word/progress")
    @FormUrlEncoded
    suspend fun getProgress(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<StudyProgress>

    /**
     * Paged by pageIndex, like getWrongWords and getStudyRecord.
     */
    @POST("learn-app/word/settlement-wrong")
    @FormUrlEncoded
    suspend fun getSettlementWrong(
        @Field("uid") uid: Long,
        @Field("bookId") bookId: Long,
        @Field("pageIndex") pageIndex: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<List<WordsReportWrong>>

    /**
     * One of three methods that post to plan/preference: this one sends hobby with pattern,
     * savePreference omits hobby, and savePreferenceForSprint sends sprint instead of pattern.
     */
    @POST("learn-app/plan/preference")
    @FormUrlEncoded
    suspend fun savePreferenceWithHobby(
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long,
        @Field("pattern") pattern: Int,
        @Field("hobby") hobby: Int,
        @Field("bookId") bookId: Long
    ): BaseModel<UserWordsPreference>

    /**
     * module is an Int code passed through unchanged, and the result is a BaseModel of Boolean.
     */
    @POST("learn-app/plan/newbie")
    @FormUrlEncoded
    suspend fun isNewbie(
        @Field("uid") uid: Long,
        @Field("module") module: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<Boolean>

    /**
     * sprint and review are both sent as Int fields in the body.
     */
    @POST("learn-app/word/brief-summary")
    @FormUrlEncoded
    suspend fun getBriefSummary(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("sprint") sprint: Int,
        @Field("review") review: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<StudyWordsSmallReportParent>

    /**
     * Returns only a String body, not the resulting progress.
     */
    @POST("learn-app/word/reset")
    @FormUrlEncoded
    suspend fun resetProgress(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<String>

    /**
     * Same path and fields as savePreferenceWithHobby without hobby, so the request carries no
     * hobby field at all.
     */
    @POST("learn-app/plan/preference")
    @FormUrlEncoded
    suspend fun savePreference(
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long,
        @Field("pattern") pattern: Int,
        @Field("bookId") bookId: Long
    ): BaseModel<UserWordsPreference>

    @POST("learn-app/plan/target-detail")
    @FormUrlEncoded
    suspend fun getTargetDetail(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<TextParam>

    /**
     * The firstLetterOfWords argument is sent under the field name english, and this call sends no
     * uid.
     */
    @POST("learn-app/word/search")
    @FormUrlEncoded
    suspend fun searchWords(
        @Field("bookId") bookId: Long,
        @Field("english") firstLetterOfWords: String,
        @Field("skuId") skuId: Long
    ): BaseModel<List<SearchResult>>

    /**
     * type is a String here, while the update-paper calls take an Int type; the response body is
     * left untyped as Any.
     */
    @POST("learn-app/word/correct")
    @FormUrlEncoded
    suspend fun submitCorrection(
        @Field("uid") uid: Long,
        @Field("wordId") wordId: Long,
        @Field("type") type: String,
        @Field("description") description: String,
        @Field("skuId") skuId: Long
    ): BaseModel<Any>

    /**
     * Takes the same bookId, uid and skuId fields as getReviewPaper, but returns a WordPaperStatus
     * rather than a paper.
     */
    @POST("learn-app/word/init-paper")
    @FormUrlEncoded
    suspend fun initPaper(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<WordPaperStatus>

    /**
     * Looks up a question by wordId within a book, not by titleId.
     */
    @POST("learn-app/word/title-by-book-word")
    @FormUrlEncoded
    suspend fun getTitleByWord(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("wordId") wordId: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<WordsQuestion>

    /**
     * Shares update-paper with updatePaper and differs from it only by the extra clickReview
     * field.
     */
    @POST("learn-app/word/update-paper")
    @FormUrlEncoded
    suspend fun updatePaperReview(
        @Field("bookId") bookId: Long,
        @Field("type") type: Int,
        @Field("uid") uid: Long,
        @Field("clickReview") clickReview: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<Any>

    /**
     * Returns the same WordsQuestionPaper type as getNeologismPaper but sends no sprint.
     */
    @POST("learn-app/word/review")
    @FormUrlEncoded
    suspend fun getReviewPaper(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<WordsQuestionPaper>

    /**
     * Sends the same fields as submitNeologism except sprint.
     */
    @POST("learn-app/word/review-submit")
    @FormUrlEncoded
    suspend fun submitReview(
        @Field("bookId") bookId: Long,
        @Field("titleId") titleId: Long,
        @Field("uid") uid: Long,
        @Field("userAnswer") userAnswer: String,
        @Field("stage") stage: String,
        @Field("skuId") skuId: Long
    ): BaseModel<AnswerSubmitResult>

    /**
     * The skuId argument is sent as the field sku rather than skuId, and no bookId is sent.
     */
    @POST("learn-app/abi/report-last")
    @FormUrlEncoded
    suspend fun getLastAbiReport(
        @Field("uid") uid: Long,
        @Field("sku") skuId: Long
    ): BaseModel<AEReport>

    @POST("learn-app/plan/find")
    @FormUrlEncoded
    suspend fun findPlan(
        @Field("uid") uid: Long,
        @Field("bookId") bookId: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<CurrentPlan>

    /**
     * type is an Int code passed through unchanged; the response body is untyped as Any.
     */
    @POST("learn-app/word/update-paper")
    @FormUrlEncoded
    suspend fun updatePaper(
        @Field("bookId") bookId: Long,
        @Field("type") type: Int,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<Any>

    /**
     * userId is sent as uid; the list is paged by pageIndex, with sortType forwarded as given.
     */
    @POST("learn-app/word/study-record")
    @FormUrlEncoded
    suspend fun getStudyRecord(
        @Field("bookId") bookId: Long,
        @Field("uid") userId: Long,
        @Field("sortType") sortType: Int,
        @Field("pageIndex") pageIndex: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<List<AlreadyStudyWords>>

    /**
     * wordNum is an Int sent as given, and the result is a plain String.
     */
    @POST("learn-app/plan/save")
    @FormUrlEncoded
    suspend fun savePlan(
        @Field("uid") uid: Long,
        @Field("bookId") bookId: Long,
        @Field("wordNum") wordNum: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<String>

    /**
     * The studyModeId argument is sent as the field sprint, so this call posts sprint instead of
     * pattern to plan/preference.
     */
    @POST("learn-app/plan/preference")
    @FormUrlEncoded
    suspend fun savePreferenceForSprint(
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long,
        @Field("sprint") studyModeId: Int,
        @Field("bookId") bookId: Long
    ): BaseModel<UserWordsPreference>

    /**
     * Paged by pageIndex and sent without a uid field.
     */
    @POST("learn-app/word/list")
    @FormUrlEncoded
    suspend fun getWordsList(
        @Field("bookId") bookId: Long,
        @Field("pageIndex") pageIndex: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<List<WordsListItem>>

    /**
     * userId is sent as uid, and the request names both the word and the book it belongs to.
     */
    @POST("learn-app/word/tag-easy")
    @FormUrlEncoded
    suspend fun tagEasy(
        @Field("uid") userId: Long,
        @Field("sprint") sprint: Int,
        @Field("bookId") bookId: Long,
        @Field("wordId") wordId: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<Any>

    /**
     * Returns one DayCompletionStatus entry per list element for the given book, user and skuId.
     */
    @POST("learn-app/plan/detail")
    @FormUrlEncoded
    suspend fun getPlanDetail(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<List<DayCompletionStatus>>

    /**
     * A Kotlin object nested in the interface; it is initialized on first access, and that is when
     * the init block runs.
     */
    object Constant {

        // Declared without an initializer; the init block below assigns it once, and because it is
        // a val it stays 1 from then on.
        val value: Int

        init {
            value = 1
        }
    }
}
