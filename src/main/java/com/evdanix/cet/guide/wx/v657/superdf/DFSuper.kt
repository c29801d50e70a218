/*
 * Calls PuwManager's banOnDisplay when any subclass dialog attaches and disableDisplay just before
 * it detaches.
 */
package com.evdanix.cet.guide.wx.v657.superdf

import android.content.Context

import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.puwmanager.PuwManager

/**
 * 弹窗封装，显示期间禁止其他提示弹窗出现
 */
abstract class DFSuper : ArchDialogFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        PuwManager.getInstance().banOnDisplay()
    }

    override fun onDetach() {
        PuwManager.getInstance().disableDisplay()
        super.onDetach()
    }
}
