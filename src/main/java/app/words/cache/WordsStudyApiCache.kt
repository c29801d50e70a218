/*
 * Sits in front of another WordsApi and forwards calls to it, adding a local word-detail cache to
 * the card lookups. getWordCard and getWordCardList answer from WordsDetailCache.INSTANCE where
 * they can, ask the wrapped API only for the misses, and store what comes back. resetProgress and
 * tagEasy replace the caller's skuId with the session's own and keep the cache in step: a reset
 * clears it, and tagging rewrites the cached detail as easy. The other methods pass their
 * arguments straight through. The cache state lives in the shared WordsDetailCache singleton, not
 * in this class.
 */
package app.words.cache

import api.WordsApi
import app.account.SessionUtils
import app.viewmodel.toLongOrDefault
import common.RankingCallback
import cet.date.copyWithData
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.http.bean.AlreadyStudyWords
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.DayCompletionStatus
import com.evdanix.cet.http.bean.EasyWords
import com.evdanix.cet.http.bean.EasyWordsType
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
import com.tencent.mars.xlog.Log
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import words.cache.WordsDetailCache

/**
 * 单词背诵相关接口(带单词详情缓存)
 */
internal class WordsStudyApiCache(private val wordsStudyAPI: WordsApi) : WordsApi {
    /**
     * Looks the card up by wordId alone, so bookId, uid and skuId only matter when the cache
     * misses and the wrapped API is called.
     */
    override suspend fun getWordCard(bookId: Long, wordId: Long, uid: Long, skuId: Long): BaseModel<WordsDetail> {
        Log.d("CardDetailCache", "WordsStudyAPICacheIntercept getWordsDetail wordId = $wordId")
        val detail = WordsDetailCache.INSTANCE.getDetail(wordId)
        if (detail != null) {
            // 使用缓存的数据
            Log.d("CardDetailCache", "WordsStudyAPICacheIntercept getByCache")
            // A hit is wrapped in a new BaseModel and no request is made, so the same word id
            // asked for from two different books gets back the same cached detail.
            return BaseModel(detail)
        }
        // On a miss the wrapped API gets every argument, and its payload is stored so a later call
        // for this word id is served locally; the network result itself is returned unchanged.
        val data = wordsStudyAPI.getWordCard(bookId, wordId, uid, skuId)
        Log.d("CardDetailCache", "WordsStudyAPICacheIntercept getByNet")
        WordsDetailCache.INSTANCE.put(data.resInfo)
        return data
    }

    /**
     * Batch form of getWordCard: serves every id it can from the cache and fetches only the rest
     * in one request, so a repeat call for already-seen words needs no network.
     */
    override suspend fun getWordCardList(
        bookId: Long,
        wordIds: String,
        uid: Long,
    ): BaseModel<Map<String, WordsDetail>> {
        // Keys built here follow the pattern "bookId-wordId"; entries from the server are merged
        // in later under whatever keys the server sends.
        val result = mutableMapOf<String, WordsDetail>()
        // A set, so an id listed twice is asked for only once.
        val toLoadIds = mutableSetOf<String>()
        // 先从缓存去拿
        wordIds.split(",")
            .toSet()
            .forEach {
                // The comma-split ids are first turned into a set, so duplicates collapse. For
                // example, with bookId 5, wordIds "11,12,11" and only 12 cached, result becomes
                // {"5-12": detail} and toLoadIds becomes {"11"}.
                val detail = WordsDetailCache.INSTANCE.getDetail(it.toLongOrDefault())
                if (detail != null) {
                    // 使用缓存的数据
                    result["$bookId-$it"] = detail
                } else {
                    toLoadIds += it
                }
            }

        // The misses are rejoined with commas into the same format the caller passed in, here
        // "11".
        val toLoadIdsStr = toLoadIds.joinToString(",") { it }
        // When every id was a cache hit there is nothing to fetch, and the cached map is returned
        // without a request.
        if (toLoadIdsStr.isEmpty()) {
            return BaseModel(result)
        }
        val remoteResult = wordsStudyAPI.getWordCardList(bookId, toLoadIdsStr, uid)
        if (!remoteResult.isSuccess) {
            // A failed remote call is returned as is, and the entries already found in the cache
            // are dropped from the answer.
            return remoteResult
        }
        // A successful call with no payload still yields the cached part alone.
        val remoteMap = remoteResult.resInfo ?: return BaseModel(result)
        result.putAll(remoteMap)
        // Each fetched detail is stored so the next batch containing these ids is served locally.
        remoteMap.entries.forEach { WordsDetailCache.INSTANCE.put(it.value) }
        return BaseModel(result)
    }

