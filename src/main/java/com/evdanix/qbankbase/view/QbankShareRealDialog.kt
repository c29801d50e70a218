/*
 * Shows a title-less, transparent-window share prompt that closes when touched outside. It has a
 * close image, a share label and a descriptive text. onCreateView inflates the layout into mView.
 * onActivityCreated then binds the three views and fills the text from a string resource formatted
 * with the app name. It gives the close image a CloseClickListener and the share label a
 * ShareClickListener, and each listener receives this fragment. The lateinit view fields are only
 * usable after that setup has run, so any code reading them earlier throws.
 */
package com.evdanix.qbankbase.view

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.evdanix.qbankbase.R

class QbankShareRealDialog : DialogFragment() {


    lateinit var qbank_iv_close: ImageView
    lateinit var qbank_tv_share: TextView
    lateinit var qbank_tv_share_text: TextView
    lateinit var mView: View

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        // Keeping the inflated root in mView lets initViews find the child views later. The !!
        // throws if no inflater is supplied.
        mView = inflater?.inflate(R.layout.qbank_dialog_share_real, container)!!
        return mView
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        qbank_iv_close = mView.findViewById(R.id.qbank_iv_close) as ImageView
        qbank_tv_share = mView.findViewById(R.id.qbank_tv_share) as TextView
        qbank_tv_share_text = mView.findViewById(R.id.qbank_tv_share_text) as TextView
        // Reading resources requires the fragment to be attached, which holds by the time
        // onActivityCreated calls this method.
        val appName = resources.getString(R.string.app_name)
        val shareTextFormat = resources.getString(R.string.qbank_share_real_text)
        // shareTextFormat holds a format placeholder filled with the app name, so each app shows
        // its own name.
        val tvStr = String.format(shareTextFormat,appName)
        qbank_tv_share_text.text = tvStr
        // Both listeners receive the fragment itself, so they can act on this dialog.
        qbank_iv_close.setOnClickListener(CloseClickListener(this))
        qbank_tv_share.setOnClickListener(ShareClickListener(this))

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
