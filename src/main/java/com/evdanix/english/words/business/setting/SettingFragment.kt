/*
 * Shows the study settings screen and passes the user's choices to SettingViewModel. A click
 * handler bound into the layout opens bottom selector dialogs for priority, voice type and study
 * plan, and each selection comes back as an EventBus SelectorEvent. Voice changes are applied at
 * once, while priority and plan changes are held in pending fields until ChangePlanAskDialog calls
 * onSourceSelected. The plan's load state drives the loading layout and its retry, settings
 * updates drive a loading dialog, and the NBS calls wrap the lifecycle methods for tracing.
 */
package com.evdanix.english.words.business.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.words2.BindingVariables as BR
import com.baidu.mobstat.StatService
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.custom_view.BottomSelectorDialog
import com.evdanix.english.words.custom_view.ChangePlanAskDialog
import com.evdanix.english.words.custom_view.SelectorEvent
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.binding.DataBindingConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.study.mode.StudyMode2
import app.viewmodel.bindToPoster
import app.words.StudyPriority
import app.words.VideoEventNames
import app.words.VoiceType

@NBSInstrumented
class SettingFragment : ArchDBFragment(), ChangePlanAskDialog.SourceCallback {

    /**
     * Built on first access in onViewCreated, when childFragmentManager can be used.
     */
    private val loadingDialog: Lazy<CetLoadingDialog> = lazy { CetLoadingDialog(childFragmentManager) }

    private val spViewModel: Lazy<SPViewModel> = SPViewModel.lazyViewModel()

    /**
     * viewModels() gives a view model scoped to this fragment.
     */
    private val settingViewModel: Lazy<SettingViewModel> = viewModels()

    private fun getLoadingDialog(): CetLoadingDialog {
        return loadingDialog.value
    }

    private fun getSpViewModel(): SPViewModel {
        return spViewModel.value
    }

    private fun getSettingViewModel(): SettingViewModel {
        return settingViewModel.value
    }

    /**
     * The layout gets SettingViewModel as viewModel, plus spViewModel and a new
     * SettingClickHandler as the target of its click bindings.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.words_fragment_setting,
            BR.viewModel,
            getSettingViewModel()
        )
            .addBindingParam(BR.spViewModel, getSpViewModel())
            .addBindingParam(BR.clickProxy, SettingClickHandler())
    }

    /**
     * Inner class so its handlers can reach this fragment's view models and childFragmentManager.
     */
    inner class SettingClickHandler {

        fun showPatternDialog() {
            val dataSet = StudyPriority.instance.getAll()

            val set = arrayListOf(*dataSet)

            val pattern = getSettingViewModel().preferenceData.value?.preference?.pattern

            // pattern is null when preferenceData or its preference has no value yet, and is
            // passed to findById as it is to pick the preselected option.
            val option = StudyPriority.findById(pattern)

            val bottomSelectorDialog =
                BottomSelectorDialog.newInstance(set, option, StudyPriority.instance.getTag())

            bottomSelectorDialog.findDBDialogFragment(childFragmentManager)
        }

        fun showHobbyDialog() {
            val dataSet = VoiceType.getAll()

            val set = arrayListOf(*dataSet)

            val hobby = getSettingViewModel().preferenceData.value?.preference?.hobby

            val option = VoiceType.findById(hobby)

            val bottomSelectorDialog =
                BottomSelectorDialog.newInstance(set, option, VoiceType.getTag())
            bottomSelectorDialog.findDBDialogFragment(childFragmentManager)
        }

        fun showPlanDialog() {
            val dataSet = StudyMode2.DEFAULT.getStdModes()

            val set = arrayListOf(*dataSet)

            // The !! throws if preferenceData or its sprintInfo has no value yet, so this dialog
            // needs the plan to have loaded.
            val preference = getSettingViewModel().preferenceData.value?.sprintInfo!!
            val bottomSelectorDialog =
                BottomSelectorDialog.newInstance(set, preference, StudyMode2.DEFAULT.getTag())
            bottomSelectorDialog.findDBDialogFragment(childFragmentManager)
        }

        fun save() {
            // 打点
            val flag = getSpViewModel().skipVideoPlayEnable
            // The event name is built from the value read after toggle, so it records the new
            // state.
            getSpViewModel().toggle(flag)
            StatService.onEvent(
                context,
                VideoEventNames.getSettingSkipVideoPrefix() + getSpViewModel().skipVideoPlayEnable.value,
                ""
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        NBSTraceEngine.startTracingInFragment(javaClass.name);
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so selections are received for the
        // fragment's whole life, even while its view is gone.
        EventBus.getDefault().register(this)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name);
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name,javaClass.name, container);

        // Starts loading the plan before the view is inflated; the loading layout attached in
        // onViewCreated then shows its state.
        getSettingViewModel().refreshPlan()

        val inflate: View? = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name,javaClass.name);
        return inflate
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    
    /**
     * Priority picked in the selector, held until the user confirms in ChangePlanAskDialog; null
     * until the first selection.
     */
    private var pendingPattern: StudyPriority.StudyPriorityOption? = null 
    
