/*
 * A dialog that offers four ways to open the wrong-words test: random order, Chinese to English,
 * fill in the blank, and English to Chinese. A single onClick serves all four option views. It
 * maps the clicked id to a TestPaperEnum.TestType and an analytics event prefix, logs that prefix
 * with the current SKU id appended, opens the test in the attached Activity and dismisses. Tapping
 * the root view outside the options dismisses without opening anything.
 */
package com.evdanix.cet.activity.words.mission.view

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evdanix.cet.R
import com.evdanix.cet.db.dao.MissionRecordManager
import com.evdanix.cet.db.dao.SkuManager
import com.evdanix.cet.entity.TestPaperEnum
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.util.AppJumpHelper
import app.helper.StringUtils2
import com.evdanix.cet.view.BaseDialogHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.umeng.analytics.MobclickAgent

@NBSInstrumented
class WordsWrongBookOpenTypeSelectDialog : BaseDialogHelper(), View.OnClickListener {

    lateinit var mInflateView: View
    lateinit var mRandomTypeTv: TextView
    lateinit var mZHENTypeTv: TextView
    lateinit var mSelectTypeTv: TextView
    lateinit var mENZHTypeTv: TextView
    /**
     * This is cast from the attach context in onAttach, so a host that is not an Activity throws
     * ClassCastException at attach time.
     */
    lateinit var mActivity: Activity

    companion object {

        fun newInstance(): WordsWrongBookOpenTypeSelectDialog {
            return WordsWrongBookOpenTypeSelectDialog()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as Activity
    }

    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View {
        mInflateView = inflater!!.inflate(R.layout.cet_dialog_words_wrong_book_open_type, container, false)
        mRandomTypeTv = mInflateView.findViewById(R.id.cet_wrong_book_open_type_random_tv)
        mZHENTypeTv = mInflateView.findViewById(R.id.cet_wrong_book_open_type_zh_en_tv)
        mSelectTypeTv = mInflateView.findViewById(R.id.cet_wrong_book_open_type_select_tv)
        mENZHTypeTv = mInflateView.findViewById(R.id.cet_wrong_book_open_type_en_zh_tv)

        //设置对话框属性
        setAlpha(1f)

        bindListeners()
        return mInflateView
    }

    /**
     * 设置点击事件
     */
    private fun bindListeners() {
        mRandomTypeTv.setOnClickListener(this)
        mENZHTypeTv.setOnClickListener(this)
        mZHENTypeTv.setOnClickListener(this)
        mSelectTypeTv.setOnClickListener(this)
        // The option views handle their own clicks, so this root listener fires only for taps
        // elsewhere in the layout.
        mInflateView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The four option views are the only views registered to this listener, so the view passed in
     * is expected to be one of them and non-null.
     */
    override fun onClick(v: View?) {
        // These defaults apply only if the id matches no branch. The test then opens in random
        // order, and the event name becomes the SKU id alone.
        var testType = TestPaperEnum.TestType.randomly
        var openTypeContent = ""
        MissionRecordManager.getInstance()
        // The event name is the prefix followed by the SKU id. For example, tapping the
        // fill-in-blank option with SKU id 5 logs "cuocifxtk_5".
        when (v!!.id) {
            R.id.cet_wrong_book_open_type_random_tv -> {
                testType = TestPaperEnum.TestType.randomly
                openTypeContent = "cuocifxsj_"
            }

            R.id.cet_wrong_book_open_type_zh_en_tv -> {
                testType = TestPaperEnum.TestType.ch_en
                openTypeContent = "cuocifxzy_"
            }

            R.id.cet_wrong_book_open_type_select_tv -> {
                testType = TestPaperEnum.TestType.fill_vacancy
                openTypeContent = "cuocifxtk_"
            }

            R.id.cet_wrong_book_open_type_en_zh_tv -> {
                testType = TestPaperEnum.TestType.en_ch
                openTypeContent = "cuocifxyz_"
            }
        }

        // 友盟错词表
        MobclickAgent.onEvent(Utils.getApp(), StringUtils2.concat(openTypeContent, SkuManager.getInstance().getSkuId(false).toString()))
        // The jump uses the Activity saved in onAttach, and the dialog closes only after the test
        // screen has been requested.
        AppJumpHelper.getInstance().jumpToWrongWordsTest(mActivity, testType)
        dismiss()
    }
}
