/*
 * Holds the state behind a words home screen. It fetches a newbie check, the words index, the
 * current plan and a configured words book through repositories, inside coroutines started by
 * launchWithLoading, and exposes the results as read-only LiveData. loadIndex is the entry point,
 * and refreshIndex repeats only the newbie and index steps once an index is already held. Several
 * LiveData fields are set and then reset at once, so they act as one-shot events. A scroll
 * listener turns the scroll offset into a count and a progress value.
 */
package com.evdanix.english.words.business.index

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.WordsApi
import app.account.SessionUtils
import app.account.UserInfoUtils
import app.config.OnlineConfigManager
import app.network.RequestStateHolder
import app.network.ToastingStatePoster
import response.checkResponse
import app.resource.LoadResult
import app.resource.RequestStatePoster
import com.blankj.utilcode.util.SizeUtils
import app.viewmodel.launchWithLoading
import app.words.cache.UnionAPIRepository
import app.words.cache.NordeRexRepository
import app.words.cache.WordsStudyRepository
import cet.date.ConfigExtKt
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.cet.smallprogram.SmallProgramWordsBook
import com.evdanix.english.words.bean.WordsIndexWrapper
import com.evdanix.english.words.business.global.SPViewModel
import kotlinx.coroutines.Job

class WordsIndexViewModel : ArchViewModel() {

    /**
     * Holds the coroutine of the latest loadIndex or refreshIndex run; loadBook, loadPlan and
     * prepareStudy are not tracked here.
     */
    private var job: Job? = null

    /**
     * Pixel values converted from dp, so they depend on screen density; onScroll uses both to
     * scale the progress.
     */
    val scrollThreshold = SizeUtils.dp2px(110f)
    val progressStep = SizeUtils.dp2px(2f)

    private val spViewModel = SPViewModel.lazyViewModel()

    /**
     * Starts in the loading state, so observers see loading before loadIndex, which posts through
     * it, has run.
     */
    val bookRepository: RequestStatePoster by lazy {
        val default = LoadResult.loading()
        RequestStateHolder(default)
    }
    val indexRepository: RequestStatePoster by lazy {
        RequestStateHolder()
    }
    val planRepository: RequestStatePoster by lazy {
        ToastingStatePoster.Companion.create(RequestStateHolder())
    }

    val progressLiveData by lazy { MutableLiveData(0f) }
    val refreshTrigger = MutableLiveData(false)
    val loadingState = MutableLiveData(false)

    private fun onScroll(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        countLiveData.value = scrollY
        // Progress grows linearly with no cap. With a density of 3, the threshold is 330 px and
        // the step is 6 px, so scrollY 165 gives 3 and scrollY 660 gives 12.
        progressLiveData.value = progressStep * (scrollY.toFloat() / scrollThreshold)
    }