    /**
     * Plan picked in the selector, held until confirmation in the same way as pendingPattern.
     */
    private var pendingPlan: StudyMode2? = null

    /**
     * MAIN thread mode delivers events on the main thread, so view model calls and dialog
     * transactions can run directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(selectorEvent: SelectorEvent<*>) {

        when (selectorEvent.getType()) {
            StudyPriority.instance.getTag() -> {
                // 显示对话框
                pendingPattern = selectorEvent.option as StudyPriority.StudyPriorityOption

                // 弹窗
                ChangePlanAskDialog.newInstance(StudyPriority.instance.getTag())
                    .findDBDialogFragment(childFragmentManager)

            }

            StudyMode2.DEFAULT.getTag() -> {
                // 显示对话框
                pendingPlan = selectorEvent.option as StudyMode2
                ChangePlanAskDialog.newInstance(StudyMode2.DEFAULT.getTag())
                    .findDBDialogFragment(childFragmentManager)
            }

            // Voice type needs no confirmation and is saved at once.
            VoiceType.getTag() -> {
                getSettingViewModel().updateSoundType(
                    selectorEvent.option as VoiceType.VoiceOption
                )
            }
        }

    }

    /**
     * Called from ChangePlanAskDialog; source is matched against the same tags as in onEvent to
     * choose which pending value to apply.
     */
    override fun onSourceSelected(source: String) {
        when (source) {
            StudyPriority.instance.getTag() -> {
                // Nothing happens if no selection is pending.
                pendingPattern?.let { priorityOption ->
                    getSettingViewModel().updatePriorityMode(priorityOption)
                }
            }

            StudyMode2.DEFAULT.getTag() -> {
                pendingPlan?.let { studyPlan ->
                    getSettingViewModel().updateStudyMode(studyPlan)
                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading layout follows planRepository's load state, limited to the view lifecycle.
        requireView().findViewById<CetLoadingLayout>(R.id.cll_setting).observe(
            viewLifecycleOwner,
            getSettingViewModel().planRepository
        )

        // 刷新按钮
        requireView().findViewById<CetLoadingLayout>(R.id.cll_setting).setRetryAction {
            // Retry reloads the plan, which updates planRepository and so the layout.
            getSettingViewModel().refreshPlan()
        }

        // Ties the loading dialog to settingRepository for the view lifecycle, so settings updates
        // show their progress.
        getLoadingDialog().bindToPoster(
            viewLifecycleOwner,
            getSettingViewModel().settingRepository
        )
    }

    override fun onStart() {

        // The NBS calls bracket this and the other lifecycle callbacks for tracing: begin calls
        // run before super and end calls after it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name,javaClass.name);
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name,javaClass.name);
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name);
        super.setUserVisibleHint(isVisibleToUser)
    }



    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible);
        super.onPause()
    }
    override fun onResume() {


        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name,javaClass.name);
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name,javaClass.name);
    }

}
