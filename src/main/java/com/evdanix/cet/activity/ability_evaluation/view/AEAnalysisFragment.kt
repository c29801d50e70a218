/*
 * Shows the analysis page for one answered question: its title, an optional audio clip, the
 * options with the right and user answers marked, and a bottom sheet with the answer and analysis
 * texts. The adapter's factory packs the question data into arguments. onCreateView inflates the
 * layout, sizes the bottom sheet and caches its views, and then onActivityCreated reads the
 * arguments and fills the views. The bottom sheet callback switches the next-page arrow animation
 * and the scroll content's bottom padding, which a single ValueAnimator field shrinks to zero.
 * Lifecycle hooks pass pause, resume, hide and destroy on to the player and option views.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdanix.cet.R
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.cet.fragment.BaseFragment
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import contract.AEAnalysisView
import com.facebook.drawee.backends.pipeline.Fresco
import app.helper.ImageLoadHelper
import app.util.DensityUtils
import app.util2.NetworkUtils2
import app.util.ToastUtils2

@NBSInstrumented
class AEAnalysisFragment : BaseFragment() {

    /**
     * These hold the question data that readArguments copies out of the arguments. They stay unset
     * until onActivityCreated runs.
     */
    private var isLast: Boolean = false
    private var itemTitle: String? = null
    private var rightAnswer: String? = null
    private var voiceUrl: String? = null
    private var analysisText: String? = null
    private var options: ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>? = null
    private var userAnswer: String? = null
    /**
     * These bottom sheet views are cached in onCreateView from the inflated layout, because the
     * view getters below read view, which is still null while onCreateView runs.
     */
    private var bottomSheetContainer: ViewGroup? = null
    private var bottomSheetBehavior: CetListenAnswerBottomSheetBehavior<*>? = null
    private var answerTv: TextView? = null
    private var userAnswerTv: TextView? = null
    private var nextPageArrow: SimpleDraweeView? = null
    private var analysisTv: TextView? = null

    /**
     * Only one padding animation exists at a time, and cancelAnimator ends and clears it before a
     * new one starts and when the view is torn down.
     */
    private var animator: ValueAnimator? = null

    /**
     * These look up the view on every access, so they return null before onCreateView returns and
     * after the view is destroyed, and every use goes through a safe call.
     */
    private val sv_child_root_view: View? get() = view?.findViewById(R.id.sv_child_root_view)
    private val item_title_tv: TextView? get() = view?.findViewById(R.id.item_title_tv)
    private val voice_player_view: PlayerView? get() = view?.findViewById(R.id.voice_player_view)
    private val option_layout: OptionView? get() = view?.findViewById(R.id.option_layout)

    companion object Factory {
        // Stores the question data under the same keys that readArguments reads back. The options
        // list is stored as Serializable, so its items must be serializable for the arguments to
        // be saved.
        fun newInstance(
            isLast: Boolean,
            itemTitle: String?,
            rightAnswer: String?,
            voiceUrl: String?,
            analysisText: String?,
            options: ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>,
            userAnswer: String?
        ): AEAnalysisFragment {
            val fragment = AEAnalysisFragment()
            val args = Bundle().apply {
                putBoolean("is_last", isLast)
                putString("item_title", itemTitle)
                putString("right_answer", rightAnswer)
                putString("voice_url", voiceUrl)
                putString("analysis", analysisText)
                putSerializable("options", options)
                putString("user_answer", userAnswer)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Animates the scroll content's bottom padding from its current value down to 0 over 200 ms,
     * for example stepping from 570 px to 0 through the update listener. cancelAnimator runs
     * first, and if an earlier shrink was still running, its end listener sets the padding to 0
     * and this call then returns at the zero check.
     */
    private fun animatePaddingToZero() {
        cancelAnimator()
        val bottom = sv_child_root_view?.paddingBottom ?: 0
        if (bottom == 0) {
            return
        }
        animator = ValueAnimator.ofInt(sv_child_root_view?.paddingBottom ?: 0, 0).apply {
            //设置动画运行监听
            addUpdateListener {
                sv_child_root_view?.setPadding(0, 0, 0, it.animatedValue as Int)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // This also runs when cancelAnimator calls end(), because the listener is still
                // attached at that point.
                override fun onAnimationEnd(animation: Animator) {
                    sv_child_root_view?.setPadding(0, 0, 0, 0)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            duration = 200
            start()
        }
    }

    /**
     * Fills the bottom sheet texts from the argument fields. The user-answer line falls back to a
     * fixed placeholder when no answer was given. It takes the right colour only on an exact
     * string match with rightAnswer, and an empty answer takes the wrong colour. The next-page
     * arrow is hidden on the last page and otherwise gets an auto-playing animated drawable.
     */
    private fun updateTexts() {
        answerTv?.text =
            getString(R.string.cet_ability_evalution_right_answer_format, rightAnswer)
        userAnswerTv?.text =
            getString(
                R.string.cet_ability_evalution_user_answer_format,
                if (TextUtils.isEmpty(userAnswer)) "未作答" else userAnswer
            )
        if (!TextUtils.isEmpty(userAnswer)) {
            userAnswerTv?.setTextColor(
                if (userAnswer == rightAnswer) {
                    resources.getColor(R.color.cet_ability_evalution_option_right_bg)
                } else {
                    resources.getColor(R.color.cet_ability_evalution_option_wrong_bg)
                }
            )
        } else {
            userAnswerTv?.setTextColor(resources.getColor(R.color.cet_ability_evalution_option_wrong_bg))
        }

        analysisTv?.text = getString(R.string.cet_ability_evalution_anglyesis_text, analysisText)

        if (isLast) {
            nextPageArrow?.visibility = View.GONE
        } else {
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(ImageLoadHelper.resourceUri(R.drawable.cet_listen_answer_next_page_arrow))
                .setAutoPlayAnimations(true)
                .build()
            nextPageArrow?.controller = controller
        }
    }

    /**
     * getString with a default returns that default when the key is missing or holds null. So
     * whenever arguments are set, itemTitle, rightAnswer, analysisText and userAnswer are non-null
     * here, while voiceUrl may still be null.
     */
    private fun readArguments() {
        isLast = arguments?.getBoolean("is_last") ?: false
        itemTitle = arguments?.getString("item_title", "")
        voiceUrl = arguments?.getString("voice_url")
        rightAnswer = arguments?.getString("right_answer", "")
        analysisText = arguments?.getString("analysis", "")
        // Reads back the ArrayList that newInstance stored with putSerializable.
        options = arguments?.getSerializable("options") as ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>
        userAnswer = arguments?.getString("user_answer", "")
    }

    /**
     * Binds the question to the views, and must run after readArguments so the fields are set. The
     * title and player are shown only for non-empty values. The right option is always marked, and
     * the user's option is marked too when it differs. The sheet is put into state 4 before the
     * texts are set and the callback is attached.
     */
    private fun initView() {
        if (TextUtils.isEmpty(itemTitle)) {
            item_title_tv?.visibility = View.GONE
        } else {
            item_title_tv?.visibility = View.VISIBLE
            item_title_tv?.text = itemTitle
        }
        if (TextUtils.isEmpty(voiceUrl)) {
            voice_player_view?.visibility = View.GONE
        } else {
            voice_player_view?.visibility = View.VISIBLE
            // Each tap first checks connectivity and shows an error toast when offline. Otherwise,
            // status 1 starts playback of voiceUrl, status 3 resets the player, and any other
            // status is ignored.
            voice_player_view?.setOnClickListener {
                if (!NetworkUtils2.isNetworkConnected(context)) {
                    ToastUtils2.showResToast(context, R.string.net_error)
                    return@setOnClickListener
                }
                when (voice_player_view?.playStatus) {
                    1 -> {
                        voice_player_view?.startPlay2(voiceUrl, null)
                    }
                    3 -> {
                        voice_player_view?.reset()
                    }
                }
            }
        }
        option_layout?.setRightOption(rightAnswer)
        option_layout?.addOptionViews(options)
        if (userAnswer == null || rightAnswer == userAnswer) {
            option_layout?.markOption(rightAnswer)
        } else {
            option_layout?.markOption(rightAnswer)
            option_layout?.markOption(userAnswer)
        }
        collapseBottomSheet()
        updateTexts()
        setupBottomSheetCallback()
        // Choosing an option while the sheet is in state 5 requests state 4 again through
        // collapseBottomSheet.
        option_layout?.setOnChooseAnswerListener {
            if (bottomSheetBehavior?.state == 5) {
                collapseBottomSheet()
            }
        }

    }


    /**
     * Calls end() rather than cancel(), so a running shrink jumps to its final value and its end
     * listener fires before the listeners are removed. With no animator, it only clears the field.
     */
    fun cancelAnimator() {
        animator?.apply {
            end()
            removeAllUpdateListeners()
            removeAllListeners()
        }
        animator = null
    }

    /**
     * State 4 restarts the arrow animation unless this is the last page. It then sets a fixed 13 +
     * 177 dp bottom padding, matching the sheet's minimum height, and cancels any shrink first so
     * the shrink cannot overwrite this padding. State 5 stops the arrow animation by clearing its
     * controller and animates the padding back to 0. Other states and slide offsets are ignored.
     */
    fun setupBottomSheetCallback() {
        bottomSheetBehavior?.setBottomSheetCallback(object :
            CetListenAnswerBottomSheetBehavior.BottomSheetCallback {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    4 -> {
                        if (!isLast) {
                            val controller = Fresco.newDraweeControllerBuilder()
                                .setUri(ImageLoadHelper.resourceUri(R.drawable.cet_listen_answer_next_page_arrow))
                                .setAutoPlayAnimations(true)
                                .build()
                            nextPageArrow?.controller = controller
                        }
                        cancelAnimator()
                        sv_child_root_view?.setPadding(
                            0,
                            0,
                            0,
                            DensityUtils.dip2px(
                                context, 13f + 177f
                            )
                        )
                    }
                    5 -> {
                        nextPageArrow?.controller = null
                        animatePaddingToZero()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    /**
     * Requests state 4, which the callback answers by restoring the bottom padding and the arrow.
     */
    fun collapseBottomSheet() {
        bottomSheetBehavior?.state = 4
    }

    /**
     * Reads the arguments and binds the views here rather than in onCreateView, because the view
     * getters need the fragment's view to be set. An arrow tap advances the page only if the host
     * activity implements AEAnalysisView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d(
            AEAnalysisFragment::class.java.simpleName,
            "onActivityCreated : ${hashCode()} , ${userVisibleHint}"
        )
        readArguments()
        initView()
        nextPageArrow?.setOnClickListener {
            (activity as? AEAnalysisView)?.goNextPage()
        }
    }

    /**
     * Inflates the layout, sizes the bottom sheet and caches the sheet views in fields. The
     * question content itself is bound later, in onActivityCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            AEAnalysisFragment::class.java.name,
            "com.evdanix.cet.activity.ability_evaluation.view.AEAnalysisFragment",
            container
        )
        Log.d(
            AEAnalysisFragment::class.java.simpleName,
            "onCreateView : ${hashCode()} , ${userVisibleHint}"
        )
        val layout = inflater.inflate(
            R.layout.cet_fragment_ability_evalution_see_anglzysis,
            container,
            false
        )
        bottomSheetContainer = layout.findViewById(R.id.bottom_sheet_vg)
        //动态设置 bottomSheetContainer的高度
        val params = bottomSheetContainer!!.layoutParams
        // The sheet height is half the screen height plus 13 dp, with a floor of 13 + 177 dp. For
        // example, if dip2px gives 39 for 13 dp and 570 for 190 dp, a 1920 px screen keeps 960 +
        // 39 = 999, while an 800 px screen's 400 + 39 = 439 is raised to 570.
        val height =
            (app.util.DensityUtils.getScreenHeight(requireContext()) * 0.5 + DensityUtils.dip2px(
                requireContext(), 13f
            )).toInt()
        params.height = if (height < DensityUtils.dip2px(
                requireContext(), 13f + 177f
            )
            ) {
            DensityUtils.dip2px(
                requireContext(), 13f + 177f
            )
        } else {
            height
        }
        bottomSheetContainer!!.layoutParams = params
        // The behaviour is taken from the container after its new height has been applied.
        bottomSheetBehavior = CetListenAnswerBottomSheetBehavior.from(bottomSheetContainer)
        answerTv = layout.findViewById(R.id.listen_answer_tv)
        userAnswerTv = layout.findViewById(R.id.listen_user_answer_tv)
        nextPageArrow = layout.findViewById(R.id.listen_answer_next_page_arrow_sdv)
        nextPageArrow = layout.findViewById(R.id.listen_answer_next_page_arrow_sdv)
        analysisTv = layout.findViewById(R.id.listen_analyze_content_tv)
        NBSFragmentSession.fragmentOnCreateViewEnd(AEAnalysisFragment::class.java.name, "com.evdanix.cet.activity.ability_evaluation.view.AEAnalysisFragment")
        return layout
    }

    override fun init() {

    }

    /**
     * Releases the player and option view resources and stops the padding animation while the
     * views can still be found, before the base class tears the view down.
     */
    override fun onDestroyView() {
        voice_player_view?.release()
        option_layout?.releaseResources()
        cancelAnimator()
        super.onDestroyView()
    }

    /**
     * Pauses playback whenever the fragment pauses, and onResume resumes it.
     */
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(AEAnalysisFragment::class.java.name, isVisible)
        super.onPause()
        voice_player_view?.pause()
    }


    /**
     * Resets the player whenever the page is hidden. Before the view exists, the player getter is
     * null, so early calls do nothing to it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,AEAnalysisFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        Log.d(
            AEAnalysisFragment::class.java.simpleName,
            "setUserVisibleHint : ${hashCode()} , ${isVisibleToUser}"
        )
        if (!isVisibleToUser) {
            voice_player_view?.reset()
        }
    }


    /**
     * Instrumentation session calls wrap the super calls in this and the following lifecycle
     * methods.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(AEAnalysisFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(AEAnalysisFragment::class.java.name)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(AEAnalysisFragment::class.java.name, "com.evdanix.cet.activity.ability_evaluation.view.AEAnalysisFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(AEAnalysisFragment::class.java.name, "com.evdanix.cet.activity.ability_evaluation.view.AEAnalysisFragment")
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(AEAnalysisFragment::class.java.name, "com.evdanix.cet.activity.ability_evaluation.view.AEAnalysisFragment")
        super.onResume()
        voice_player_view?.resume()
        NBSFragmentSession.fragmentSessionResumeEnd(AEAnalysisFragment::class.java.name, "com.evdanix.cet.activity.ability_evaluation.view.AEAnalysisFragment")
    }
}
