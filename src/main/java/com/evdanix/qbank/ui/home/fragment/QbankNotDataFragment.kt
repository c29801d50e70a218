/*
 * Displays the static no-data layout and builds no view model; its view, data, listener and
 * restore hooks add nothing to the base fragment's behaviour.
 */
package com.evdanix.qbank.ui.home.fragment

import android.os.Bundle
import android.view.View
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel

class QbankNotDataFragment : QbankBaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_not_data2
    }

    override fun createViewModel(): QbankBaseViewModel? {
        return null
    }

    override fun initView(view: View) {}
    override fun initData() {}
    override fun initListener() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun restoreState(bundle: Bundle?) {}
}