    /**
     * Attach this to the screen's NestedScrollView; each scroll change is forwarded to onScroll.
     */
    val scrollListener = NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
        onScroll(v, scrollX, scrollY, oldScrollX, oldScrollY)
    }

    private val wordsIndexLiveData by lazy { MutableLiveData<WordsIndexWrapper>() }
    private val bookLiveData by lazy { MutableLiveData<SmallProgramWordsBook>() }
    private val countLiveData by lazy { MutableLiveData(0) }
    private val expiredLiveData by lazy { MutableLiveData<Boolean?>(null) }
    private val personalityLiveData by lazy { MutableLiveData(false) }

    fun loadIndex() {
        if (job?.isActive == false) job?.cancel()
        // The newbie check, the index fetch and loadPlan run in that order in one coroutine
        // reported through bookRepository, so the plan request starts only after the index has
        // been set.
        job = launchWithLoading(bookRepository) {
            val planId = SessionUtils.getSkuId2(Utils.getApp())
            // Observers of showPlan get the newbie result (a newbie is sent to the plan page), then
            // null straight after, so each load delivers it once.
            expiredLiveData.value = WordsStudyRepository.getInstance().isNewbie(
                    UserInfoUtils.getUserId2(),
                    WordsApi.Constant.value,
                    planId).checkResponse().resInfo
            expiredLiveData.value = null
            NordeRexRepository.INSTANCE.getWordsIndex().checkResponse().resInfo
                    ?.let { wordsIndexLiveData.value = WordsIndexWrapper(it) }
            loadPlan()
        }
        // Started outside job, so the book request runs alongside the index coroutine and is not
        // tracked or replaced by it.
        loadBook()
    }

    fun loadBook() {
        // Reports through indexRepository, and the book id comes from online configuration; a null
        // response sets bookLiveData to null.
        launchWithLoading(indexRepository) {
            bookLiveData.value = WordsStudyRepository.getInstance()
                    .findWordsBookById(ConfigExtKt.getConfigLong(OnlineConfigManager.getInstance()))?.resInfo
        }
    }

    fun refreshIndex() {
        if (job?.isActive == false) job?.cancel()

        // When no index is held yet, this falls back to the full loadIndex, which also loads the
        // book and the plan.
        wordsIndexLiveData.value ?: run {
            loadIndex()
            return
        }

        // Repeats only the newbie check and the index fetch; loadPlan and loadBook are not called
        // on this path. State goes through a toasting wrapper around planRepository.
        job = launchWithLoading(ToastingStatePoster.Companion.create(planRepository)) {
            val planId = SessionUtils.getSkuId2(Utils.getApp())
            expiredLiveData.value = WordsStudyRepository.getInstance().isNewbie(
                    UserInfoUtils.getUserId2(),
                    WordsApi.Constant.value,
                    planId).checkResponse().resInfo
            expiredLiveData.value = null
            NordeRexRepository.INSTANCE.getWordsIndex().checkResponse().resInfo
                    ?.let { wordsIndexLiveData.value = WordsIndexWrapper(it) }
        }
    }

    fun loadPlan() {
        // Launched without a state poster and without checkResponse, unlike prepareStudy.
        launchWithLoading {
            personalityLiveData.value = (UnionAPIRepository.INSTANCE
                    .getCurrentPlan().resInfo)?.personalityPlanData?.isExpired()
            // A null or false result stays as set; only true is reset.
            if (personalityLiveData.value == true) personalityLiveData.value = false
        }
    }

    /**
     * Continue studying: with a current plan the study page opens (refreshTrigger), without one
     * the plan page does (loadingState). Both are one-shot pulses.
     */
    fun prepareStudy() {
        launchWithLoading(planRepository) {
            // Here the response passes through checkResponse before the plan is read.
            val plan = UnionAPIRepository.INSTANCE.getCurrentPlan().checkResponse().resInfo
            if (plan != null) {
                pulseRefresh()
            } else {
                loadingState.value = true
                loadingState.value = false
            }
        }
    }

    // Emits a one-shot true, then resets to false
    fun pulseRefresh() {
        refreshTrigger.value = true
        refreshTrigger.value = false
    }

    /**
     * Read-only views of the private LiveData, so screens observe these but cannot set them.
     */
    val wordsIndex: LiveData<WordsIndexWrapper>
        get() = wordsIndexLiveData

    val book: LiveData<SmallProgramWordsBook>
        get() = bookLiveData

    val count: LiveData<Int>
        get() = countLiveData

    val showPlan: LiveData<Boolean?>
        get() = expiredLiveData

    /** The personality plan has expired (true once, then false). */
    val expired: LiveData<Boolean>
        get() = personalityLiveData

    /**
     * These return the same instances as the lazy properties above.
     */
    val bookRepositoryValue: RequestStatePoster
        get() = bookRepository

    val indexRepositoryValue: RequestStatePoster
        get() = indexRepository

    val planRepositoryValue: RequestStatePoster
        get() = planRepository
}
