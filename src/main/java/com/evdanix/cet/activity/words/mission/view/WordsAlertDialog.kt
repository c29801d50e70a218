/*
 * A dialog that cannot be cancelled shows a title and a cancel label taken from its fragment
 * arguments. Confirming closes any live-class screen through LivingJumpAppUtils, opens the words
 * mission screen with the stored context and then dismisses the dialog. Cancelling only dismisses
 * it. Build it with newInstance so that createView finds both strings in the arguments.
 */
package com.evdanix.cet.activity.words.mission.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evdanix.cet.R
import com.evdanix.cet.db.dao.MissionRecordManager
import com.evdanix.cet.util.AppJumpHelper
import com.evdanix.cet.view.BaseDialogHelper

import duia.living.sdk.core.utils.LivingJumpAppUtils

class WordsAlertDialog : BaseDialogHelper() {

    /**
     * This is set in onAttach, and the confirm click uses it for navigation, so it is valid only
     * after the dialog is attached.
     */
    lateinit var mContext: Context
    lateinit var mInflateView: View
    lateinit var mTitleTV: TextView
    lateinit var mConfirmTV: TextView
    lateinit var mCancelTV: TextView

    companion object {

        private const val TITLE_TEXT_BUNDLE_KEY = "TITLE_TEXT_BUNDLE_KEY"

        private const val CANCEL_TEXT_BUNDLE_KEY = "CANCEL_TEXT_BUNDLE_KEY"

        /**
         * Both strings go into the arguments Bundle, so they survive fragment re-creation.
         * createView reads them back under the same keys.
         */
        fun newInstance(title: String, cancelStr: String): WordsAlertDialog {
            val args = Bundle()
            val fragment = WordsAlertDialog()
            args.putString(TITLE_TEXT_BUNDLE_KEY, title)
            args.putString(CANCEL_TEXT_BUNDLE_KEY, cancelStr)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View {

        //设置对话框属性
        setAlpha(0.8f)
        setCanceledOnTouchOutside(false)
        // With touch-outside and back cancellation both off, the user can close the dialog only
        // through its two buttons.
        setCancelable(false)

        mInflateView = inflater!!.inflate(R.layout.cet_dialog_words_alert, container, false)
        mTitleTV = mInflateView.findViewById(R.id.cet_words_alert_title_tv)
        mConfirmTV = mInflateView.findViewById(R.id.cet_words_alert_confirm_tv)
        mCancelTV = mInflateView.findViewById(R.id.cet_words_alert_cancel_tv)

        // If there are no arguments, both views keep their layout text. The resource fallbacks
        // apply only when a key is missing from the arguments.
        val args = arguments
        if (args != null) {
            mTitleTV.text = args.getString(TITLE_TEXT_BUNDLE_KEY, context!!.getString(R.string.word_zn_remind_learn_yet))
            mCancelTV.text = args.getString(CANCEL_TEXT_BUNDLE_KEY, context.getString(R.string.word_nogo))
        }

        bindListeners()
        return mInflateView
    }

    /**
     * 设置点击事件
     */
    private fun bindListeners() {
        mCancelTV.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        mConfirmTV.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MissionRecordManager.getInstance()
                // The live screen is shut first, then the mission screen is opened, and the dialog
                // is dismissed last.
                LivingJumpAppUtils.shutLivingActivity()
                AppJumpHelper.jumpToWordsMission(mContext, false)
                dismiss()
            }
        })
    }
}
