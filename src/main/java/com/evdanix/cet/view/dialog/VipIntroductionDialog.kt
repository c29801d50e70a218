/*
 * Shows a VIP introduction dialog through BaseDialogHelper at a width setting of 0.8. Its whole
 * inflated root acts as a close target, dismissing on any tap.
 */
package com.evdanix.cet.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdanix.cet.R
import com.evdanix.cet.view.BaseDialogHelper

class VipIntroductionDialog : BaseDialogHelper() {

    /**
     * Set only in createView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mInflaterView: View

    override fun createView(
        context: Context?,
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View {
        setWidth(0.8f)
        // A null inflater throws NullPointerException here.
        mInflaterView = inflater!!.inflate(R.layout.cet_dialog_vip_introduction, container, false)
        mInflaterView.setOnClickListener {
            onCloseClicked(it)
        }
        return mInflaterView
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

}
