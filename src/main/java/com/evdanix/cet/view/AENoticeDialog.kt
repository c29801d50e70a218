/*
 * Builds a notice dialog that holds a VIP flag in its arguments. createView inflates the layout,
 * calls setWidth(0.8F) and wires the dismiss button. onActivityCreated then reads the flag into
 * cetVip and wires the start button, which dismisses the dialog and posts this dialog instance on
 * the default EventBus. Use newInstance so that the flag is placed in the arguments.
 */
package com.evdanix.cet.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdanix.cet.R
import org.greenrobot.eventbus.EventBus

class AENoticeDialog : BaseDialogHelper() {

    lateinit var mInflateView: View

    /**
     * Stays null until onActivityCreated runs and can only be set inside this class.
     */
    var cetVip: Boolean? = null
        private set

    companion object {

        private val vipKey = "is_cet_vip"

        /**
         * Returns the same key that newInstance writes and onActivityCreated reads.
         */
        fun getKey() = vipKey

        fun newInstance(isCetVip: Boolean): AENoticeDialog =
            AENoticeDialog().apply { arguments = Bundle().apply { putBoolean(getKey(), isCetVip) } }
    }

    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View {
        mInflateView = inflater!!.inflate(R.layout.cet_dialog_ae_notice, container, false)
        setWidth(0.8F)
        mInflateView.findViewById<View>(R.id.tv_ae_notice_dismiss)
            .setOnClickListener { dismiss() }
        return mInflateView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This is null only when arguments is null; a missing key yields false.
        cetVip = arguments?.getBoolean(vipKey)
        // mInflateView is lateinit, so this depends on createView having already run.
        val startButton = mInflateView.findViewById<View>(R.id.tv_ae_notice_start)
        startButton.setOnClickListener {
            dismiss()
            // The dialog is posted on the default event bus once the start button is pressed,
            // right after dismissing; AEIndexActivity.onEvent loads the paper.
            EventBus.getDefault().post(this)

        }
    }
}
