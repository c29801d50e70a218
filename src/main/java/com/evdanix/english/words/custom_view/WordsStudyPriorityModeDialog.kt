/*
 * Lets the user pick a study priority mode in a dialog that is 83% wide and cancelable, bound
 * through data binding to StudyPriorityModeDialogViewMode. Each option the view model publishes is
 * handed, with this dialog's class name as source tag, to a new ChangePlanAskDialog. When that
 * dialog reports back the same tag, the choice is recorded in the application-scoped SPViewModel,
 * a refresh event is posted and the study screen opens. A loading dialog is bound to the view
 * model's mode state.
 */
package com.evdanix.english.words.custom_view

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.viewmodel.bindToPoster
import app.viewmodel.obtainViewModelStore
import app.words.StudyPriority
import app.words2.BindingVariables
import app.binding.DataBindingConfig
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel
import dialogconfig.config
import app.nav.safe.NavControllerExtKt
import com.evdanix.english.words.bean.event.WordsIndexRefreshEvent
import org.greenrobot.eventbus.EventBus

class WordsStudyPriorityModeDialog : ArchDBDialogFragment(),
	ChangePlanAskDialog.SourceCallback {

	/**
	 * The class name is passed to ChangePlanAskDialog, and onSourceSelected compares against it so
	 * that only replies carrying this tag are acted on.
	 */
	private val sourceTag = WordsStudyPriorityModeDialog::class.java.name
	private val priorityViewModel by viewModels<StudyPriorityModeDialogViewMode>()

	// Shared at application scope
	private val spViewModel: SPViewModel by Utils.getApp().let { application ->
		ViewModelLazy(
			SPViewModel::class,
			{ obtainViewModelStore(application) },
			{ ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
		)
	}

	init {

		config {
			setWidthPercent(0.83f)
			setCancelable2(true)
		}
	}

	/**
	 * Lazy because childFragmentManager is usable only once the fragment is attached; it is first
	 * touched in onViewReady.
	 */
	private val loadingDialog by lazy { CetLoadingDialog(childFragmentManager) }

	private fun showChangePlanDialog(option: StudyPriority.StudyPriorityOption?) {
		// Null values from the LiveData open no dialog.
		if (option == null) return
		ChangePlanAskDialog.newInstance(sourceTag, option)
			.findDBDialogFragment(childFragmentManager)
	}

	override fun onViewReady() {
		super.onViewReady()
		(loadingDialog).bindToPoster(viewLifecycleOwner, priorityViewModel.getModeState())

		// LiveData redelivers its last value to a new observer, so a recreated view asks again for
		// an option already emitted.
		priorityViewModel.getModeLiveData().observe(viewLifecycleOwner) {
			showChangePlanDialog(it)
		}
	}

	override fun getDataBindingConfig(): DataBindingConfig {
		val config = DataBindingConfig(R.layout.words_dialog_study_priority_mode, BindingVariables.viewMode, priorityViewModel)
		return config
	}

	/**
	 * Another dialog can report here too; any other source is ignored. On a match, a refresh event is
	 * posted before navigating, so the words index reloads the new plan.
	 */
	override fun onSourceSelected(source: String) {
		if (source == sourceTag) {
			// The priority is chosen now: starting to study no longer asks for it first.
			spViewModel.studyPriorityChosen.value = true
			EventBus.getDefault().post(WordsIndexRefreshEvent())
			// This runs only after the flag is set and the event posted; the -1 argument is passed
			// unchanged to the study fragment action.
			NavControllerExtKt.navigateSafely(findNavController(), WordsStudyDirections.Companion(null).toWordsStudyFragment(-1))
		}
	}
}
