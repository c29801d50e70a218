/*
 * Displays the text passed in its arguments under "DES_CONTENT" in a 264dp-wide dialog that only
 * its close button dismisses. If the arguments bundle is missing or the string is empty, the
 * dialog dismisses itself during view creation and shows a "no data" toast.
 */
package com.evdanix.clockin.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.clockin.R
import com.facebook.drawee.view.SimpleDraweeView

class ClockDesDialog : ClockBaseDialog() {
    lateinit var mInflateView: View
    lateinit var mCloseSdv: SimpleDraweeView
    lateinit var mDesContentTv: TextView
    override fun createView(c: Context?, inflater: LayoutInflater?, container: ViewGroup?): View {
        // The 264dp width is converted to pixels for the device's density.
        setWidthPx(SizeUtils.dp2px(264f))
        setCanceledBack(false)
        setCanceledOnTouchOutside(false)
        mInflateView = inflater!!.inflate(R.layout.clock_dialog_sign_des, container, false)
        mCloseSdv = mInflateView.findViewById(R.id.dialog_close_sdv)
        mCloseSdv.setOnClickListener(View.OnClickListener {
            dismiss()
        })
        mDesContentTv = mInflateView.findViewById(R.id.des_content_tv)
        // Both the missing-bundle case and the empty-string case end the same way, with dismiss
        // plus a toast, and the inflated view is still returned below.
        arguments?.let {
            if (!TextUtils.isEmpty(it.getString("DES_CONTENT"))) {
                mDesContentTv.text = arguments?.getString("DES_CONTENT")
            } else {
                dismiss()
                Toast.makeText(Utils.getApp(), R.string.clock_no_data, Toast.LENGTH_SHORT).show()
            }
        } ?: let {
            dismiss()
            Toast.makeText(Utils.getApp(), R.string.clock_no_data, Toast.LENGTH_SHORT).show()
        }
        return mInflateView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

    }


}
