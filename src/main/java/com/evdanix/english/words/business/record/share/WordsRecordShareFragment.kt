/*
 * Builds a check-in share screen. Once the activity is created, it moves the header controls below
 * the status bar, renders three counters from the navigation arguments plus today's day, month and
 * year, and then asks the presenter for share content. The WordsRecordShareView callbacks drive
 * the loading layout and switch between two back-icon drawables. showShare fills the English and
 * Chinese sentences and the background image, and only then wires the share button. Tapping share
 * snapshots needShareLayout through ShareHelper2 and hands the result to ShareUtil, while the
 * Disposable received in onSubscribe is kept until onDestroyView disposes it.
 */
package com.evdanix.english.words.business.record.share

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.SuperscriptSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.blankj.utilcode.util.BarUtils
import com.evdanix.arch.base.TrackFragment
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.english.words.R
import com.evdanix.library.share.selfshare.ShareUtil
import com.facebook.drawee.view.SimpleDraweeView
import app.words.share.ShareHelper2
import app.words.share.WordsRecordSharePresenter
import app.words.share.WordsRecordShareView
import font.FontHelper
import io.reactivex.disposables.Disposable
import share.ShareBuilder
import java.text.SimpleDateFormat
import java.util.Date

/**
 *    打卡分享界面
 */
class WordsRecordShareFragment : TrackFragment(), WordsRecordShareView {
    /**
     * mvp pre
     */
    val presenter: WordsRecordSharePresenter = WordsRecordSharePresenter(this)
    /**
     * 加载布局
     */
    var loadingLayout: CetLoadingLayout? = null
        private set
    /**
     * 分享信息背景view
     */
    private var shareInfoBgView: View? = null
    /**
     * 英文语句tv
     */
    private var enSentenceTv: TextView? = null
    /**
     * 中文语句tv
     */
    private var zhSentenceTv: TextView? = null
    /**
     * 背景图片
     */
    private var backgroundImage: SimpleDraweeView? = null
    /**
     * 实际分享的布局
     */
    var needShareLayout: View? = null
        private set
    /**
     * 返回按钮
     */
    private var backBtn: SimpleDraweeView? = null

    /**
     * Only the most recent subscription passed to onSubscribe is kept, and that is the one
     * onDestroyView disposes.
     */
    private var disposable: Disposable? = null

    /**
     * Keys are the two-digit, zero-padded month that the "MM" pattern in updateStatsViews
     * produces, so the month part "07" is shown as "Jul.".
     */
    private val monthNames = mapOf(
            "01" to "Jan.",
            "02" to "Feb.",
            "03" to "Mar.",
            "04" to "Apr.",
            "05" to "May.",
            "06" to "Jun.",
            "07" to "Jul.",
            "08" to "Aug.",
            "09" to "Sep.",
            "10" to "Oct.",
            "11" to "Nov.",
            "12" to "Dec."
    )

