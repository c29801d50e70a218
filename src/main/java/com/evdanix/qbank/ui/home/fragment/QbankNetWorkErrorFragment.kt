/*
 * Shows a network error screen whose underlined retry text passes taps to an optional retry
 * listener; it creates no view model and loads no data.
 */
package com.evdanix.qbank.ui.home.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.listener.QbankNetWorkRetryListener

class QbankNetWorkErrorFragment : QbankBaseFragment() {
    lateinit var qbankNetWorkTv: TextView
    private var retryListener: QbankNetWorkRetryListener? = null

    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_net_error_data2
    }

    override fun createViewModel(): QbankBaseViewModel? {
        return null
    }

    override fun initView(view: View) {
        qbankNetWorkTv = (view.findViewById(R.id.qbank_status_retry) as TextView)
        qbankNetWorkTv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        qbankNetWorkTv.setOnClickListener {
            // The listener is read at tap time, so it may be set after the view exists; with none
            // set, a tap does nothing.
            retryListener?.onRetry()
        }
    }

    override fun initData() {}
    override fun initListener() {}

    /**
     * Returns a fresh fragment with no retry listener, unrelated to the instance it is called on.
     */
    fun newInstance(): QbankNetWorkErrorFragment {
        return QbankNetWorkErrorFragment()
    }

    fun getRetryListener(): QbankNetWorkRetryListener? {
        return retryListener
    }

    /**
     * Returns this so the setter can be chained, for example after newInstance().
     */
    fun setRetryListener(netWorkListener: QbankNetWorkRetryListener): QbankNetWorkErrorFragment {
        retryListener = netWorkListener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun restoreState(bundle: Bundle?) {}
}
