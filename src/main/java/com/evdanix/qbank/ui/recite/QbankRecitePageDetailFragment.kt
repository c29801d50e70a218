/*
 * Shows a single recite entry, taken from the ReciteDataHolder list at the index passed in the
 * arguments, and lets the user mark it as remembered or not. The page type argument picks one of
 * three layouts: 1 shows the text only, 2 has one button that submits the remember state at once,
 * and 3 has a button that switches between two text states plus a remember button behind a
 * confirmation dialog. initView dereferences the entry and both dialogs, so initData must run
 * before it, and initListener after it. Submissions go through RecitePresenter, and setPosition, a
 * ReciteSelectView method, writes the remember flag back into the entry and restyles the buttons.
 */
package com.evdanix.qbank.ui.recite

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.recite.ReciteDetailVo
import com.evdanix.qbank.view.richtext.QbankRichTextView
import elreno.MessageDialog
import recitedata.ReciteDataHolder
import recitepresenter.RecitePresenter
import qbank.recite.ReciteSelectView

class QbankRecitePageDetailFragment : QbankBaseFragment(), ReciteSelectView,
    View.OnClickListener {
    private var presenter: RecitePresenter? = null
    /**
     * Index into the holder's recite list; defaults to 0 when the argument is absent.
     */
    private var titleIndex: Int = 0
    /**
     * Layout mode, 1, 2 or 3; any other value leaves the mode-specific setup and click handling
     * unused.
     */
    private var pageType: Int = 0
    private var reciteBtnText: TextView? = null
    private var rememberBtn: TextView? = null
    private var describeText: TextView? = null
    private var reciteDetailVo: ReciteDetailVo? = null
    private var richTextView: QbankRichTextView? = null
    private var memorizeDialog: MessageDialog? = null
    private var cancelDialog: MessageDialog? = null

    override fun showNoNetwork() {
        showToast(getString(R.string.qbank_nonetwork_toast))
    }


    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_recite_answer
    }

    override fun createViewModel(): QbankBaseViewModel {
        return QbankBaseViewModel()
    }

    /**
     * Position 0 clears the entry's remember flag and 1 sets it, restyling whichever button the
     * current page type shows; page type 1 only updates the flag.
     */
    override fun setPosition(position: Int) {
        if (position == 0) {
            //不记得
            if (pageType == 2) {
                reciteBtnText!!.setText(R.string.qbank_recite_rember)
                reciteBtnText!!.setBackgroundResource(R.drawable.qbank_recite_btn)
            } else if (pageType == 3) {
                rememberBtn!!.setTextColor(resources.getColor(R.color.qbank_c_666666))
                rememberBtn!!.setBackgroundResource(R.drawable.qbank_shape_recite_rember_btn_gray_bg)
            }
            reciteDetailVo!!.whetherRember = 0
        } else if (position == 1) {
            if (pageType == 2) {
                reciteBtnText!!.setText(R.string.qbank_recite_cancel_rember)
                reciteBtnText!!.setBackgroundResource(R.drawable.qbank_recite_btn_gray)
            } else if (pageType == 3) {
                rememberBtn!!.setTextColor(resources.getColor(R.color.qbank_c_47c88a))
                rememberBtn!!.setBackgroundResource(R.drawable.qbank_shape_recite_rember_btn_bg)
            }
            reciteDetailVo!!.whetherRember = 1
        } else {
            // Any other position shows a toast and leaves both the flag and the buttons unchanged.
            showToast("异常状态")
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter = RecitePresenter(this)
        titleIndex = arguments!!.getInt("QBANK_TITLE_INDEX", 0)
        // A missing page type falls back to 3, the mode with the button that switches the text
        // state.
        pageType = arguments!!.getInt("QBANK_RECITE_PAGE_TYPE", 3)
        // The entry is read once here, and later steps change its remember flag and button state
        // in place.
        reciteDetailVo = ReciteDataHolder.getInstance().getReciteList()[titleIndex]
        memorizeDialog = MessageDialog(context)
        cancelDialog = MessageDialog(context)
    }

    override fun initListener() {
        reciteBtnText!!.setOnClickListener(this)
        rememberBtn!!.setOnClickListener(this)
    }

    override fun initView(rootView: View?) {

        richTextView = rootView!!.findViewById(R.id.tv_questions_stems)
        richTextView?.enableIsbanClick()
        reciteBtnText = rootView.findViewById(R.id.tv_recite_btn_text)
        rememberBtn = rootView.findViewById(R.id.tv_rember_btn)
        describeText = rootView.findViewById(R.id.rv_btn_describe)
        // The remember button is styled before the page type is checked; page types 1 and 2 then
        // hide it.
        if (reciteDetailVo!!.whetherRember == 0) {
            rememberBtn?.setTextColor(resources.getColor(R.color.qbank_c_666666))
            rememberBtn?.setBackgroundResource(R.drawable.qbank_shape_recite_rember_btn_gray_bg)
        } else {
            rememberBtn?.setTextColor(resources.getColor(R.color.qbank_c_47c88a))
            rememberBtn?.setBackgroundResource(R.drawable.qbank_shape_recite_rember_btn_bg)
        }
        if (pageType == 2) {
            rememberBtn?.visibility = View.GONE
            describeText?.visibility = View.INVISIBLE
            richTextView?.setRichText(
                reciteDetailVo!!.entryInfo,
                null,
                mutableListOf(),
                reciteDetailVo!!.filInfo, -100, true
            )
            // In page type 2 the single button shows the action that would reverse the current
            // flag, so a flag of 1 shows the cancel text on a gray background.
            if (1 == reciteDetailVo!!.whetherRember) {
                reciteBtnText?.setText(R.string.qbank_recite_cancel_rember)
                reciteBtnText?.setBackgroundResource(R.drawable.qbank_recite_btn_gray)
            } else {
                reciteBtnText?.setText(R.string.qbank_recite_rember)
                reciteBtnText?.setBackgroundResource(R.drawable.qbank_recite_btn)
            }
        } else if (pageType == 1) {
            richTextView?.setRichText(
                reciteDetailVo!!.entryInfo,
                null,
                mutableListOf(),
                reciteDetailVo!!.filInfo, -100, true
            )
            reciteBtnText?.visibility = View.GONE
            rememberBtn?.visibility = View.GONE
            describeText?.visibility = View.GONE
        } else if (pageType == 3) {
            reciteBtnText?.setText(R.string.qbank_recite_memorization)
            reciteBtnText?.setBackgroundResource(R.drawable.qbank_recite_btn)
            // isBtnState is kept on the entry, so a rebuilt view comes back in the state the user
            // last chose; when it is true the text is set with null in place of filInfo and a
            // false last argument.
            if (reciteDetailVo!!.isBtnState) {
                richTextView?.setRichText(reciteDetailVo!!.entryInfo, null, mutableListOf(), null, -100,false)
                showAnswerState()
            } else {
                richTextView?.setRichText(
                    reciteDetailVo!!.entryInfo,
                    null,
                    mutableListOf(),
                    reciteDetailVo!!.filInfo, -100, true
                )
                showMemorizeState()
            }

        }
        memorizeDialog!!.setTitleText("是否确认记牢？")
        memorizeDialog!!.setNegativeButton("否", null)
        // Both dialogs submit the same way; submitRecite works out the direction from the current
        // flag, so one handler covers confirming and cancelling.
        memorizeDialog!!.setPositiveButton("是",MessageDialog.ButtonListener {
            submitRecite()
        })
        cancelDialog!!.setTitleText("是否取消记牢？")
        cancelDialog!!.setNegativeButton("否", null)
        cancelDialog!!.setPositiveButton("是",MessageDialog.ButtonListener {
            submitRecite()
        })

    }



    override fun onClick(v: View?) {
        val Id = v!!.id
        if (Id == R.id.tv_recite_btn_text) {
            // Page type 2 submits with no confirmation dialog, unlike the remember button in page
            // type 3.
            if (pageType == 2) {
                submitRecite()
            } else if (pageType == 1) {

            } else if (pageType == 3) {
                toggleAnswer()
            }
        } else if (Id == R.id.tv_rember_btn) {
            // The flag decides which dialog opens: 1 opens the cancel dialog, and anything else
            // opens the confirm dialog.
            if (1 == reciteDetailVo!!.whetherRember) {
                memorizeDialog!!.setTitleText("是否取消记牢？")
                cancelDialog!!.show()
            } else {
                memorizeDialog!!.setTitleText("是否确认记牢？")
                memorizeDialog!!.show()
            }
        }
    }

    private fun showAnswerState() {
        reciteBtnText!!.setText(R.string.qbank_recite_check)
        rememberBtn!!.visibility = View.VISIBLE
        describeText!!.setText("点击按钮，查看答案")
    }

    private fun showMemorizeState() {
        reciteBtnText!!.setText(R.string.qbank_recite_memorization)
        rememberBtn!!.visibility = View.GONE
        describeText!!.setText("点击按钮，开始默记")
    }

    /**
     * Flips isBtnState, then renders the text and labels for the new state; showAnswerState also
     * makes the remember button visible.
     */
    private fun toggleAnswer() {
        if (reciteDetailVo!!.isBtnState) {
            showMemorizeState()
            reciteDetailVo!!.isBtnState = false
           richTextView?.setRichText(reciteDetailVo!!.entryInfo, null, mutableListOf(), reciteDetailVo!!.filInfo, -100, true)
        } else {
            showAnswerState()
            reciteDetailVo!!.isBtnState = true
            richTextView?.setRichText(reciteDetailVo!!.entryInfo, null, mutableListOf(),null, -100, false)
        }
    }

    /**
     * Builds the request from the entry's ids plus a type that is the reverse of the current flag:
     * whetherRember 1 sends type 0, while 0 or any other value sends type 1. The flag is not
     * changed here, only through setPosition.
     */
    private fun submitRecite() {
        val map = HashMap<String?, Any?>()
        map["lemmaId"] = reciteDetailVo!!.entryId
        map["aiPointId"] = reciteDetailVo!!.examPointId
        if (1 == reciteDetailVo!!.whetherRember) {
            map["type"] = 0
        } else {
            map["type"] = 1
        }
        presenter!!.updateRememberState(this, map)
    }


    /**
     * Nothing is deferred to first visibility; all content is set up in initView.
     */
    override fun onFirstVisible() {

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