    /**
     * Read lazily from the fragment's arguments through WordsRecordShareFragmentArgs.fromBundle on
     * first access, so any counter missing from the bundle arrives as 0.
     */
    val args by navArgs<WordsRecordShareFragmentArgs>()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.words_fragment_record_share, container, false)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The height in pixels is applied to three views: the back button's top margin is replaced
        // by it, while the share button and the date block get it added to the margin already set
        // in the layout.
        val statusBarHeight = BarUtils.getStatusBarHeight()
        backBtn = view?.findViewById(R.id.back_btn)
        (backBtn!!.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.topMargin = statusBarHeight
        }.also {
            // Assigning layoutParams back to the view makes it request a new layout with the
            // changed margin.
            backBtn!!.layoutParams = it
        }
        // The !! throws if the view or the share button cannot be found.
        getView()?.findViewById<SimpleDraweeView>(R.id.share_btn)!!.apply {
            this.layoutParams = (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.topMargin += statusBarHeight
            }
        }
        getView()?.findViewById<LinearLayout>(R.id.words_record_share_date_layout)!!.apply {
            this.layoutParams = (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.topMargin += statusBarHeight
            }
        }
        backBtn?.setOnClickListener { navigateBack(this, it) }
        shareInfoBgView = getView()?.findViewById(R.id.click_share_info_bg_view)
        enSentenceTv = getView()?.findViewById(R.id.words_record_share_sentence_en_tv)
        zhSentenceTv = getView()?.findViewById(R.id.words_record_share_sentence_cn_tv)
        backgroundImage = getView()?.findViewById(R.id.words_record_share_bg_sdv)
        needShareLayout = getView()?.findViewById(R.id.words_record_share_need_share_layout)
        // Runs before the request starts, so the counters and the date are visible while the share
        // content is still loading.
        updateStatsViews()
        // Looked up before requestShareInfo, so any loading callback triggered by the request
        // finds the layout set.
        loadingLayout = getView()?.findViewById(R.id.click_share_loading_layout)
        presenter.requestShareInfo()
    }
    /**
     * 界面一些统计显示的数字初始化以及展示
     */
    @SuppressLint("SimpleDateFormat")
    private fun updateStatsViews() {
        // All three counters default to 0 when the navigation arguments lack them.
        val todayStudyNum = args.todayStudyNum
        val allStudyNum = args.allStudyNum
        val allClockNumOfDay = args.allClockNumOfDay
        val dayText = getString(R.string.words_day_text)
        val numText = getString(R.string.words_num_text2)
        // apply runs on the nullable lookup result, hence this?.; the bold typeface is applied
        // before setStatText sets the text.
        val tvContinuousDay = view?.findViewById<TextView>(R.id.continuous_clock_day_tv).apply {
            this?.typeface = FontHelper.getLazyInstance().value.proBoldTypeface }
        tvContinuousDay?.run {
            setStatText(this, todayStudyNum, numText)
        }
        val tvAllStudyNum = view?.findViewById<TextView>(R.id.all_study_num_tv).apply {
            this?.typeface = FontHelper.getLazyInstance().value.proBoldTypeface }
        tvAllStudyNum?.run {
            setStatText(this, allStudyNum, numText)
        }
        val tvAllClockDay = view?.findViewById<TextView>(R.id.all_clock_day_tv).apply {
            this?.typeface = FontHelper.getLazyInstance().value.proBoldTypeface }
        tvAllClockDay?.run {
            setStatText(this, allClockNumOfDay, dayText)
        }
        val tvEnMonth = view?.findViewById<TextView>(R.id.words_record_share_en_month_tv)
        val tvNumDay = view?.findViewById<TextView>(R.id.words_record_share_num_day_tv).apply {
            this?.typeface = FontHelper.getLazyInstance().value.proBoldTypeface }
        val tvYear = view?.findViewById<TextView>(R.id.words_record_share_year_tv).apply {
            this?.typeface = FontHelper.getLazyInstance().value.proBoldTypeface }
        // Formatted with the default locale and time zone; splitting on "-" gives year at index 0,
        // month at index 1 and day at index 2, each zero-padded.
        val currentYearMonth = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val list = currentYearMonth.split("-")
        tvNumDay?.text = list[2]
        tvYear?.text = list[0]
        tvEnMonth?.text = monthNames[list[1]]
    }

    /**
     * Called only from showShare, so the share button does nothing until content has arrived, and
     * every later showShare replaces the click listener with a fresh ShareHelper2.
     */
    private fun setupShareButton() {
        val WordsRecordShareFragmentModule = ShareHelper2()
        view?.findViewById<SimpleDraweeView?>(R.id.share_btn)?.apply {
            setOnClickListener { shareRecord(WordsRecordShareFragmentModule, this@WordsRecordShareFragment, it) }
        }
    }


    /**
     * saveViewShot captures needShareLayout, and its return value becomes the ShareBuilder text
     * passed to ShareUtil. requireContext throws if the fragment is no longer attached when the
     * button is tapped.
     */
    private fun shareRecord(WordsRecordShareFragmentModule: ShareHelper2, fragment: WordsRecordShareFragment, view: View) {
        val s = WordsRecordShareFragmentModule.saveViewShot(fragment.requireContext(), fragment.needShareLayout)
        val shareBuilder = ShareBuilder().setText(s)
        ShareUtil.shareWith(fragment.requireContext(), shareBuilder)
    }


    private fun navigateBack(fragment: WordsRecordShareFragment, view: View){
        // navigateUp pops this destination and returns to the previous one in the navigation
        // graph.
        fragment.findNavController().navigateUp()
    }


    /**
     * 创建数字跟单位文本显示的方法
     */
    private fun setStatText(view: TextView, num: Int, unit: String) {
        // A value of 12345 is capped and shown as "9999" plus a bold superscript "+" at 12dp,
        // followed directly by the unit at 12dp. A value of 42 is shown as "42", then a 25dp
        // space, then the unit at 12dp. The digits themselves keep the TextView's own size and
        // typeface.
        if (num > 9999) {
            view.text = SpannableStringBuilder().append(9999.toString()).append(SpannableString("+").apply {
                this.setSpan(
                        SuperscriptSpan(),
                        0,
                        this.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The true flag makes the size density-independent pixels rather than raw pixels.
                this.setSpan(AbsoluteSizeSpan(12, true), 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                this.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        this.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }).append(SpannableString(unit).apply { this.setSpan(AbsoluteSizeSpan(12, true), 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) })
        } else {
            view.text = SpannableStringBuilder().append(num.toString()).append(SpannableString(" ").apply { this.setSpan(AbsoluteSizeSpan(25, true), 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }).append(SpannableString(unit).apply { this.setSpan(AbsoluteSizeSpan(12, true), 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) })
        }
    }


    /**
     * Both showError and showNoNetwork call this, so the loading layout is made clickable and
     * enabled again after each failure. The retry action then re-requests and immediately makes
     * the layout non-clickable and disabled until the next failure runs this again.
     */
    private fun setupLoadingRetry() {
        loadingLayout?.apply {
            this.isClickable = true
        }
        loadingLayout?.apply {
            this.isEnabled = true
        }
        loadingLayout?.setRetryAction {
            presenter.requestShareInfo()
            loadingLayout?.isClickable = false
            loadingLayout?.isEnabled = false
        }
    }

    override fun showLoading() {
        /**
         * 显示加载中
         */
        loadingLayout?.showLoading()
        // The _black back icon is shown while the loading layout covers the screen (loading,
        // error, no network), and hideLoading switches back to the other drawable. showNoInfo
        // leaves the icon unchanged.
        backBtn?.setActualImageResource(R.drawable.words_record_share_back_icon_black)
    }

    fun provideActivity(): Activity? {
        // requireActivity throws when the fragment is not attached, so this never actually returns
        // null despite the nullable type.
        return this.requireActivity()
    }

    override fun hideLoading() {
        /**
         * 隐藏加载中
         */
        backBtn?.setActualImageResource(R.drawable.words_record_share_back_icon)
        loadingLayout?.onSuccess()
    }

    override fun showError() {
        /**
         * 展示接口异常
         */
        loadingLayout?.onError(null)
        setupLoadingRetry()
        backBtn?.setActualImageResource(R.drawable.words_record_share_back_icon_black)
    }

    override fun showNoInfo() {
        /**
         * 展示无数据
         */
        loadingLayout?.showEmpty()
    }

    override fun showNoNetwork() {
        /**
         * 展示无网络
         */
        backBtn?.setActualImageResource(R.drawable.words_record_share_back_icon_black)
        loadingLayout?.onDisconnect()
        setupLoadingRetry()
    }

    override fun onSubscribe(disposable: Disposable) {
        this.disposable = disposable
    }

    override fun showShare(share: WordsRecordShare?) {
        /**
         * 界面展示分享文案跟相应的背景
         */
        shareInfoBgView?.setBackgroundResource(R.drawable.words_record_share_clock_info_bg)
        // The success background view is looked up on each call, because no field holds it.
        getView()?.findViewById<View>(R.id.success_bg_view)?.setBackgroundResource(R.color.words_record_activity_load_success_bg)

        enSentenceTv?.text = share?.enSentence
        zhSentenceTv?.text = share?.zhSentence
        // share may be null, in which case the sentence views are cleared and a null cover is
        // passed through HttpUrlUtils before reaching the image view.
        val s1 = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(share?.cover)
        backgroundImage?.setImageURI(s1)
        // The share button is wired only once content is on screen, so the snapshot includes the
        // sentences and the background.
        setupShareButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops a pending request from delivering results to views that have
        // already been destroyed.
        disposable?.dispose()
    }
}