    /**
     * The skuId argument is ignored; the sku of the current session is used for both the progress
     * read and the reset.
     */
    override suspend fun resetProgress(bookId: Long, uid: Long, skuId: Long): BaseModel<String> {
        val realSkuId = SessionUtils.getSkuId2(Utils.getApp())
        // Progress is read before the reset so that the today-learned count reported below is the
        // one from before the reset.
        val progressResult = wordsStudyAPI.getProgress(bookId, uid, realSkuId)
        if (!progressResult.isSuccess) {
            // If progress cannot be read, no reset is sent and the failed result is turned into a
            // String result via copyWithData.
            return progressResult.copyWithData("FAIL")
        }
        val result = wordsStudyAPI.resetProgress(bookId, uid, realSkuId)
        if (result.isSuccess) {
            // Only a successful reset updates the ranking callback, with the count read earlier,
            // or 0 when the progress payload has none.
            RankingCallback.getInstance().updateTodayLearned(bookId, progressResult.resInfo?.todayLearnedNum ?: 0)
        }
        // Runs whether the reset itself succeeded or not, as long as the progress read succeeded,
        // so the next card requests go to the network.
        WordsDetailCache.INSTANCE.clear()
        return result
    }

    /**
     * Like resetProgress, sends the session's sku instead of the skuId argument.
     */
    override suspend fun tagEasy(bookId: Long, type: Int, uid: Long, wordId: Long, skuId: Long): BaseModel<Any> {
        val realSkuId = SessionUtils.getSkuId2(Utils.getApp())
        val result = wordsStudyAPI.tagEasy(bookId, type, uid, wordId, realSkuId)
        if (result.isSuccess) {
            val detail = WordsDetailCache.INSTANCE.getDetail(wordId)
            // The cached detail, if any, is marked with the EASY_WORDS type, so cached card
            // lookups show the new state without a fresh fetch.
            detail?.easy = EasyWordsType.EASY_WORDS.type
            // 更新缓存
            WordsDetailCache.INSTANCE.remove(wordId)
            // The edited object is removed and put back under its id, so the cache holds the
            // updated copy.
            WordsDetailCache.INSTANCE.put(detail)
        }
        return result
    }

