/*
 * Builds a vocabulary study home screen. It shows learning progress, daily and seven-day counts, a
 * today-rank entry and a small-program card, plus buttons for the wrong-word book, strange-word
 * book, word list, smart review and two rush modes. The activity passes itself to a
 * WordsIndexPresenter as its WordsIndexView. onViewsReady wires the clicks and starts the
 * presenter's learning, rank and small-program loads, and the presenter reports back through the
 * update, show and open overrides below. Entry actions check network, login and, for smart review
 * and high-frequency rush, VIP state before jumping to another screen. Scrolling the content
 * raises a shadow under the top and title bars and swaps their background color past a fixed
 * distance.
 */
package com.evdanix.cet.activity.words.mission

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.cet.R
import com.evdanix.cet.activity.NViewBaseActivity
import com.evdanix.cet.activity.words.mission.helper.WordsSpeechRecognitionHelper
import com.evdanix.cet.activity.words.mission.presenter.WordsIndexPresenter
import com.evdanix.cet.activity.words.mission.view.WordsAlertDialog
import com.evdanix.cet.activity.words.mission.view.WordsIndexView
import com.evdanix.cet.activity.words.mission.view.WordsVoiceDownloadDialog
import com.evdanix.cet.activity.words.mission.view.WordsWrongBookOpenTypeSelectDialog
import com.evdanix.cet.db.dao.SkuManager
import com.evdanix.cet.entity.TestPaperEnum
import app.usetime.VipEntranceStats
import com.evdanix.cet.util.AppJumpHelper
import com.evdanix.cet.util.DateUtils
import app.helper.StringUtils2
import com.evdanix.cet.util.FileUtils
import app.util.SpUtils
import com.evdanix.cet.util.TypefaceHelper
import com.evdanix.cet.view.CetCircleProgressView
import vip.VipHelper
import com.evdanix.cet.vip.view.DredgeVipDialogFragment
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.library.duia_utils.NetworkUtils
import app.util.ToastUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.umeng.analytics.MobclickAgent
import duia.living.sdk.core.utils.LivingJumpAppUtils
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The activity is its own scroll listener; bindViewClicks registers it on the content scroll view
 * so onScrollChange can restyle the bars.
 */
