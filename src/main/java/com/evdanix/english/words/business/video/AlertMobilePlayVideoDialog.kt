/*
 * Shows a dialog at 83% of the screen width with two buttons. Each button dismisses the dialog and
 * then posts a VideoPlayAction to the default EventBus, and the event's subscribers decide what
 * happens next.
 */
package com.evdanix.english.words.business.video

import android.os.Bundle
import android.view.View
import app.binding.DataBindingConfig
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R
import dialogconfig.config
import app.viewmodel.setOnClickCallback
import org.greenrobot.eventbus.EventBus

class AlertMobilePlayVideoDialog : ArchDBDialogFragment() {

    init {
        config {
            setWidthPercent(0.83f)
            setCancelable2(false)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_dialog_video_play_mobile2)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Unlike StudyAlertMobilePlayVideoDialog, neither button stores a remembered choice. Each
        // one only posts its action.
        requireView().findViewById<View>(R.id.skid_play_btn).setOnClickCallback {
            dismiss()
            EventBus.getDefault().post(VideoPlayAction.SKID_PLAY)
        }


        requireView().findViewById<View>(R.id.go_on_play_btn).setOnClickCallback {
            dismiss()
            EventBus.getDefault().post(VideoPlayAction.GO_ON_PLAY)
        }
    }
}
