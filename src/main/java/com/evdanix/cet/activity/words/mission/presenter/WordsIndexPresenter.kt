package com.evdanix.cet.activity.words.mission.presenter

import app.config.OnlineConfigManager
import app.words.cache.WordsStudyRepository
import cet.date.ConfigExtKt
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.activity.words.mission.view.WordsIndexView
import com.evdanix.cet.db.DbManager
import com.evdanix.cet.db.dao.SkuManager
import com.evdanix.cet.db.dao.WordRecordManager
import com.evdanix.cet.entity.TestPaperEnum
import com.evdanix.cet.entity.WordMission
import com.evdanix.cet.entity.WordStateTable
import com.evdanix.cet.http.ApiClient
import com.evdanix.library.duia_utils.NetworkUtils
import com.lidroid.xutils.db.sqlite.Selector
import com.lidroid.xutils.exception.DbException
import duia.duiaapp.login.core.helper.LoginHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The legacy words home: the learner's progress through the word book and the words learned today
 * and in the last seven days (from the word store), the learner's place on the hero board, the
 * small program's word book, and which book or review the entries open.
 */
class WordsIndexPresenter(private val view: WordsIndexView) {
    private val scope = MainScope()

    fun refreshData() {
        loadLearnData()
    }

    /** Learned words of the book, of today and of the last seven days (today included). */
    fun loadLearnData() {
        val total = try {
            DbManager.getWordDb().count(Selector.from(WordMission::class.java))
        } catch (e: DbException) {
            0L
        }
        view.updateProgress(WordRecordManager.getInstance().learnedCount.toLong(), total)
        val sku = SkuManager.getInstance().getSku(false)
        view.updateTodayLearnNum(WordRecordManager.getInstance().getTodayCount(sku))
        view.updateSevenDayLearnNum(WordRecordManager.getInstance().getWeekCount(sku))
    }

    /** The rank line shows once the learner has a place on the hero board. */
    fun loadRankData() {
        if (!LoginHelper.getInstance().isLogin) {
            view.hideTodayRank()
            return
        }
        ApiClient.getService().getWordsRankMySelfInfo(SkuManager.getInstance().getSkuId(false), 1,
                LoginHelper.getInstance().userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it?.resInfo != null && it.resInfo.rank > 0) view.showTodayRank() else view.hideTodayRank()
                }, { view.hideTodayRank() })
    }

    /** The small program's word book (the book the online config names). */
    fun loadSmallProgram() {
        if (!NetworkUtils.isNetworkAvailable(Utils.getApp())) {
            view.showSmallProgramNoNet()
            return
        }
        view.showSmallProgramLoading()
        scope.launch {
            val book = try {
                WordsStudyRepository.getInstance()
                        .findWordsBookById(ConfigExtKt.getConfigLong(OnlineConfigManager.getInstance()))?.resInfo
            } catch (e: Exception) {
                null
            }
            if (book == null) {
                view.showSmallProgramLoadFail()
            } else {
                view.showSmallProgram(book.name, book.studyNumber, book.wordNumber.toString(), book.cover)
                view.showSmallProgramReady()
            }
        }
    }

    fun reloadSmallProgram() {
        loadSmallProgram()
    }

    fun openStrangeBook() {
        if (states("isnew", 1).isEmpty()) view.showNoNewWordsAlert() else view.openBook()
    }

    fun openWrongBook() {
        if (states("iswrong", 1).isEmpty()) view.showNoWrongAlert() else view.showWrongBookTypeSelect()
    }

    /**
     * Words learned but not yet reviewed come first; while words of the book are still unlearned
     * no later round opens; then the words reviewed once, then twice; at the end the whole review.
     */
    fun openSmartReview() {
        val total = try {
            DbManager.getWordDb().count(Selector.from(WordMission::class.java))
        } catch (e: DbException) {
            0L
        }
        when {
            states("review_state", 0).isNotEmpty() -> view.openReview(TestPaperEnum.ReviewType.zero)
            WordRecordManager.getInstance().learnedCount < total -> view.showNoLearnAlert()
            states("review_state", 1).isNotEmpty() -> view.openReview(TestPaperEnum.ReviewType.first)
            else -> view.openReview(TestPaperEnum.ReviewType.second)
        }
    }

    private fun states(column: String, value: Int): List<WordStateTable> =
            WordRecordManager.getInstance().findStates(LoginHelper.getInstance().userId,
                    SkuManager.getInstance().getSku(false), column, value)
}
