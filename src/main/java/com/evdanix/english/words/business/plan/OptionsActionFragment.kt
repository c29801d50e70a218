/*
 * Shows a slide-up panel of answer options for the current step of a plan conversation owned by a
 * parent fragment. The parent's conversation feeds onConversationChanged, which stores only option
 * steps in optionsViewModel.conversationLiveData; that LiveData's observer fills the adapter and
 * slides the panel in. A selection is made by an item tap, the close action, an empty request
 * result or a grade from an AE report, and every path except the report grade then slides the
 * panel down by its own height and sets it GONE. openAEIndex leaves the screen and raises a flag
 * so the next onResume reloads the report, whose score then picks an option.
 */
package com.evdanix.english.words.business.plan

import android.animation.Animator
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.binding.DataBindingConfig
import app.navigation.NavigatorHolder
import app.network.ErrorRetryListener
import app.viewmodel.bindCallback
import app.words2.BindingVariables
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.cet.http.bean.cet.main.AEReport
import com.evdanix.english.words.R
import com.evdanix.english.words.adapter.OptionsAdapter
import com.evdanix.english.words.business.plan.conversation.ConversationTask
import com.evdanix.english.words.business.plan.conversation.OptionConversation
import com.evdanix.english.words.business.plan.viewmodel.PersonalityOptionsActionViewModel
import com.evdanix.english.words.business.plan.viewmodel.PersonalityPlanViewModel

class OptionsActionFragment : ArchDBFragment() {

