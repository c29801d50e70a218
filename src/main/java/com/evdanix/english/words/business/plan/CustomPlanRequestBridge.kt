/*
 * Runs a save-plan flow from a fragment with an empty layout. onViewReady ties a loading dialog
 * and a success callback to the activity-scoped CustomPlanViewModel's saveRequest, then hands a
 * ChangePlanAskDialog to the child fragment manager. When that dialog reports a selection through
 * onSourceSelected, the plan is saved. On success, a WordsIndexRefreshEvent is posted and this
 * fragment dismisses itself. An instance restored from saved state closes at once instead of
 * rerunning the flow.
 */
package com.evdanix.english.words.business.plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.english.words.R
import com.evdanix.english.words.bean.event.WordsIndexRefreshEvent
import com.evdanix.english.words.business.plan.viewmodel.CustomPlanViewModel
import com.evdanix.english.words.custom_view.ChangePlanAskDialog
import app.binding.DataBindingConfig
import app.network.ErrorRetryListener
import org.greenrobot.eventbus.EventBus
import app.viewmodel.bindCallback
import app.viewmodel.bindToPoster

class CustomPlanRequestBridge : ArchDBDialogFragment(),ChangePlanAskDialog.SourceCallback{

    /**
     * Shared with the host activity, so the saved state lives beyond this dialog. The factory is
     * given args from an empty Bundle, so remainNum is 0 whenever this fragment creates the view
     * model.
     */
    private val viewModel: CustomPlanViewModel by activityViewModels(
            factoryProducer = { CustomPlanViewModel.Factory(
                    CustomPlanDialogFragmentArgs.fromBundle(Bundle())
            ) }
    )

    /**
     * The fully qualified class name serves as the tag passed to the ask dialog and as the
     * saved-state key.
     */
    private val classTag: String = CustomPlanRequestBridge::class.java.name
    private val loadingDialog : CetLoadingDialog by lazy { CetLoadingDialog(childFragmentManager) }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_empty)
    }

    override fun onViewReady() {
        super.onViewReady()
        // The loading dialog follows saveRequest only while this fragment's view lifecycle is
        // active.
        loadingDialog.bindToPoster(viewLifecycleOwner, viewModel.saveRequest)
        viewLifecycleOwner.bindCallback(viewModel.saveRequest, object : ErrorRetryListener{
            override fun onSuccess() {
                super.onSuccess()
                // The refresh event is posted before dismiss, so listeners learn of the new plan
                // even as the bridge closes.
                EventBus.getDefault().post(WordsIndexRefreshEvent())
                dismiss()
            }
        })
        val dialog = ChangePlanAskDialog.newInstance(classTag)
        dialog.findDBDialogFragment(childFragmentManager)

    }

    /**
     * The selected source is ignored, so any selection triggers the same save.
     */
    override fun onSourceSelected(source: String) {
        viewModel.savePlan()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A bridge recreated from saved state closes itself
        if(savedInstanceState != null){
            dismiss()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes a marker entry so that a recreated instance gets saved state back and takes the
        // dismiss branch in onCreateView.
        outState.putString(classTag, classTag)
    }
}
