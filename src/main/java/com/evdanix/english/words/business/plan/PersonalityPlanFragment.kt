/*
 * Runs a chat-style screen that builds a personal study plan from a list of messages and then
 * saves it. PersonalityPlanViewModel is created from the navigation arguments and drives
 * everything: its messages feed the adapter, its conversation tasks trigger a loading step, its
 * loadRequest drives the loading layout and its saveRequest drives the loading dialog. A
 * successful save leaves the screen, and a failed save opens an error dialog. A global layout
 * listener on the message list keeps it scrolled to the newest message; it is added when the view
 * is created and removed when the view is destroyed.
 */
package com.evdanix.english.words.business.plan

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.binding.DataBindingConfig
import app.network.ErrorRetryListener
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.adapter.PersonalityPlanAdapter
import com.evdanix.english.words.bean.event.ShowChangePlanAskEvent
import com.evdanix.english.words.bean.event.ShowPlanDialogEvent
import com.evdanix.english.words.business.plan.conversation.ConversationState
import com.evdanix.english.words.business.plan.conversation.ConversationTask
import com.evdanix.english.words.business.plan.conversation.SimpleConversationTask
import com.evdanix.english.words.business.plan.conversation.message.AbsMessage
import com.evdanix.english.words.business.plan.viewmodel.PersonalityPlanViewModel
import com.evdanix.english.words.custom_view.SubmitErrorDialog
import app.words2.BindingVariables as BR
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.viewmodel.bindCallback
import app.viewmodel.bindToPoster
import org.greenrobot.eventbus.EventBus

class PersonalityPlanFragment : ArchDBFragment(), SubmitErrorDialog.Listener {
    private val TAG = PersonalityPlanFragment::class.java.name

    private val args by navArgs<PersonalityPlanFragmentArgs>()
    /**
     * The factory receives the navigation arguments, so the view model can only be built once the
     * fragment's arguments are set.
     */
    private val viewModel by viewModels<PersonalityPlanViewModel>(factoryProducer = {
        PersonalityPlanViewModel.Factory.newFactory(args)
    })
    /**
     * This is lazy because requireContext() throws until the fragment is attached.
     */
    private val adapter by lazy { PersonalityPlanAdapter(requireContext(), AbsMessage.itemCallback) }
    private val loadingDialog by lazy { CetLoadingDialog(childFragmentManager) }

    /**
     * Loading starts here rather than in onViewCreated, so it waits for the base class's lazy-load
     * callback.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        viewModel.loadData()
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_fragment_personality_plan,
            BR.viewModel,
            viewModel)
            .addBindingParam(BR.adapter, adapter)
            .addBindingParam(BR.listener, ActionHandler())
    }

    inner class ActionHandler {
        fun onBackClick() {
            requireActivity().onBackPressed()
            // The event is posted as sticky, so a subscriber that registers after this screen
            // closes still receives it.
            EventBus.getDefault().postSticky(ShowPlanDialogEvent())
        }

        fun onCancelClick() {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog follows saveRequest only while the view lifecycle is active.
        loadingDialog.bindToPoster(viewLifecycleOwner, viewModel.saveRequest)
        viewModel.messages.observe(viewLifecycleOwner, Observer {
            submitMessages(it)
        })
        requireView().findViewById<RecyclerView>(R.id.rv_messages)?.viewTreeObserver?.addOnGlobalLayoutListener(
            layoutListener)

        requireView().findViewById<CetLoadingLayout>(R.id.loading_create_plan).apply {
            observe(viewLifecycleOwner, viewModel.loadRequest)
            // The retry action re-runs the same load that onLazyLoad starts.
            setRetryAction {
                viewModel.loadData()
            }
        }
        viewModel.conversation.observe(viewLifecycleOwner, Observer {
            handleEvent(it)
        })
        viewLifecycleOwner.bindCallback(viewModel.saveRequest, object : ErrorRetryListener {
            override fun onSuccess() {
                super.onSuccess()

                // Without skipEnable, a successful save also asks about changing the plan before
                // leaving the screen.
                if (!args.skipEnable) {
                    EventBus.getDefault().postSticky(ShowChangePlanAskEvent())
                }
                findNavController().popBackStack()
            }

            override fun onError(error: Exception?) {
                // The dialog is tagged with TAG so that onSubmit and onCancel below act only on
                // callbacks from this dialog.
                SubmitErrorDialog.create(TAG).findDBDialogFragment(childFragmentManager)
            }
        })

        // The root view must be focusable to receive key events, and onKeyBack then swallows the
        // back key.
        if (args.skipEnable) {
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.setOnKeyListener(::onKeyBack)
        }
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView() because requireView() throws once the view is
        // gone.
        requireView().findViewById<RecyclerView>(R.id.rv_messages)?.viewTreeObserver?.removeOnGlobalLayoutListener(
            layoutListener)
        super.onDestroyView()
    }

    /**
     * Submitting the error dialog leaves the screen without saving.
     */
    override fun onSubmit(source: String) {
        if (source == TAG) {
            findNavController().popBackStack()
        }
    }

    /**
     * Cancelling the error dialog tries the save again.
     */
    override fun onCancel(source: String) {
        if (source == TAG) {
            viewModel.savePlan()
        }
    }

    /**
     * This fires on every layout pass of the list, including each time new messages are laid out.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        scrollToLatestMessage()
    }

    private fun submitMessages(messages: List<AbsMessage>?) {
        adapter.submitList(messages)
    }

    private fun scrollToLatestMessage() {
        lifecycleScope.launch {
            // The 100 ms delay lets the adapter's list update and layout settle before the item
            // count is read.
            delay(100)
            // Scrolling is skipped while any conversation is still in the CHANGING state.
            val hasWaitingMsg = viewModel.conversationList.any {
                it.state == ConversationState.CHANGING
            }
            if (!hasWaitingMsg) {
                val count = view?.findViewById<RecyclerView>(R.id.rv_messages)?.adapter?.itemCount
                        ?: 0
                if (count > 0) {
                    // Scrolling by a full screen height reaches the bottom, because RecyclerView
                    // stops at the end of its content.
                    requireView().findViewById<RecyclerView>(R.id.rv_messages)
                        .scrollBy(0, ScreenUtils.getAppScreenHeight())
                }
            }
        }
    }

    private fun handleEvent(task: ConversationTask?) {
        // Only a SimpleConversationTask shows loading; null and every other task type are ignored.
        when (task) {
            is SimpleConversationTask -> {
                viewModel.showLoading()
            }
        }
    }

    // Consumes the back key so it is not handled further.
    private fun onKeyBack(v: View, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
