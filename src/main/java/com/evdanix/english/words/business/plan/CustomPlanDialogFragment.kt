/*
 * Shows a dialog where the user picks a study mode and a daily word count on two wheel-style
 * ViewPager2 pagers, then saves that plan through an activity-scoped CustomPlanViewModel.
 * onViewReady connects the view model's LiveData to the adapters and pagers and starts loading the
 * current plan. Only after the load reports success does it attach one-shot layout listeners,
 * which restore the saved selections and then register page callbacks that send later swipes back
 * to the view model. A save starts from onSourceSelected, and a successful save posts a
 * WordsIndexRefreshEvent before dismissing the dialog.
 */
package com.evdanix.english.words.business.plan

import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.RadioGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.binding.DataBindingConfig
import app.words2.BindingVariables
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.adapter.SimpleWheelAdapter
import com.evdanix.english.words.bean.StudyModeWheelItem
import com.evdanix.english.words.bean.WordsPerDay
import com.evdanix.english.words.bean.event.WordsIndexRefreshEvent
import com.evdanix.english.words.business.plan.viewmodel.CustomPlanViewModel
import com.evdanix.english.words.custom_view.ChangePlanAskDialog
import com.evdanix.english.words.custom_view.WheelPageTransformer
import dialogconfig.config
import app.navigation2.WordsDirections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.resource.LoadResult
import app.nav.safe.NavControllerExtKt
import org.greenrobot.eventbus.EventBus
import request.ClientRequestCallbackX
import app.viewmodel.bindToPoster
import app.viewmodel.bindCallback
import app.study.mode.StudyMode2

class CustomPlanDialogFragment : ArchDBDialogFragment(), ChangePlanAskDialog.SourceCallback {
    /**
     * Fully qualified class name; onSourceSelected compares its source argument against it, so
     * only a callback carrying this exact string starts a save.
     */
    private val className: String = CustomPlanDialogFragment::class.java.name

    private val navArgs: CustomPlanDialogFragmentArgs by navArgs()

    /**
     * Scoped to the activity, so the same view model instance is shared with other fragments of
     * that activity and outlives this dialog; the factory reads navArgs when the view model is
     * first created.
     */
    private val viewModel: CustomPlanViewModel by activityViewModels {
        CustomPlanViewModel.Factory(navArgs)
    }

    private val loadingDialog: CetLoadingDialog by lazy {
        CetLoadingDialog(childFragmentManager)
    }

    /**
     * Lazy so requireActivity is not called before the fragment is attached; the same instance is
     * bound into the layout and indexed by the learn mode page callback.
     */
    private val studyModeAdapter: SimpleWheelAdapter<StudyModeWheelItem> by lazy {
        SimpleWheelAdapter<StudyModeWheelItem>(requireActivity())
    }

    private val wordsPerDayAdapter: SimpleWheelAdapter<WordsPerDay> by lazy {
        SimpleWheelAdapter<WordsPerDay>(requireActivity(), 4)
    }

    init {
        config {
            setWidthPercent(0.83f)
            setCancelable2(true)
            setGravity(Gravity.CENTER)
        }
    }

    /**
     * Passed to the layout as the action_handler binding variable, so these methods are invoked
     * from the bound views.
     */
    inner class PlanActionHandler{
        fun dismissFragment() {
            this@CustomPlanDialogFragment.dismiss()
        }

        fun showRequestDialog() {
            // The bridge goes to parentFragmentManager rather than childFragmentManager because
            // this dialog is dismissed right after.
            val fragment: ArchDBDialogFragment = CustomPlanRequestBridge()
            fragment.findDBDialogFragment(parentFragmentManager)
            dismissFragment()
        }

        fun navigateToPlanDetail() {
            val directions: NavDirections = WordsDirections.Companion.toWordsPersonalityPlanFragment(false)
            NavControllerExtKt.navigateSafely(findNavController(), directions)
        }
    }

