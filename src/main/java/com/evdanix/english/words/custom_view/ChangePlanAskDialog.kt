/*
 * Asks the user to confirm a study plan change and reports the outcome to a parent fragment. The
 * factory packs a source tag and an optional priority option into the arguments, and onCreateView
 * copies them into fields. onViewReady hands the option to the nested ViewModel and starts a sync
 * that loads the current book id. Two RequestStateHolder objects carry state back.
 * planRequestState drives the blocking loading dialog and, on success or cancel, notifies the
 * parent and dismisses. submitState drives the in-page loading layout and dismisses on its event.
 * Layout buttons reach this logic through ChangePlanActions.
 */
package com.evdanix.english.words.custom_view

import app.account.SessionUtils
import app.account.UserInfoUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.words2.BindingVariables
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import app.binding.DataBindingConfig
import dialogconfig.config
import app.network.NetworkListenerAdapter
import app.network.RequestStateHolder
import app.network.ToastingStatePoster
import app.words.StudyPriority
import app.words.cache.NordeRexRepository
import app.words.cache.WordsStudyRepository
import response.checkResponse
import app.resource.LoadResult
import app.viewmodel.bindCallback
import app.viewmodel.bindToPoster
import app.viewmodel.launchWithLoading

class ChangePlanAskDialog : ArchDBDialogFragment() {

    /**
     * Stays empty unless the arguments hold a non-empty tag; it is passed unchanged to
     * SourceCallback.onSourceSelected.
     */
    private var sourceTag: String = ""
    /**
     * Null means there is no priority to check, so syncPriorityMode stops after loading the book
     * id.
     */
    private var priorityMode: StudyPriority.StudyPriorityOption? = null
    private val viewModel: ViewModel by viewModels()
    private val loadingDialog by lazy { CetLoadingDialog(childFragmentManager) }

    /**
     * Implemented by the parent fragment to learn which source opened the dialog; it is called
     * after a successful plan update and also on cancel.
     */
    interface SourceCallback {
        fun onSourceSelected(sourceTag: String)
    }

    companion object {
        fun newInstance(
            sourceTag: String,
            priorityMode: StudyPriority.StudyPriorityOption? = null,
        ): ChangePlanAskDialog {
            return ChangePlanAskDialog().apply {
                arguments = Bundle().apply {
                    putString("SOURCE_TAG_KEY", sourceTag)
                    putSerializable("PRIORITY_MODE", priorityMode)
                }
            }
        }
    }

    /**
     * Sets a width percent of 0.83 and passes false to setCancelable2, so closing goes through the
     * actions and request callbacks below.
     */
    init {
        config {
            setWidthPercent(0.83f)
            setCancelable2(false)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.words_dialog_change_plan_ask)
            .addBindingParam(BindingVariables.changePlanActions, ChangePlanActions())

    override fun onViewReady() {
        super.onViewReady()
        // 同步单词优先级
        viewModel.updatePriorityMode(priorityMode)
        viewModel.syncPriorityMode()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        arguments?.getString("SOURCE_TAG_KEY")?.let {
            if (it.isNotEmpty()) {
                sourceTag = it
            }
        }
        arguments?.let {
            val mode = it.getSerializable("PRIORITY_MODE")
            if (mode != null && mode is StudyPriority.StudyPriorityOption) {
                priorityMode = mode
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // planRequestState (plan update or matching priority) shows the dialog-style loader, and
        // submitState (the initial sync) shows the in-page loading layout.
        loadingDialog.bindToPoster(viewLifecycleOwner, viewModel.planRequestState)
        view.findViewById<CetLoadingLayout>(R.id.cll_page_loading)
            .bindToPoster(viewLifecycleOwner, viewModel.submitState)

        viewLifecycleOwner.bindCallback(
            viewModel.planRequestState, object : NetworkListenerAdapter() {
                // Reached both after requestPlan succeeds and when syncPriorityMode finds that the
                // priority already matches.
                override fun onSuccess() {
                    super.onSuccess()
                    notifyResultAndDismiss()
                }

                override fun onCancel() {
                    super.onCancel()
                    notifyResultAndDismiss()
                }
            }
        )

        viewLifecycleOwner.bindCallback(
            viewModel.submitState,
            object : NetworkListenerAdapter() {
                override fun handleEvent() {
                    super.handleEvent()
                    dismiss()
                }
            }
        )
    }

    private fun notifyResultAndDismiss() {
        val callback = sourceCallback()
        callback?.onSourceSelected(sourceTag)
        dismiss()
    }

    /**
     * Only a parent fragment that implements SourceCallback is notified; a dialog shown from an
     * activity or another host gets null and simply dismisses.
     */
    private fun sourceCallback(): SourceCallback? =
        when (parentFragment) {
            is SourceCallback -> parentFragment as SourceCallback
            else -> null
        }

    class ViewModel : ArchViewModel() {

        /**
         * Lazy holders created on first access; both are observed from onViewCreated.
         */
        val planRequestState:RequestStateHolder by lazy { RequestStateHolder() }
        val submitState:RequestStateHolder by lazy { RequestStateHolder() }
        /**
         * Filled by syncPriorityMode from the current book id; it stays null until that request
         * returns.
         */
        private var planId: Long? = null
        private var priorityMode: StudyPriority.StudyPriorityOption? = null

        fun requestPlan() {
            launchWithLoading(ToastingStatePoster.Companion.create(planRequestState)) {
                // If the sync has not yet set planId, 0 is sent in its place.
                WordsStudyRepository.getInstance().updatePaper(
                    planId ?: 0,
                    -1,
                    UserInfoUtils.getUserId2(),
                    SessionUtils.getSkuId2(Utils.getApp())
                ).checkResponse(true)
            }
        }

        fun syncPriorityMode() {
            launchWithLoading(ToastingStatePoster.Companion.create(submitState)) {
                val bookResponse = NordeRexRepository.INSTANCE.getCurrentBookId().checkResponse()
                planId = bookResponse.resInfo
                if (priorityMode == null) {
                    // 只拉基础数据，无需同步
                    return@launchWithLoading
                }
                // Example: if the requested option is X and the server reports X, the plan state
                // is set to loading and then success, which fires the fragment's onSuccess and
                // dismisses without calling updatePaper. A different or null server option leaves
                // the dialog open for the user to choose.
                val users = NordeRexRepository.INSTANCE.getUserInfo(planId ?: 0).checkResponse()
                if (users.resInfo?.priorityMode() != null && users.resInfo?.priorityMode() == priorityMode) {
                    planRequestState.setValue(LoadResult.loading())
                    planRequestState.setValue(LoadResult.success())
                }
            }
        }

        fun updatePriorityMode(mode: StudyPriority.StudyPriorityOption?) {
            priorityMode = mode
        }
    }

    /**
     * Bound into the layout as changePlanActions. Confirm starts requestPlan, and cancel reports
     * the source tag and closes without any request.
     */
    inner class ChangePlanActions {
        fun onRequestPlan() = viewModel.requestPlan()
        fun onCancel() {
            notifyResultAndDismiss()
        }
    }
}