    private val optionsViewModel: PersonalityOptionsActionViewModel by viewModels()
    /**
     * Scoped to the parent fragment's ViewModelStore, so this fragment and its parent share one
     * instance. requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val planViewModel: PersonalityPlanViewModel by createViewModelLazy(
        PersonalityPlanViewModel::class,
        { requireParentFragment().viewModelStore },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    /**
     * Lazy because requireActivity only works once the fragment is attached; the first use is in
     * getDataBindingConfig.
     */
    private val optionsAdapter by lazy { OptionsAdapter(requireActivity()) }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.words_fragment_options,
            BindingVariables.viewModel,
            optionsViewModel
        ).addBindingValue(BindingVariables.adapter, optionsAdapter)
            .addBindingValue(BindingVariables.listener, ActionListener())
    }

    /**
     * Set only by openAEIndex before it leaves for the AE index screen, so that the report is
     * reloaded once on return and not on every resume.
     */
    private var onResumeAndRefresh = false

    override fun onResume() {
        super.onResume()
        // The flag is cleared before loading, so later resumes do not load the report again.
        if (onResumeAndRefresh) {
            onResumeAndRefresh = false
            optionsViewModel.loadReport()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        planViewModel.conversation.observe(viewLifecycleOwner) {
            onConversationChanged(it)
        }
        // Fires on each new value, null included, so every conversation change refills the list
        // and slides the panel back into place.
        optionsViewModel.conversationLiveData.observe(viewLifecycleOwner) {
            showOptions(view, it)
        }
        optionsAdapter.setOnItemClickListener { option, _ ->
            optionsViewModel.conversationLiveData.value
                ?.apply {
                    // The selection is stored on the held conversation object.
                    // notifyDataSetChanged redraws every row so the new selection shows.
                    selectOptionById(option.id)
                    optionsAdapter.notifyDataSetChanged()

                    // Moving down by the view's own height takes the panel out of its position.
                    // GONE is set only when the animation ends, and showOptions makes it VISIBLE
                    // again.
                    view.animate()
                        .translationY(view.height.toFloat())
                        .setDuration(600)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator?) {
                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                view.visibility = View.GONE
                            }

                            override fun onAnimationCancel(animation: Animator?) {
                            }

                            override fun onAnimationRepeat(animation: Animator?) {
                            }
                        })
                        .start()
                }
        }
        optionsViewModel.report.observe(viewLifecycleOwner) {
            onReportReady(it)
        }
        // An empty result from the guarded request counts as a default choice, handled by
        // showOptionsAnimated.
        viewLifecycleOwner.bindCallback(optionsViewModel.requestGuard, object : ErrorRetryListener {
            override fun onEmpty() {
                super.onEmpty()
                showOptionsAnimated()
            }
        })
        val rv = view.findViewById<RecyclerView>(R.id.rv_options)
        // Both the platform delegate and the compat delegate are cleared on the options list.
        rv.accessibilityDelegate = null
        rv.setAccessibilityDelegateCompat(null)
    }

    // Picks the first option by default and slides the panel out
    private fun showOptionsAnimated() {
        optionsViewModel.conversationLiveData.value?.let {
            // With fewer than two options, for example one, nothing is selected and the panel
            // stays in place.
            if (it.getOptions().size < 2) {
                return
            }
            it.selectOptionById(it.getOptions()[0].id)

            // view is null once the view has been destroyed, and then no animation runs.
            view?.run {
                animate()
                    .translationY(view?.height?.toFloat() ?: 0f)
                    .setDuration(600)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator?) {
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            view?.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationRepeat(animation: Animator?) {
                        }
                    })
                    .start()
            }
        }
    }

    inner class ActionListener {
        fun closeOptions() {
            showOptionsAnimated()
        }

        fun openAEIndex() {
            // Without a current option step there is nothing to grade, so the flag is not raised
            // and navigation does not happen.
            if (optionsViewModel.conversationLiveData.value == null) {
                return
            }
            // Raised before navigating so that the onResume that follows the return triggers
            // loadReport.
            onResumeAndRefresh = true
            NavigatorHolder.INSTANCE.navigator?.goToAEIndexActivity()

            view?.run {
                animate()
                    .translationY(view?.height?.toFloat() ?: 0f)
                    .setDuration(600)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator?) {
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            view?.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationRepeat(animation: Animator?) {
                        }
                    })
                    .start()
            }
        }
    }

    private fun onConversationChanged(conversation: ConversationTask?) {
        if (conversation is OptionConversation.OptionAction) {
            // An option step with the key "AE_KEY" shows the test frame in place of the options
            // frame.
            if (conversation.getOptionKey() == "AE_KEY") {
                requireView().findViewById<ConstraintLayout>(R.id.cl_frame_test).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.cl_frame_options).visibility = View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cl_frame_test).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.cl_frame_options).visibility = View.VISIBLE
            }

            // Assigning here triggers the conversationLiveData observer, which calls showOptions.
            optionsViewModel.conversationLiveData
                .value = conversation
        } else {
            // Any other step type clears the value, so showOptions receives null and passes null
            // to submitList.
            optionsViewModel.conversationLiveData
                .value = null
        }
    }

    private fun showOptions(view: View, conversation: OptionConversation.OptionAction?) {
        optionsAdapter.submitList(conversation?.getOptions())

        view.animate()
            .translationY(0f)
            .setDuration(600)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    // VISIBLE is set at the start because the hide paths leave the view GONE, and
                    // a GONE view would not show the slide.
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
            .start()
    }

    private fun onReportReady(report: AEReport?) {
        report?.let { aeReport ->
            optionsViewModel.conversationLiveData.value?.apply {
                // The grade is used directly as an option id, so the options of an AE step need
                // ids 1 to 4 for the match to work.
                val grade = gradeFromScore(aeReport)
                selectOptionById(grade)
            }
        }
    }

    // Maps the AE test score to the id of the matching option
    private fun gradeFromScore(report: AEReport): Int {
        // The thresholds are contiguous. A score of 424 gives 1, 480 falls in 475..524 and gives
        // 3, and 525 or more gives 4.
        return if (report.paper.score < 425) {
            1
        } else if (report.paper.score in 425..474) {
            2
        } else if (report.paper.score in 475..524) {
            3
        } else 4
    }

}