    // Waits until the pager has been laid out before restoring the selected mode and listening for page changes.
    private fun attachLearnModeScrollListener() {
        requireView().findViewById<ViewPager2>(R.id.vp_learn_mode_selector).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // onGlobalLayout can fire before the pager is measured; returning early leaves the
                // listener registered so it runs again on the next layout pass.
                if (requireView().findViewById<ViewPager2>(R.id.vp_learn_mode_selector).width <= 0) return

                // The standard mode maps to page 0 and every other mode maps to page 1, the same
                // mapping the selectedStudyModeLiveData observer uses; passing false jumps without
                // animation.
                if (viewModel.selectedStudyModeLiveData.value == StudyMode2.DEFAULT.getStandardMode()) {
                    requireView().findViewById<ViewPager2>(R.id.vp_learn_mode_selector).setCurrentItem(0,false)
                } else {
                    requireView().findViewById<ViewPager2>(R.id.vp_learn_mode_selector).setCurrentItem(1,false)
                }
                // Re-applies the page transformer shortly after the position change.
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(10)
                    requireView().findViewById<ViewPager2>(R.id.vp_learn_mode_selector).requestTransform()
                }
                // Registered only after the jump, because ViewPager2 reports onPageSelected during
                // a non-smooth setCurrentItem, and registering later keeps the restore from
                // calling selectStudyMode.
                registerLearnModePageListener()
                // Removing the listener makes the restore run once per attach instead of on every
                // layout pass.
                requireView().findViewById<ViewPager2>(R.id.vp_learn_mode_selector).viewTreeObserver
                    .removeOnGlobalLayoutListener(this)

            }
        })
    }

    // Waits until the pager has been laid out before restoring the daily word count and listening for page changes.
    private fun attachWordsNumScrollListener() {
        requireView().findViewById<ViewPager2>(R.id.vp_words_num_per_day_selector).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                if (requireView().findViewById<ViewPager2>(R.id.vp_words_num_per_day_selector)
                        .width <= 0
                ) return
                // Converts the daily word count to its page index.
                requireView().findViewById<ViewPager2>(R.id.vp_words_num_per_day_selector)
                    .setCurrentItem((viewModel.wordsNumPerDayLiveData.value ?: 0) / 10 - 1, false)
                // Registered after the jump for the same reason as the learn mode listener, so the
                // restored position is not sent back through selectWordsNum.
                registerWordsNumPageListener()
                requireView().findViewById<ViewPager2>(R.id.vp_words_num_per_day_selector)
                    .viewTreeObserver
                    .removeOnGlobalLayoutListener(this)

            }
        })
    }

    override fun onViewReady() {
        super.onViewReady()
        requireView().findViewById<ViewPager2>(R.id.vp_words_num_per_day_selector).setPageTransformer(WheelPageTransformer())
        requireView().findViewById<ViewPager2>(R.id.vp_learn_mode_selector).setPageTransformer(WheelPageTransformer())

        // The checked RadioButton id itself is stored as the tab value.
        requireView().findViewById<RadioGroup>(R.id.rg_tab).setOnCheckedChangeListener { _, checkedId ->
            viewModel.tabLiveData.value = checkedId
        }

        // The loading layout follows loadRequest, and its retry button reloads the plan instead of
        // closing the dialog.
        requireView().findViewById<CetLoadingLayout>(R.id.ll_custom_plan).observe(viewLifecycleOwner,viewModel.loadRequest)
        requireView().findViewById<CetLoadingLayout>(R.id.ll_custom_plan).setRetryAction {
            viewModel.loadCurrentPlan()
        }

        // The loading dialog follows saveRequest, so it covers the screen while a save is in
        // progress.
        loadingDialog.bindToPoster(viewLifecycleOwner, viewModel.saveRequest)
        viewModel.studyModeItemsLiveData.observe(viewLifecycleOwner) { studyModeAdapter.submitList(it) }
        viewModel.wordsPerDayLiveData.observe(viewLifecycleOwner) { wordsPerDayAdapter.submitList(it) }
        // Uses the same count-to-page mapping as the layout listener but animates the change; the
        // observer can fire before any page callback is registered.
        viewModel.wordsNumPerDayLiveData.observe(viewLifecycleOwner) { requireView().findViewById<ViewPager2>(R.id.vp_words_num_per_day_selector).setCurrentItem(it / 10 - 1) }
        viewModel.selectedStudyModeLiveData.observe(viewLifecycleOwner) {
            if (it == StudyMode2.DEFAULT.getStandardMode()) {
                requireView().findViewById<ViewPager2>(R.id.vp_learn_mode_selector).setCurrentItem(0)
            } else {
                requireView().findViewById<ViewPager2>(R.id.vp_learn_mode_selector).setCurrentItem(1)
            }
        }

        // The load starts before the observer below is added, but LiveData still delivers its
        // latest value when the observer attaches.
        viewModel.loadCurrentPlan()
        viewModel.loadRequest.observe(viewLifecycleOwner) {
            if (it == LoadResult.success()) {
                // Each successful load attaches a fresh pair of layout listeners, so the pagers
                // are restored from the loaded values rather than from the defaults.
                attachWordsNumScrollListener()
                attachLearnModeScrollListener()
            }
        }

        viewLifecycleOwner.bindCallback(viewModel.saveRequest, object : ClientRequestCallbackX {
            override fun onSuccess() {
                super.onSuccess()
                // Tells listeners on the default EventBus to refresh before the dialog closes.
                EventBus.getDefault().post(WordsIndexRefreshEvent())
                this@CustomPlanDialogFragment.dismiss()
            }
        })
        viewLifecycleOwner.bindCallback(viewModel.loadRequest, object : ClientRequestCallbackX {
            // When the load callback asks to reload, this dialog is closed rather than reloading
            // itself.
            override fun reload() {
                super.reload()
                this@CustomPlanDialogFragment.dismiss()
            }
        })
    }

    /**
     * Binds the layout to the view model, the action handler and both wheel adapters under their
     * binding variable names.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.words_fragment_custom_plan,
            BindingVariables.view_model, viewModel
        ).addBindingParam(BindingVariables.action_handler, PlanActionHandler())
            .addBindingParam(BindingVariables.study_mode_adapter, studyModeAdapter)
            .addBindingParam(BindingVariables.words_per_day_adapter, wordsPerDayAdapter)
    }

    override fun onSourceSelected(source: String) {
        // Ignores callbacks started by any other source.
        if (source != className) return
        viewModel.savePlan()
    }

    fun registerLearnModePageListener() {
        requireView().findViewById<ViewPager2>(R.id.vp_learn_mode_selector)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The page position indexes the adapter's current list, so the order of
                    // studyModeItemsLiveData decides which mode each page selects.
                    viewModel.selectStudyMode(studyModeAdapter.currentList[position].mode)
                }
            })
    }

    fun registerWordsNumPageListener() {
        requireView().findViewById<ViewPager2>(R.id.vp_words_num_per_day_selector)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Same pattern as the learn mode pager: the selected position is read from
                    // wordsPerDayAdapter's current list.
                    viewModel.selectWordsNum(wordsPerDayAdapter.currentList[position].num)
                }
            })
    }


}
