/*
 * Shows a study report for one word book and decides where the user goes next. On activity
 * creation it attaches the wrong-words adapter, sets up the ad image and retry actions, and starts
 * observing the view model. Only then does it ask the view model to load the report and the goods
 * offer. Three LiveData streams drive the screen. The report fills the study-day text, wires the
 * buttons and re-evaluates the recommendation card. The wrong-word list either resizes the list or
 * swaps in a placeholder. Goods data also paints the recommendation card, so whichever of report
 * or goods arrives last decides what that card shows.
 */
package com.evdanix.english.words.business.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.cet.http.bean.WordsReport
import com.evdanix.cet.http.bean.WordsReportWrong
import com.evdanix.cet.http.bean.ketang.Goods
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.business.guide.wx.AutoSizeSDV
import com.facebook.drawee.view.SimpleDraweeView
import app.words2.BindingVariables
import app.viewmodel.setOnClickCallback
import app.binding.DataBindingConfig
import navigation.ReportDirections
import app.navigation.NavigatorHolder
import app.nav.safe.NavControllerExtKt
import app.study.mode.StudyMode2

class WordsReportFragment :
    ArchDBFragment() {

    /**
     * Fragment-scoped view model that supplies the report, wrong-word and goods LiveData, plus the
     * studyProgress read by the continue button.
     */
    val viewModel: WordsReportFragmentViewModel by viewModels()

    /**
     * Created with the fragment, attached to the list in onActivityCreated, and refilled by
     * bindWrongWords.
     */
    val adapter = ReportWrongWordsAdapter()

    /**
     * A negative canReviewNum means the caller passed no review count, so the report is loaded
     * with the flag set to true and the continue button reads the view model's study progress
     * instead.
     */
    val args: WordsReportFragmentArgs by navArgs()
    /**
     * Lists with fewer rows than this get heights computed per row; longer lists keep the layout's
     * own heights.
     */
    private val maxVisibleRows = 5

    /**
     * Each row counts as 55dp. The container height adds the list's and title's top margins, the
     * title's text size in pixels and 2dp. Example: for 3 rows with no margins, the list is 3 ×
     * 55dp = 165dp and the container is 165dp plus the title text size plus 2dp.
     */
    private fun adjustWrongWordsHeight(listSize: Int) {
        // Shrink the list and its container when fewer than maxVisibleRows rows are shown
        if (listSize < maxVisibleRows) {
            val rcvHeight = SizeUtils.dp2px(55f)
            val rcv = requireView().findViewById<RecyclerView>(R.id.wrong_words_rcv)
            rcv.layoutParams = (rcv.layoutParams as ViewGroup.LayoutParams).apply {
                height = rcvHeight * listSize
            }
            val parentLayout = requireView().findViewById<ConstraintLayout>(R.id.wrong_words_parent_layout)
            val lp = parentLayout.layoutParams
            lp.height =
                rcvHeight * listSize + ((rcv.layoutParams as? MarginLayoutParams)?.topMargin
                    ?: 0) + ((requireView().findViewById<TextView>(R.id.wrong_words_title_tv).layoutParams as? MarginLayoutParams)?.topMargin
                    ?: 0) + requireView().findViewById<TextView>(R.id.wrong_words_title_tv).textSize
                    .toInt() + SizeUtils.dp2px(2f)
            parentLayout.layoutParams = lp
        }
    }

    private fun setupSmallProgramAd() {
        val pn = requireContext().packageName
        // The image path contains the application's package name
        val wxUrl =
            "https://assets.example/image/***.****.****/guide_wx/words_report_guide_wx.png".replace("***.****.****", pn)
        requireView().findViewById<AutoSizeSDV>(R.id.small_program_ad_sdv)
            .loadImageIfEnabled(wxUrl)
        // The click goes through the shared navigator holder; when no navigator is set, the safe
        // call makes the click do nothing.
        requireView().findViewById<View>(R.id.small_program_ad_sdv).setOnClickCallback {
            NavigatorHolder.INSTANCE.navigator?.wordsReportToWxSmallProgram()
        }
    }

    private fun setupActions() {
        requireView().findViewById<View>(R.id.back_to_home_btn).setOnClickCallback {
            findNavController().navigateUp()
        }
        requireView().findViewById<View>(R.id.go_do_work_btn).setOnClickCallback {

            // These two flags, together with the review-mode argument, choose the continue
            // button's destination.
            val isLearnedAll: Boolean
            val hasMoreReview: Boolean
            // A non-negative count means the arguments carry both answers. Otherwise they come
            // from study progress, and a null progress makes the click do nothing. Example: 800
            // learned of 800 in the book means all is learned; lastReview 0, threeDaysReview 2 and
            // moreReview 0 sum to 2, so more review exists.
            if (args.canReviewNum >= 0) {
                isLearnedAll = args.allWordsBookLearned
                hasMoreReview = args.canReviewNum > 0
            } else {
                viewModel.studyProgress
                    ?: return@setOnClickCallback
                with(viewModel.studyProgress!!) {
                    isLearnedAll = this.totalLearnedNum >= this.bookTotalNum
                    hasMoreReview = (lastReview + threeDaysReview + moreReview) > 0
                }
            }

            when {
                // Review mode is checked first. With reviews left it reopens study in the default
                // mode; with none it shows a toast and goes back.
                args.isReviewMode -> {
                    if (hasMoreReview) {
                        NavControllerExtKt.navigateSafely(findNavController(), ReportDirections.ACTIONS.reportToWordsStudyFragment(StudyMode2.DEFAULT.defaultMode.code)
                        )
                    } else {
                        ToastUtils.showShort(R.string.words_no_more_review)
                        findNavController().navigateUp()
                    }
                }
                // When the whole book is learned, a restudy-review dialog opens if reviews remain,
                // otherwise a plain restudy dialog; both receive the book id.
                isLearnedAll -> {
                    if (hasMoreReview) {
                        NavControllerExtKt.navigateSafely(findNavController(), ReportDirections.ACTIONS.reportToRestudyReviewDialog(args.bookId)
                        )
                    } else {
                        NavControllerExtKt.navigateSafely(findNavController(), ReportDirections.ACTIONS.reportToRestudyDialog(args.bookId)
                        )
                    }
                }
                else -> {
                    // Books that are not finished continue studying in the default mode.
                    NavControllerExtKt.navigateSafely(findNavController(), ReportDirections.ACTIONS.reportToWordsStudyFragment(StudyMode2.DEFAULT.defaultMode.code)
                    )
                }
            }
        }

        // The title bar's navigation icon goes up, the same as the back-to-home button.
        requireView().findViewById<ArchActionBar>(R.id.report_title_bar).apply {
            setNavigationOnClickListener { onNavigationClick(this) }
        }
    }

    private fun onNavigationClick(view: View) {
        findNavController().navigateUp()
    }

    private fun observeViewModel() {
        // Each report emission also repaints the recommendation card from the current goods value,
        // so the report-based fallback applies when goods data is absent.
        viewModel.reportLiveData.observe(viewLifecycleOwner) {
            bindReport(it)
            bindRecommend(viewModel.goodsLiveData.value)
        }
        viewModel.wrongListLiveData.observe(viewLifecycleOwner) { bindWrongWords(it) }
        viewModel.goodsLiveData.observe(viewLifecycleOwner) { bindRecommend(it) }
    }

    private fun bindReport(data: WordsReport?) {
        requireView().findViewById<TextView>(com.evdanix.english.words.R.id.all_study_day_tv).text =
            getString(
                com.evdanix.english.words.R.string.words_all_study_day,
                data?.punchNum,
            )

        // Button actions are only installed from here, so they are wired once a report emission
        // has been delivered and are set again on each later emission.
        setupActions()
    }

    private fun bindWrongWords(data: List<WordsReportWrong>?) {
        // A null list leaves the section untouched. An empty list replaces the container's
        // children with the no-wrong layout.
        data ?: return
        if (data.isEmpty()) {
            // Removing all children drops the list and title. The height is set back to wrap
            // content so the placeholder alone sizes the container.
            requireView().findViewById<ConstraintLayout>(R.id.wrong_words_parent_layout)
                .removeAllViews()
            requireView().findViewById<ConstraintLayout>(R.id.wrong_words_parent_layout).layoutParams =
                (requireView().findViewById<ConstraintLayout>(R.id.wrong_words_parent_layout).layoutParams as ViewGroup.LayoutParams).apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            // Inflated with the container as parent but not attached, so it gets matching layout
            // params before addView adds it.
            val view = LayoutInflater.from(requireContext())
                .inflate(
                    R.layout.words_report_no_wrong,
                    requireView().findViewById<ConstraintLayout>(R.id.wrong_words_parent_layout),
                    false
                )
            requireView().findViewById<ConstraintLayout>(R.id.wrong_words_parent_layout)
                .addView(view)
        } else {
            // The heights are fixed before the adapter receives a mutable copy of the list.
            adjustWrongWordsHeight(data.size)
            adapter.setNewData(data.toMutableList())
        }
    }

    private fun bindRecommend(data: Goods?) {
        // With goods data, the card uses tighter top margins (19dp and 9dp) and shows the goods
        // title, image and buyer count.
        if (data != null) {
            requireView().findViewById<RelativeLayout>(R.id.recommend_layout).visibility =
                View.VISIBLE
            (requireView().findViewById<TextView>(R.id.recommend_title_tv).layoutParams as MarginLayoutParams).topMargin =
                SizeUtils.dp2px(19f)
            (requireView().findViewById<TextView>(R.id.recommend_text_tv).layoutParams as MarginLayoutParams).topMargin =
                SizeUtils.dp2px(9f)
            requireView().findViewById<TextView>(R.id.recommend_title_tv).text =
                getString(R.string.words_report_recommend_goods_text)
            // The buyer count is converted to a long, drawn in the main color, and followed by the
            // buy-count suffix text.
            data.respStuNum?.let {
                val span = SpanUtils().append(it.toLong().toString()).setForegroundColor(resources.getColor(R.color.words_main))
                    .create()
                SpanUtils.with(requireView().findViewById(R.id.goods_recommend_buy_num_tv))
                    .append(span)
                    .append(getString(R.string.words_report_recommend_goods_buy_num))
                    .create()
            }
            requireView().findViewById<SimpleDraweeView>(R.id.recommend_sdv)
                .setImageURI(getString(R.string.words_report_goods_url))
            requireView().findViewById<View>(R.id.recommend_layout).setOnClickCallback {
                // The click opens goods detail only when the id is present and converts to a long.
                data.id?.toLong()?.let { it1 ->
                    NavigatorHolder.INSTANCE.navigator?.goToGoodsDetailPage(
                        it1
                    )
                }
            }
        } else {
            // Without goods, the card falls back to the report and uses wider margins (34dp and
            // 18dp). The checks run in order: listening errors over 3, then fill errors over 3,
            // then a positive consecutive punch count divisible by 10. Example: listenError 5 and
            // fillError 7 picks listening. With both at 3 or less, a count of 20 picks the last
            // branch, and a count of 15 hides the card.
            viewModel.reportLiveData.value?.let {
                requireView().findViewById<RelativeLayout>(R.id.recommend_layout).visibility =
                    View.VISIBLE
                (requireView().findViewById<TextView>(R.id.recommend_title_tv).layoutParams as MarginLayoutParams).topMargin =
                    SizeUtils.dp2px(34f)
                (requireView().findViewById<TextView>(R.id.recommend_text_tv).layoutParams as MarginLayoutParams).topMargin =
                    SizeUtils.dp2px(18f)
                if (it.listenError > 3) {
                    requireView().findViewById<TextView>(R.id.recommend_title_tv).text =
                        getString(R.string.words_report_recommend_already_topic)
                    requireView().findViewById<SimpleDraweeView>(R.id.recommend_sdv)
                        .setImageURI(getString(R.string.words_report_recommend_already_topic_url))
                    requireView().findViewById<View>(R.id.recommend_layout).setOnClickCallback {
                        NavigatorHolder.INSTANCE.navigator?.goToListenIndexActivity()
                    }
                } else if (it.fillError > 3) {
                    requireView().findViewById<TextView>(R.id.recommend_title_tv).text =
                        getString(R.string.words_report_recommend_read_text)
                    requireView().findViewById<SimpleDraweeView>(R.id.recommend_sdv)
                        .setImageURI(getString(R.string.words_report_recommend_read_text_url))
                    requireView().findViewById<View>(R.id.recommend_layout).setOnClickCallback {
                        NavigatorHolder.INSTANCE.navigator?.goToReadSpecialProjectPage()
                    }
                } else if (it.continuousPunchNum > 0 && it.continuousPunchNum % 10 == 0) {
                    requireView().findViewById<TextView>(R.id.recommend_title_tv).text =
                        getString(R.string.words_report_recommend_ae_text)
                    requireView().findViewById<SimpleDraweeView>(R.id.recommend_sdv)
                        .setImageURI(getString(R.string.words_report_recommend_ae_text_url))
                    requireView().findViewById<View>(R.id.recommend_layout).setOnClickCallback {
                        NavigatorHolder.INSTANCE.navigator?.goToAEIndexActivity()
                    }
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.recommend_layout).visibility =
                        View.GONE
                }
            } ?: kotlin.run {
                // With neither goods nor a report yet, the card stays hidden.
                requireView().findViewById<RelativeLayout>(R.id.recommend_layout).visibility =
                    View.GONE
            }
        }
    }

    /**
     * The report retry repeats the same two loads that onActivityCreated starts. The wrong-list
     * retry reloads only the wrong words for the book.
     */
    private fun setupLoadingLayouts() {

        requireView().findViewById<CetLoadingLayout>(com.evdanix.english.words.R.id.loading_layout)
            .setRetryAction {
                viewModel.loadReport(
                    args.bookId,
                    args.canReviewNum < 0
                )
                viewModel.loadGoodsActivity()
            }

        requireView().findViewById<CetLoadingLayout>(com.evdanix.english.words.R.id.wrong_words_list_loading_layout)
            .setRetryAction {
                viewModel.loadWrongWords(args.bookId)
            }
    }

    /**
     * The report layout is bound with the view model and the view lifecycle owner as variables.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_fragment_words_report, BindingVariables.viewModel, viewModel)
            .addBindingParam(BindingVariables.lifecycleOwner, viewLifecycleOwner)
    }

    /**
     * Order matters here. The adapter is attached and observers are registered before the loads
     * start, so results emitted by the view model reach the views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.wrong_words_rcv).adapter =
            adapter

        setupSmallProgramAd()
        setupLoadingLayouts()
        observeViewModel()
        viewModel.loadReport(
            args.bookId,
            args.canReviewNum < 0
        )
        viewModel.loadGoodsActivity()
    }
}
