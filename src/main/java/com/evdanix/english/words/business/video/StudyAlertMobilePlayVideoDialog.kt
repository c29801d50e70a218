package com.evdanix.english.words.business.video

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import app.binding.DataBindingConfig
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel
import dialogconfig.config
import app.viewmodel.setOnClickCallback
import org.greenrobot.eventbus.EventBus

class StudyAlertMobilePlayVideoDialog : ArchDBDialogFragment() {

    init {
        config {
            setWidthPercent(0.83f)
            setCancelable2(false)
        }
    }

    /**
     * The preference holder is resolved lazily, on first access inside a click callback, not when
     * the fragment is created.
     */
    private val spViewModelLazy = SPViewModel.lazyViewModel()

    private val spViewModel: SPViewModel get() = spViewModelLazy.value

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_dialog_video_play_mobile)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<View>(R.id.skid_play_btn).setOnClickCallback {
            // Skipping stores the checkbox state in canNotMobilePlayVideoToday before the dialog closes. The
            // view is read at click time, so the latest checked state is saved.
            spViewModel.canNotMobilePlayVideoToday.value = requireView().findViewById<AppCompatCheckBox>(R.id.cb_wrong_remind_enable).isChecked
            dismiss()
            // Posted after dismiss, so subscribers run with the dialog already gone.
            EventBus.getDefault().post(VideoPlayAction.SKID_PLAY)
        }


        requireView().findViewById<View>(R.id.go_on_play_btn).setOnClickCallback {
            // Continuing stores the same checkbox in canMobilePlayVideoToday instead. Each choice keeps its
            // own remembered flag.
            spViewModel.canMobilePlayVideoToday.value = requireView().findViewById<AppCompatCheckBox>(R.id.cb_wrong_remind_enable).isChecked
            dismiss()
            EventBus.getDefault().post(VideoPlayAction.GO_ON_PLAY)
        }
    }
}
