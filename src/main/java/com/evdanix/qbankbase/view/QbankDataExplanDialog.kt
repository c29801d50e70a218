/*
 * Shows a title-less explanation dialog on a transparent window, which closes when the user
 * touches outside it. onCreateView inflates the layout into mView, and onActivityCreated then
 * looks up the image in mView and gives it a DismissClickListener built with this fragment. The
 * lookup relies on that order, because mView is only set once onCreateView has run.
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
import com.evdanix.qbankbase.R

/**
 * 数据参考性分析 的说明
 */
class QbankDataExplanDialog : DialogFragment() {

    lateinit var iv_explan: ImageView
    lateinit var mView:View
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Android only accepts window features that are requested before the dialog's content is
        // set, so this call comes before the view is inflated.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        // The !! throws if inflater is null. When container is non-null, the layout is also
        // attached to it.
        mView = inflater?.inflate(R.layout.qbank_dialog_qbank_data_explan, container)!!
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    private fun initViews(){
        // If this runs before onCreateView has assigned mView, the lateinit access throws.
        iv_explan = mView.findViewById(R.id.iv_explan) as ImageView
        iv_explan.setOnClickListener(DismissClickListener(this@QbankDataExplanDialog))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
