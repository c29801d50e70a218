/*
 * Shows an 83%-wide dialog with a checkbox that switches the wrong-question reminder in the
 * application-scoped SPViewModel. The layout binds SPViewModel as its view model and a
 * DismissAction as its click handler, and the handler's dismissDialog closes the dialog. The
 * checkbox listener is attached in onViewReady, once the view exists, and writes every check
 * change straight to wrongQuestionRemindEnable.
 */
package com.evdanix.english.words.custom_view

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.obtainViewModelStore
import app.words2.BindingVariables
import app.binding.DataBindingConfig
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel
import dialogconfig.config

class WrongQuestionRemindDialog : ArchDBDialogFragment() {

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
		}
	}


	private fun onRemindToggled(buttonView: CompoundButton, isChecked: Boolean) {
		// Checked means the reminder is wanted.
		spViewModel.wrongQuestionRemindEnable.value = isChecked
	}

	override fun onViewReady() {
		super.onViewReady()
		//错词提醒
		val cbWrongRemind = view?.findViewById<View>(R.id.cb_wrong_remind_enable) as AppCompatCheckBox
		cbWrongRemind.setOnCheckedChangeListener { buttonView, isChecked ->
			onRemindToggled(buttonView, isChecked)
		}
	}

	override fun getDataBindingConfig(): DataBindingConfig {
		return DataBindingConfig(R.layout.words_dialog_wrong_question_remind, BindingVariables.viewModel, spViewModel)
			.addBindingParam(BindingVariables.clickHandler, DismissAction())
	}

	/**
	 * Inner, so dismissDialog reaches this fragment's dismiss; the layout calls it through the
	 * clickHandler binding variable.
	 */
	inner class DismissAction {
		fun dismissDialog() {
			dismiss()
		}
	}
}
