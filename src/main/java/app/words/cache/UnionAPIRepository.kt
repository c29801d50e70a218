/*
 * Chains several word-study API calls so that each caller gets one BaseModel result. Reading a
 * plan fetches the words book, then the plan, then the target text, and merges them into a
 * FullCurrentPlan. Saving a plan writes the plan, the study-mode preference and the target in that
 * order, then calls getNordeRexId. Each step stops at the first unsuccessful response and returns
 * only its state and stateInfo, so later calls are skipped.
 */
package app.words.cache

import app.account.SessionUtils
import app.account.UserInfoUtils
import app.study.mode.StudyMode2
import api.WordsApi
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.english.words.bean.FullCurrentPlan
import com.evdanix.english.words.bean.PersonalityPlanData

/**
 * Combines several word-study API calls into single results.
 */
class UnionAPIRepository private constructor(private val api: WordsApi) {

    companion object {

        val INSTANCE: UnionAPIRepository by lazy {
            UnionAPIRepository(WordsStudyRepository.getInstance())
        }
    }

    /**
     * Returns the model only when it failed, so the callers' `?.let { return ... }` exits early on
     * errors and falls through on success.
     */
    private fun <T> filterError(model: BaseModel<T>): BaseModel<T>? = if (model.isSuccess) null else model

    /**
     * Keeps state and stateInfo but drops resInfo, so a failure of one response type can be
     * returned as another, such as BaseModel<String>.
     */
    private fun <T, TR> copyState(model: BaseModel<T>) = BaseModel<TR>(null, model.state, model.stateInfo)

    suspend fun getCurrentPlan(): BaseModel<FullCurrentPlan> = fetchCurrentPlan(false)

    suspend fun fetchCurrentPlan(specificBook: Boolean): BaseModel<FullCurrentPlan> {
        val nordeRexApi = NordeRexRepository.INSTANCE
        // With specificBook false the current words book is read; with true, getWordsBook is used.
        val bookModel = if (!specificBook) nordeRexApi.getCurrentWordsBook() else nordeRexApi.getWordsBook()
        filterError(bookModel)?.let { return copyState(it) }

        val wordsBook = bookModel.resInfo
        val userId = UserInfoUtils.getUserId2()
        // A null book falls back to id 0 for the plan and target requests, and the result still
        // ends as the custom error below.
        val bookId = wordsBook?.id ?: 0
        val skuId = SessionUtils.getSkuId2(Utils.getApp())
        val planModel = api.findPlan(userId, bookId, skuId)
        filterError(planModel)?.let { return copyState(it) }

        val targetModel = api.getTargetDetail(
            bookId = bookId,
            uid = UserInfoUtils.getUserId2(),
            skuId = SessionUtils.getSkuId2(Utils.getApp())
        )
        filterError(targetModel)?.let { return copyState(it) }

        // Book and plan data must both be present, while a missing target text becomes an empty
        // string.
        val info = if (wordsBook != null && (planModel.resInfo) != null) {
            FullCurrentPlan(wordsBook, planModel.resInfo!!.preference, planModel.resInfo!!.wordNum, targetModel.resInfo?.text ?: "")
        } else null
        return if (info == null) {
            BaseModel(null, BaseModel.STATE_CUSTOM, "请求数据异常")
        } else BaseModel(info)

    }

    suspend fun savePersonalityPlan(planType: Int, studyMode: StudyMode2, planId: Long, personalityPlanData: PersonalityPlanData?): BaseModel<String> {

        val userId = UserInfoUtils.getUserId2()
        val skuId = SessionUtils.getSkuId2(Utils.getApp())
        val planModel = api.savePlan(userId, planId, planType, skuId)
        filterError(planModel)?.let { return copyState(it) }

        val preferenceModel = api.savePreferenceForSprint(
            uid = UserInfoUtils.getUserId2(),
            bookId = planId,
            skuId = SessionUtils.getSkuId2(Utils.getApp()),
            studyModeId = studyMode.code
        )
        filterError(preferenceModel)?.let { return copyState(it) }

        // Null plan data is sent as empty target text.
        val readyData = if (personalityPlanData != null) GsonUtils.toJson(personalityPlanData) else ""

        val targetModel = api.saveTarget(
            bookId = planId,
            uid = UserInfoUtils.getUserId2(),
            skuId = SessionUtils.getSkuId2(Utils.getApp()),
            text = readyData
        )
        filterError(targetModel)?.let { return copyState(it) }

        val nordeRexApi = NordeRexRepository.INSTANCE
        // The returned value is not used, so SUCCESS is returned whatever this call yields.
        nordeRexApi.getNordeRexId(planId)

        return BaseModel("SUCCESS")
    }

}