    @FormUrlEncoded
    @POST("learn-app/word/easy-list")
    override suspend fun getEasyWords(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("sortType") sortType: Int,
        @Field("id") id: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<List<EasyWords>> {
        // Straight pass-through; easy-word lists are not cached, and the skuId given by the caller
        // is forwarded as is, unlike tagEasy.
        return wordsStudyAPI.getEasyWords(bookId, uid, sortType, id, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/plan/book-list")
    override suspend fun getBookList(
        @Field("skuId") skuId: Long,
        @Field("uid") uid: Long
    ): BaseModel<List<WordsBook>> {
        // Pass-through; book lists are not cached.
        return wordsStudyAPI.getBookList(skuId, uid)
    }

    @FormUrlEncoded
    @POST("learn-app/plan/target")
    override suspend fun saveTarget(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long,
        @Field("text") text: String
    ): BaseModel<String> {
        // Forwards the target text unchanged; no cached detail depends on it.
        return wordsStudyAPI.saveTarget(bookId, uid, skuId, text)
    }

    @FormUrlEncoded
    @POST("learn-app/word/neologism")
    override suspend fun getNeologismPaper(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("sprint") sprint: Int,
        @Field("skuId") skuId: Int
    ): BaseModel<WordsQuestionPaper> {
        // Unlike most methods here, skuId is an Int in this signature, and it is forwarded as
        // given.
        return wordsStudyAPI.getNeologismPaper(bookId, uid, sprint, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/wrong-list")
    override suspend fun getWrongWords(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("fill") fill: Int,
        @Field("sortType") sortType: Int,
        @Field("pageIndex") pageIndex: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<List<WrongWords>> {
        // Pass-through; the wrong-word list is fetched fresh on every call.
        return wordsStudyAPI.getWrongWords(bookId, uid, fill, sortType, pageIndex, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/homepage")
    override suspend fun getHomepage(
        @Field("uid") uid: Long,
        @Field("bookId") bookId: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<WordsIndex> {
        // Shares its path with getHomepageBySku; this variant also sends bookId.
        return wordsStudyAPI.getHomepage(uid, bookId, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/settlement-top")
    override suspend fun getSettlementTop(
        @Field("uid") uid: Long,
        @Field("bookId") bookId: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<WordsReport> {
        // Pass-through; settlement data is not cached.
        return wordsStudyAPI.getSettlementTop(uid, bookId, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/ne-submit")
    override suspend fun submitNeologism(
        @Field("bookId") bookId: Long,
        @Field("titleId") titleId: Long,
        @Field("uid") uid: Long,
        @Field("userAnswer") userAnswer: String,
        @Field("stage") stage: String,
        @Field("sprint") sprint: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<AnswerSubmitResult> {
        // Answer submissions go straight through and do not touch the word-detail cache.
        return wordsStudyAPI.submitNeologism(bookId, titleId, uid, userAnswer, stage, sprint, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/ww-submit")
    override suspend fun submitWrongWords(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("titleId") titleId: Long,
        @Field("answer") answer: String,
        @Field("skuId") skuId: Long
    ): BaseModel<String> {
        // Pass-through; the wrong-word answer is forwarded unchanged.
        return wordsStudyAPI.submitWrongWords(bookId, uid, titleId, answer, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/homepage")
    override suspend fun getHomepageBySku(
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<WordsIndex> {
        // Same homepage path as getHomepage, but without a bookId field.
        return wordsStudyAPI.getHomepageBySku(uid, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/progress")
    override suspend fun getProgress(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<StudyProgress> {
        // Pass-through; resetProgress calls the wrapped API's getProgress directly rather than
        // this method.
        return wordsStudyAPI.getProgress(bookId, uid, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/settlement-wrong")
    override suspend fun getSettlementWrong(
        @Field("uid") uid: Long,
        @Field("bookId") bookId: Long,
        @Field("pageIndex") pageIndex: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<List<WordsReportWrong>> {
        // Pass-through; pageIndex is forwarded unchanged for paging.
        return wordsStudyAPI.getSettlementWrong(uid, bookId, pageIndex, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/plan/preference")
    override suspend fun savePreferenceWithHobby(
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long,
        @Field("pattern") pattern: Int,
        @Field("hobby") hobby: Int,
        @Field("bookId") bookId: Long
    ): BaseModel<UserWordsPreference> {
        // One of three preference saves posting to the same path; this one sends both pattern and
        // hobby.
        return wordsStudyAPI.savePreferenceWithHobby(uid, skuId, pattern, hobby, bookId)
    }

    @FormUrlEncoded
    @POST("learn-app/plan/newbie")
    override suspend fun isNewbie(
        @Field("uid") uid: Long,
        @Field("module") module: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<Boolean> {
        // Pass-through; the module number is forwarded unchanged.
        return wordsStudyAPI.isNewbie(uid, module, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/brief-summary")
    override suspend fun getBriefSummary(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long, @Field("sprint") sprint: Int,
        @Field("review") review: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<StudyWordsSmallReportParent> {
        // Pass-through; sprint and review flags are forwarded unchanged.
        return wordsStudyAPI.getBriefSummary(bookId, uid, sprint, review, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/plan/preference")
    override suspend fun savePreference(
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long,
        @Field("pattern") pattern: Int,
        @Field("bookId") bookId: Long
    ): BaseModel<UserWordsPreference> {
        // Same preference path as savePreferenceWithHobby, sending pattern without hobby.
        return wordsStudyAPI.savePreference(uid, skuId, pattern, bookId)
    }

    @FormUrlEncoded
    @POST("learn-app/plan/target-detail")
    override suspend fun getTargetDetail(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<TextParam> {
        // Pass-through; reads back what saveTarget stores on the server.
        return wordsStudyAPI.getTargetDetail(bookId, uid, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/search")
    override suspend fun searchWords(
        @Field("bookId") bookId: Long,
        @Field("english") english: String,
        @Field("skuId") skuId: Long
    ): BaseModel<List<SearchResult>> {
        // Search results are not cached, even though they concern words that may be in the detail
        // cache.
        return wordsStudyAPI.searchWords(bookId, english, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/correct")
    override suspend fun submitCorrection(
        @Field("uid") uid: Long,
        @Field("wordId") wordId: Long,
        @Field("type") type: String,
        @Field("description") description: String,
        @Field("skuId") skuId: Long
    ): BaseModel<Any> {
        // A correction is forwarded without clearing the cached detail for wordId, so cached card
        // lookups keep the old detail.
        return wordsStudyAPI.submitCorrection(uid, wordId, type, description, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/init-paper")
    override suspend fun initPaper(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<WordPaperStatus> {
        // Pass-through; paper status is fetched fresh each time.
        return wordsStudyAPI.initPaper(bookId, uid, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/title-by-book-word")
    override suspend fun getTitleByWord(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("wordId") wordId: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<WordsQuestion> {
        // Pass-through; a question is fetched per word and not cached.
        return wordsStudyAPI.getTitleByWord(bookId, uid, wordId, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/update-paper")
    override suspend fun updatePaperReview(
        @Field("bookId") bookId: Long,
        @Field("type") type: Int,
        @Field("uid") uid: Long,
        @Field("clickReview") clickReview: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<Any> {
        // Shares its path with updatePaper; this variant adds the clickReview field.
        return wordsStudyAPI.updatePaperReview(bookId, type, uid, clickReview, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/review")
    override suspend fun getReviewPaper(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<WordsQuestionPaper> {
        // Pass-through; the review paper is not cached.
        return wordsStudyAPI.getReviewPaper(bookId, uid, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/review-submit")
    override suspend fun submitReview(
        @Field("bookId") bookId: Long,
        @Field("titleId") titleId: Long,
        @Field("uid") uid: Long,
        @Field("userAnswer") userAnswer: String,
        @Field("stage") stage: String,
        @Field("skuId") skuId: Long
    ): BaseModel<AnswerSubmitResult> {
        // Pass-through; unlike submitNeologism, this submission carries no sprint field.
        return wordsStudyAPI.submitReview(bookId, titleId, uid, userAnswer, stage, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/abi/report-last")
    override suspend fun getLastAbiReport(
        @Field("uid") uid: Long,
        @Field("sku") sku: Long
    ): BaseModel<AEReport> {
        // The sku travels under the field name "sku", not "skuId" as elsewhere.
        return wordsStudyAPI.getLastAbiReport(uid, sku)
    }

    @FormUrlEncoded
    @POST("learn-app/plan/find")
    override suspend fun findPlan(
        @Field("uid") uid: Long,
        @Field("bookId") bookId: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<CurrentPlan> {
        // Pass-through; the current plan is fetched fresh each time.
        return wordsStudyAPI.findPlan(uid, bookId, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/update-paper")
    override suspend fun updatePaper(
        @Field("bookId") bookId: Long,
        @Field("type") type: Int,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<Any> {
        // Same update-paper path as updatePaperReview, without clickReview.
        return wordsStudyAPI.updatePaper(bookId, type, uid, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/study-record")
    override suspend fun getStudyRecord(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("sortType") sortType: Int,
        @Field("pageIndex") pageIndex: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<List<AlreadyStudyWords>> {
        // Pass-through; paging and sorting are forwarded unchanged.
        return wordsStudyAPI.getStudyRecord(bookId, uid, sortType, pageIndex, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/plan/save")
    override suspend fun savePlan(
        @Field("uid") uid: Long,
        @Field("bookId") bookId: Long,
        @Field("wordNum") wordNum: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<String> {
        // Pass-through; saving a plan does not touch the word-detail cache.
        return wordsStudyAPI.savePlan(uid, bookId, wordNum, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/plan/preference")
    override suspend fun savePreferenceForSprint(
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long,
        @Field("sprint") sprint: Int,
        @Field("bookId") bookId: Long
    ): BaseModel<UserWordsPreference> {
        // Third preference save on the same path, sending sprint instead of pattern.
        return wordsStudyAPI.savePreferenceForSprint(uid, skuId, sprint, bookId)
    }

    @FormUrlEncoded
    @POST("learn-app/word/list")
    override suspend fun getWordsList(
        @Field("bookId") bookId: Long,
        @Field("pageIndex") pageIndex: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<List<WordsListItem>> {
        // Word lists are paged by pageIndex and are not put into the detail cache.
        return wordsStudyAPI.getWordsList(bookId, pageIndex, skuId)
    }

    @FormUrlEncoded
    @POST("learn-app/plan/detail")
    override suspend fun getPlanDetail(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<List<DayCompletionStatus>> {
        // Pass-through; per-day completion status is fetched fresh on every call.
        return wordsStudyAPI.getPlanDetail(bookId, uid, skuId)
    }
}