class WordsIndexActivity : NViewBaseActivity(), NestedScrollView.OnScrollChangeListener,
    WordsIndexView {
    /**
     * topView and titleView always receive the same elevation and background in onScrollChange.
     * topView is also passed to ImmersionBar as the status bar view.
     */
    private lateinit var topView: View
    private lateinit var titleView: View
    private lateinit var currentProgressTV: TextView
    private lateinit var totalProgressTV: TextView
    private lateinit var todayLearnNumTV: TextView
    private lateinit var sevenDayLearnNumTV: TextView
    private lateinit var todayRankTV: TextView
    private lateinit var todayRankIV: ImageView
    private lateinit var studyProgressCCPV: CetCircleProgressView
    private lateinit var scrollView: NestedScrollView
    /**
     * These four views form one status area. Each showSmallProgram* state method makes exactly one
     * of them visible: the failure frame, the loading frame or the click view.
     */
    private lateinit var smallProgramLoadFailFL: FrameLayout
    private lateinit var smallProgramLoadingFL: FrameLayout
    private lateinit var smallProgramLoadFailSDV: SimpleDraweeView
    private lateinit var smallProgramClickV: View
    /**
     * Created with this activity as its view, so the presenter's results arrive through the
     * WordsIndexView overrides in this class.
     */
    private val presenter = WordsIndexPresenter(this)

    override fun readArguments(bundle: Bundle?){

    }


    override fun getLayoutId(): Int = R.layout.cet_activity_words_index


    override fun initLayout() {
    }

    /**
     * Every lateinit view field is assigned here. Reading one earlier, from initTypefaces,
     * bindViewClicks or onScrollChange, would throw UninitializedPropertyAccessException.
     */
    override fun bindViews() {
        topView = findViewById(R.id.cet_words_index_top_v)
        titleView = findViewById(R.id.cet_words_index_title_bar_fl)
        currentProgressTV = findViewById(R.id.cet_words_index_current_progress_tv)
        totalProgressTV = findViewById(R.id.cet_words_index_total_progress_tv)
        todayLearnNumTV = findViewById(R.id.cet_words_index_today_learn_num_tv)
        sevenDayLearnNumTV = findViewById(R.id.cet_words_index_7day_learn_num_tv)
        scrollView = findViewById(R.id.cet_words_content_nsv)

        studyProgressCCPV = findViewById(R.id.cet_words_index_progress_ccpv)
        todayRankTV = findViewById(R.id.cet_today_rank_tv)
        todayRankIV = findViewById(R.id.cet_today_rank_iv)
        smallProgramLoadFailFL = findViewById(R.id.cet_words_program_load_fail_fl)
        smallProgramLoadFailSDV = findViewById(R.id.cet_words_load_fail_sdv)
        smallProgramLoadingFL = findViewById(R.id.cet_words_program_loading_fl)
        smallProgramClickV = findViewById(R.id.cet_words_program_click_v)
    }

    override fun initEvents() {

    }

    /**
     * Besides the status bar setup, this applies the shared typeface to the four numeric
     * TextViews, so it depends on bindViews having assigned them.
     */
    override fun initTypefaces() {
        setupStatusBar()
        TypefaceHelper.getInstance().setTypeface(
            TypefaceHelper.getInstance().getTypeface(),
            currentProgressTV,
            todayLearnNumTV,
            totalProgressTV,
            sevenDayLearnNumTV
        )

    }

    /**
     * Each of the six streams keeps only the first click in any two-second window, so a double tap
     * opens one screen or dialog. compose(bindToLifecycle()) ties every subscription to the
     * activity lifecycle. The high-frequency start text and its cover image both lead to
     * checkRushAccess(true).
     */
    @SuppressLint("CheckResult")
    private fun bindRxClicks() {
        RxView.clicks(findViewById<TextView>(R.id.cet_words_wrong_book_tv))
            .throttleFirst(2, TimeUnit.SECONDS)
            .compose(bindToLifecycle())
            .subscribe {
                openWrongBook()
            }
        RxView.clicks(findViewById<TextView>(R.id.cet_words_strange_book_tv))
            .throttleFirst(2, TimeUnit.SECONDS)
            .compose(bindToLifecycle())
            .subscribe {
                openStrangeBook()
            }
        RxView.clicks(findViewById<TextView>(R.id.cet_words_book_tv))
            .throttleFirst(2, TimeUnit.SECONDS)
            .compose(bindToLifecycle())
            .subscribe {
                showVoiceDownloadDialog()
            }
        RxView.clicks(findViewById<TextView>(R.id.cet_words_smart_review_tv))
            .throttleFirst(2, TimeUnit.SECONDS)
            .compose(bindToLifecycle())
            .subscribe {
                checkSmartReviewVip()
            }
        RxView.clicks(findViewById<TextView>(R.id.cet_words_high_rush_start_tv))
            .throttleFirst(2, TimeUnit.SECONDS)
            .compose(bindToLifecycle())
            .subscribe {
                checkRushAccess(true)
            }
        RxView.clicks(findViewById<SimpleDraweeView>(R.id.cet_words_high_cover_sdv))
            .throttleFirst(2, TimeUnit.SECONDS)
            .compose(bindToLifecycle())
            .subscribe {
                checkRushAccess(true)
            }
    }

    /**
     * The Rx-throttled clicks are bound first. The outline rush views, the small-program frames
     * and the rank text then get plain listeners with no two-second throttle.
     */
    private fun bindViewClicks() {
        bindRxClicks()
        findViewById<TextView>(R.id.cet_words_outline_rush_start_tv)
            .setOnClickListener {
                checkRushAccess(false)
            }
        findViewById<SimpleDraweeView>(R.id.cet_words_rush_cover_sdv).setOnClickListener {
            checkRushAccess(false)
        }

        smallProgramLoadFailFL.setOnClickListener {
            presenter.reloadSmallProgram()
        }

        smallProgramClickV.setOnClickListener {
            openSmallProgram()
        }

        todayRankTV.setOnClickListener {
            openTodayRank()
        }

        scrollView.setOnScrollChangeListener(this)
    }

    /**
     * Reloads through presenter.refreshData. The first loads of learning, rank and small-program
     * data are started from onViewsReady instead.
     */
    override fun loadData() {
        presenter.refreshData()
    }

    /**
     * Click handlers are attached before the three presenter loads start.
     */
    override fun onViewsReady() {
        bindViewClicks()
        presenter.loadLearnData()
        presenter.loadRankData()
        presenter.loadSmallProgram()
    }

    /**
     * Example: current 120 and total 4000 show "120" and "4000", and the ring receives the same
     * pair with true as its third argument.
     */
    override fun updateProgress(currentProgress: Long, totalProgress: Long) {
        totalProgressTV.text = totalProgress.toString()
        currentProgressTV.text = currentProgress.toString()
        studyProgressCCPV.setProgress(currentProgress, totalProgress, true)
    }

    override fun updateTodayLearnNum(size: Long) {
        // Large counts are capped for display: 999 shows "999", while 1000 or more shows "999+".
        todayLearnNumTV.text = if (size <= 999) size.toString() else "999+"
    }

    /**
     * Applies the same 999 cap as the daily count.
     */
    override fun updateSevenDayLearnNum(size: Long) {
        sevenDayLearnNumTV.text = if (size <= 999) size.toString() else "999+"
    }

    override fun showTodayRank() {
        todayRankTV.visibility = View.VISIBLE
        todayRankIV.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE rather than GONE keeps the rank views' layout space, so neighbouring views do not
     * shift when the rank appears or disappears.
     */
    override fun hideTodayRank() {
        todayRankTV.visibility = View.INVISIBLE
        todayRankIV.visibility = View.INVISIBLE
    }

    /**
     * The text views are looked up on each call. num is inserted through a format string resource,
     * and the logo loads from url through the SimpleDraweeView.
     */
    override fun showSmallProgram(title: String, num: Int, function: String, url: String) {
        findViewById<TextView>(R.id.cet_words_program_title_tv).text = title
        findViewById<TextView>(R.id.cet_words_program_people_num_tv).text =
            getString(R.string.cet_words_program_people_num_format, num)
        findViewById<TextView>(R.id.cet_words_program_function_tv).text = function
        findViewById<SimpleDraweeView>(R.id.cet_words_program_logo_sdv)
            .setImageURI(url)
    }

    /**
     * Differs from showSmallProgramLoadFail only in the image placed in the failure frame.
     */
    override fun showSmallProgramNoNet() {
        smallProgramLoadFailSDV.setActualImageResource(R.drawable.cet_words_program_no_net)
        smallProgramLoadFailFL.visibility = View.VISIBLE
        smallProgramClickV.visibility = View.GONE
        smallProgramLoadingFL.visibility = View.GONE
    }

    override fun showSmallProgramLoadFail() {
        smallProgramLoadFailSDV.setActualImageResource(R.drawable.cet_words_program_load_fail)
        smallProgramLoadFailFL.visibility = View.VISIBLE
        smallProgramClickV.visibility = View.GONE
        smallProgramLoadingFL.visibility = View.GONE
    }

    /**
     * Leaves the failure image unchanged; only visibility switches to the loading frame.
     */
    override fun showSmallProgramLoading() {
        smallProgramLoadingFL.visibility = View.VISIBLE
        smallProgramClickV.visibility = View.GONE
        smallProgramLoadFailFL.visibility = View.GONE
    }

    override fun showSmallProgramReady() {
        smallProgramClickV.visibility = View.VISIBLE
        smallProgramLoadFailFL.visibility = View.GONE
        smallProgramLoadingFL.visibility = View.GONE
    }

    /**
     * Closes this screen only when both the request code and the result code match the pair
     * checked here. Any other result is left to the super call alone.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10108 && resultCode == 10109) {
            finish()
        }
    }

    /**
     * Logs an analytics event named from the prefix plus the current SKU id, then requires login.
     * If the login check fails, nothing else happens.
     */
    private fun showVoiceDownloadDialog() {
        //友盟统计
        MobclickAgent.onEvent(
            mContext,
            "cihuibiao_" + SkuManager.getInstance().getSkuId(false)
        )
        if (!AppJumpHelper.requireLogin(this, true, "r_tikuscbzc_tikuregister")) {
            return
        }
        val dir = File(FileUtils.getRootPath() + "speechAll/mp3/")
        // listFiles gives null when the directory is missing or is not a directory. The null case
        // is handled the same as an empty folder.
        val files = dir.listFiles()
        //本地已有语音文件、无网络或当天已记录过下载时,直接进入词汇表
        if (!(files == null || files.isEmpty()) ||
            !NetworkUtils.isNetworkAvailable(this) ||
            DateUtils.formatDate(SpUtils.getLong(mContext, "downloadSpeech", 0)) ==
            DateUtils.formatDate(System.currentTimeMillis())
        ) {
            // On this path no dialog appears. The date check compares formatted dates of the
            // stored downloadSpeech time (0 when unset) and of now, so a download recorded at any
            // time earlier on the same calendar day counts.
            LivingJumpAppUtils.shutLivingActivity()
            AppJumpHelper.getInstance().toWordsList(this)
            return
        }
        // Reached only with a network connection, no local audio files and no download recorded
        // today.
        WordsVoiceDownloadDialog.newInstance().show(supportFragmentManager, "WordsVoiceDownloadDialog")
    }

    /**
     * Uses checkLoginState, while the wrong-book, word-list and rush paths use requireLogin with a
     * registration tag.
     */
    private fun openStrangeBook() {
        if (AppJumpHelper.checkLoginState(this, true)) {
            presenter.openStrangeBook()
        }
    }

    /**
     * The helper release and shutLivingActivity come before the jump, the same sequence as in
     * openReview and startRush.
     */
    override fun openBook() {
        WordsSpeechRecognitionHelper.release()
        LivingJumpAppUtils.shutLivingActivity()
        AppJumpHelper.getInstance().toStrangeWords(this)
    }

    /**
     * Shows a WordsAlertDialog built from a message string and the left button text.
     */
    override fun showNoNewWordsAlert() {
        val msg = getString(R.string.word_all_newnoyet)
        val leftBtn = getString(R.string.word_nostudy)
        WordsAlertDialog.newInstance(msg, leftBtn)
            .show(supportFragmentManager, WordsAlertDialog::class.java.name)
    }

    /**
     * Network is checked first, with a toast and early return when offline. Login comes next, and
     * only then the asynchronous VIP check.
     */
    private fun checkSmartReviewVip() {
        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
            ToastUtils2.showResToast(applicationContext, R.string.net_error_tip)
            return
        }
        if (AppJumpHelper.checkLoginState(this, true)) {
            // Inside the callback, an unfetched VIP state is reported as a load failure before the
            // flag is read. A false value is therefore never mistaken for non-VIP when the state
            // is unknown.
            VipHelper.manager.checkIsVip {
                if (!VipHelper.isStateFetched()) {
                    ToastUtils2.showResToast(applicationContext, R.string.cet_load_failure_please_retry)
                    return@checkIsVip
                }
                if (!it) {
                    // Non-VIP users record a purchase-entrance click tagged "_2" and get the VIP
                    // purchase dialog. VIP users continue through presenter.openSmartReview.
                    VipEntranceStats().onBuyEntranceClicked(applicationContext, "_2")
                    DredgeVipDialogFragment().show(
                        supportFragmentManager,
                        DredgeVipDialogFragment::class.java.name
                    )
                } else {
                    presenter.openSmartReview()
                }
            }
        }
    }

    override fun openReview(reviewType: TestPaperEnum.ReviewType) {
        WordsSpeechRecognitionHelper.release()
        LivingJumpAppUtils.shutLivingActivity()
        AppJumpHelper.toWordsReview(mContext, reviewType)
    }

    override fun showNoLearnAlert() {
        val msg = getString(R.string.word_zn_remind_learn_yet)
        val leftBtn = getString(R.string.word_nogo)
        WordsAlertDialog.newInstance(msg, leftBtn)
            .show(supportFragmentManager, WordsAlertDialog::class.java.name)
    }

    /**
     * Offline users get a toast, and a failed login check stops the flow. Example: the outline
     * buttons pass false and go straight to startRush without any VIP check. The high-frequency
     * buttons pass true and need VIP; non-VIP users record an entrance click tagged "_1" and see
     * the purchase dialog.
     */
    private fun checkRushAccess(isHighFrequency: Boolean) {
        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
            ToastUtils2.showResToast(applicationContext, R.string.net_error_tip)
            return
        }
        if (!AppJumpHelper.requireLogin(this, true, "r_cgbsczc_tikuregister")) {
            return
        }
        if (!isHighFrequency) {
            startRush(isHighFrequency)
            return
        }
        VipHelper.manager.checkIsVip {
            if (!VipHelper.isStateFetched()) {
                ToastUtils2.showResToast(applicationContext, R.string.cet_load_failure_please_retry)
                return@checkIsVip
            }
            if (!it && isHighFrequency) {
                VipEntranceStats().onBuyEntranceClicked(applicationContext, "_1")
                DredgeVipDialogFragment().show(
                    supportFragmentManager,
                    DredgeVipDialogFragment::class.java.name
                )
            } else {
                startRush(isHighFrequency)
            }
        }
    }

    /**
     * isHighFrequency is passed through unchanged to choose which rush mode AppJumpHelper opens.
     */
    private fun startRush(isHighFrequency: Boolean) {
        WordsSpeechRecognitionHelper.release()
        LivingJumpAppUtils.shutLivingActivity()
        AppJumpHelper.toWordsRush(mContext, isHighFrequency)
    }

    /**
     * Uses this class's checkLogin, a plain user-id test, instead of the AppJumpHelper login
     * helpers. The analytics event is sent only once that test passes.
     */
    private fun openTodayRank() {
        if (checkLogin()) {
            //友盟统计
            MobclickAgent.onEvent(
                mContext,
                StringUtils2.concat(
                    "yingxiongb_",
                    SkuManager.getInstance().getSkuId(false).toString()
                )
            )
            LivingJumpAppUtils.shutLivingActivity()
            AppJumpHelper.toTodayRank(this)
        }
    }

    /**
     * The analytics event fires only after login succeeds. The presenter then takes over the
     * wrong-book opening.
     */
    private fun openWrongBook() {
        if (AppJumpHelper.requireLogin(this, true, "r_ccbzc_tikuregister")) {
            MobclickAgent.onEvent(
                mContext, StringUtils2.concat(
                    "cuocifx_",
                    SkuManager.getInstance().getSkuId(false).toString()
                )
            )
            presenter.openWrongBook()
        }
    }

    override fun showWrongBookTypeSelect() {
        WordsWrongBookOpenTypeSelectDialog.newInstance().show(supportFragmentManager, "")
    }

    /**
     * Uses the same left button text as showNoLearnAlert, with a different message.
     */
    override fun showNoWrongAlert() {
        val msg = getString(R.string.word_nowrong)
        val leftBtn = getString(R.string.word_nogo)
        WordsAlertDialog.newInstance(msg, leftBtn)
            .show(supportFragmentManager, WordsAlertDialog::class.java.name)
    }

    /**
     * Here the jump comes before shutLivingActivity, the reverse of the other navigation methods.
     */
    private fun openSmallProgram() {
        AppJumpHelper.toSmallProgram(this)
        LivingJumpAppUtils.shutLivingActivity()
    }
    /**
     * A user id of 0 is treated as logged out. It sends the user to the login screen and returns
     * false, so callers skip their action.
     */
    private fun checkLogin(): Boolean {
        if (UserHelper.USERID == 0) {
            AppJumpHelper.toLogin(this)
            return false
        }
        return true
    }

    companion object {

        /**
         * Converted from dp to pixels once, when the companion is initialized, using the display
         * metrics available at that time.
         */
        private val SCROLL_ELEVATION_RANGE = SizeUtils.dp2px(20f).toFloat()

        private var BACKGROUND_SWITCH_SCROLL_Y = SizeUtils.dp2px(120f).toFloat()//切换背景时的滑动范围
        private var MAX_ELEVATION = SizeUtils.dp2px(4f).toFloat()//最大阴影范围

    }


    override fun initData() {

    }

    /**
     * Example at a density of 2: the range is 40px and the maximum is 8px. scrollY 10 gives 10 /
     * 40 * 8 = 2px, and anything above 40 gives 8px. Int divided by Float yields a Float, so the
     * partial shadow is fractional, not truncated.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val elevation = when {
            //不大于0:没有阴影
            scrollY <= 0 -> 0F
            //大于SCROLL_ELEVATION_RANGE:最大阴影
            scrollY > SCROLL_ELEVATION_RANGE -> MAX_ELEVATION
            //大于零未超过最大值:逐渐显示阴影
            else -> scrollY / SCROLL_ELEVATION_RANGE * MAX_ELEVATION
        }
        ViewCompat.setElevation(topView, elevation)
        ViewCompat.setElevation(titleView, elevation)
        // With the same density of 2, the switch happens once scrollY passes 240px and reverts
        // when scrolling back to 240px or less.
        if (scrollY > BACKGROUND_SWITCH_SCROLL_Y) {
            topView.setBackgroundResource(R.color.cet_color28)
            titleView.setBackgroundResource(R.color.cet_color28)
        } else {
            topView.setBackgroundResource(R.color.cet_color50)
            titleView.setBackgroundResource(R.color.cet_color50)
        }
    }

    /**
     * Makes the status bar transparent with dark icons and disables navigation bar handling.
     * topView's id is passed as the status bar view. The ImmersionBar instance is kept in the
     * inherited immersionBar field.
     */
    fun setupStatusBar() {
        immersionBar = ImmersionBar.with(this)
        immersionBar.keyboardMode(0).statusBarDarkFont(true, 0.2f).navigationBarEnable(false).fullScreen(false).transparentStatusBar().statusBarView(R.id.cet_words_index_top_v).init()
    }

    /**
     * The View parameter gives this method a click-handler signature; it simply closes the
     * activity.
     */
    fun finish(v: View) {
        finish()
    }
}
