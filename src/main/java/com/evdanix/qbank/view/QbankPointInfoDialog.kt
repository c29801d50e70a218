/*
 * Shows a knowledge point's text and a star rating taken from its frequency, both read from the
 * arguments. onCreateView stores the arguments in fields and inflates the layout. Then
 * onActivityCreated binds the views and fills them. Tapping anywhere on the root view closes the
 * dialog.
 */
package com.evdanix.qbank.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evdanix.qbank.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class QbankPointInfoDialog : DialogFragment() {
    /**
     * Shown as the RatingBar value, converted to Float in initView.
     */
    private var frequency: Int = 0
    private var point: String = ""
    lateinit var rootView: View
    lateinit var tvPoint: TextView
    lateinit var ratingBar: RatingBar

    private fun initView() {
        tvPoint = rootView.findViewById<TextView>(R.id.tv_point) as TextView
        ratingBar = rootView.findViewById(R.id.rb_lev)
        tvPoint.text = point
        ratingBar.rating = frequency.toFloat()
        // The whole root view acts as a close button.
        rootView.setOnClickListener { dismiss() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bundle = arguments
        // With no arguments, point stays "" and frequency stays 0, so the dialog shows empty text
        // and a zero rating.
        if (bundle != null) {
            point = bundle.getString("key_point")!!
            frequency = bundle.getInt("key_ponitFrequency")
        }
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)
        rootView = inflater.inflate(R.layout.nqbank_dialog_pint_frequency, container)!!
        return rootView
    }


}
