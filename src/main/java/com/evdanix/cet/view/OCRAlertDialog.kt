/*
 * Shows a two-button text dialog whose message, button labels and integer type travel in fragment
 * arguments. initView copies those arguments onto the text views and wires both buttons. A click
 * asks a callback, found on the parent fragment or else the host activity, whether to close. Any
 * dismissal then reports onDismissed with the same type.
 */
package com.evdanix.cet.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.evdanix.cet.R
import helper.context

class OCRAlertDialog :BaseDialogHelper() {
    companion object{
        val contentKey ="CONTENT_KEY"
        val confirmStrKey ="CONFIRM_STR_KEY"
        val cancelStrKey ="CANCEL_STR_KEY"
        val typeKey ="TYPE_INT_KEY"

        /**
         * Candidate type values. The type is passed back unchanged in every callback, so one host
         * can tell several of these dialogs apart.
         */
        val typeOne = 1
        val typeTwo = 2
        val typeThree = 3

        /**
         * Resolves the three string resources through the shared context() helper and then
         * delegates. The cancel label comes before the confirm label, in the same order as
         * newInstance.
         */
        fun newInstanceByRes(type: Int, @StringRes contentId:Int, @StringRes cancelStrId:Int, @StringRes confirmStrId:Int): OCRAlertDialog {
            val content = context().getString(contentId)
            val cancelStr = context().getString(cancelStrId)
            val confirmStr = context().getString(confirmStrId)
            return newInstance(type, content, cancelStr, confirmStr)
        }

        /**
         * Values are stored in arguments rather than fields, so a recreated fragment still has
         * them.
         */
        fun newInstance(type:Int, content:String,cancelStr:String, confirmStr:String): OCRAlertDialog {
            val dialog = OCRAlertDialog()
            val bundle = Bundle()
            bundle.putInt(OCRAlertDialog.typeKey, type)
            bundle.putString(contentKey, content)
            bundle.putString(confirmStrKey, confirmStr)
            bundle.putString(cancelStrKey, cancelStr)
            dialog.arguments = bundle
            return dialog
        }
    }
    /**
     * Stays -1 when there are no arguments, and initView also falls back to -1 when the key is
     * missing.
     */
    var type:Int = -1
    /**
     * These views are assigned in createView and initView, and reading them earlier throws.
     */
    lateinit var mInflateView:View
    lateinit var mContentTV:TextView
    lateinit var mConfirmTV:TextView
    lateinit var mCancelTV:TextView

    interface OnActionCallback{
        fun onConfirm(type: Int):Boolean
        fun onCancel(type: Int):Boolean
        fun onDismissed(type: Int)
    }

    /**
     * The parent fragment takes precedence over the activity. If neither implements the interface,
     * clicks simply dismiss the dialog.
     */
    private fun findCallback():OnActionCallback?{
        val callerParent = parentFragment
        if(callerParent is OnActionCallback){
            return callerParent
        }
        val callerActivity = activity
        if(callerActivity is OnActionCallback){
            return callerActivity
        }
        return null
    }

    private fun onConfirmClick(view: View) {
        val callback = findCallback()
        // A null callback makes this comparison false, so the dialog still closes; only an
        // explicit false keeps it open.
        if(callback?.onConfirm(type) == false){
            return
        }
        dismiss()
    }

    private fun onCancelClick(view: View) {
        val callback = findCallback()
        if(callback?.onCancel(type) == false){
            return
        }
        dismiss()
    }

    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View {
        // A null inflater fails here. Outside touches and Back are disabled below, which leaves
        // the buttons for the user to close it.
        mInflateView = inflater!!.inflate(R.layout.cet_dialog_ocr, container, false)
        setWidth(0.75f)
        setCanceledOnTouchOutside(false)
        setCanceledBack(false)
        initView()
        return mInflateView
    }

    fun initView() {
        mContentTV = mInflateView.findViewById(R.id.tv_content)
        mConfirmTV = mInflateView.findViewById(R.id.tv_confirm)
        mCancelTV = mInflateView.findViewById(R.id.tv_cancel)
        arguments?.let {
            mContentTV.text = it.getString(contentKey)
            mConfirmTV.text = it.getString(confirmStrKey)
            mCancelTV.text = it.getString(cancelStrKey)
            type = it.getInt(typeKey, -1)
        }
        mConfirmTV.setOnClickListener { onConfirmClick(it) }
        mCancelTV.setOnClickListener { onCancelClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style is set in onCreate because DialogFragment reads it when it builds the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DuiaAlertDialogBackgroundBottomAnim)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This also runs after a button dismisses the dialog, so hosts get onConfirm or onCancel
        // first and then onDismissed.
        val callback = findCallback()
        callback?.onDismissed(type)
    }

}
