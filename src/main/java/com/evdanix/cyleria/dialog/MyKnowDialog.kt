/*
 * Shows a small notice dialog whose message can carry an extension date. Callers create it with
 * Factory.create, choosing cancel behaviour and gravity, then optionally call withTime and then
 * showDialog. onActivityCreated finds the views, puts the stored date into the message and binds
 * both buttons to this class's onClick. Both buttons only dismiss the dialog.
 */
package com.evdanix.cyleria.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evdanix.cyleria.R
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.BindingClickHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class MyKnowDialog : BaseDialogHelper(),ClickListener {
    private var closeView:ImageView?=null
    private var actionView:TextView?=null
    private var contentView:TextView?=null
    companion object Factory {
        fun create(isCanceledBack:Boolean, isCanceledOnTouchOutside:Boolean, gravity:Int): MyKnowDialog? {
            val dialog = MyKnowDialog()
            dialog.setCanceledBack(isCanceledBack)
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
            dialog.setGravity(gravity)
            return dialog
        }
    }
    /**
     * The date must be given before the dialog is shown, because the message text is built only in
     * onActivityCreated.
     */
    fun withTime(time: String): MyKnowDialog?{
        this.time = time
        return this
    }
    /**
     * This uses the fragment's own fragmentManager property. When that is null, the call does
     * nothing and no dialog appears.
     */
    fun showDialog() {
        fragmentManager?.let { this.show(it,null) }
    }
    private var time:String?= null
    override fun createView(
        context: Context?,
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View {
        val view = inflater!!.inflate(R.layout.ai_dialog_knows,container,false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        val view = view
        contentView = view?.findViewById(R.id.tv_know_content)
        closeView = view?.findViewById(R.id.iv_knows_close)
        actionView = view?.findViewById(R.id.tv_know_action)
        // Only a non-empty time replaces the layout's default content with the extension message
        // that ends in that date.
        if(!TextUtils.isEmpty(time)){
            contentView?.text = "重修服务期已延期至$time"
        }

        // Both views route to onClick on this dialog, which tells them apart by view id.
        BindingClickHelper.bindClick(closeView,this)
        BindingClickHelper.bindClick(actionView,this)

    }

    /**
     * The instrumentation enter and exit calls wrap the handling. Clicks on either known id
     * dismiss the dialog, and any other id is ignored.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when(v?.id){
            R.id.iv_knows_close -> {
                dismiss()
            }
            R.id.tv_know_action -> {
                dismiss()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
