/*
 * Shows the answer card of a paper inside a fragment that shares the activity-scoped
 * QbankAnswerViewModel. The base fragment's init hooks find the views, wire the submit click
 * stream and fill the card. refreshCard reads paperStatus and the paper's title types from the
 * view model, and runs again each time the fragment becomes visible. Tapping a card item passes
 * its title id back to the hosting QbankAnswerActivity.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.ui.answer.viewmodel.QbankAnswerViewModel
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class QbankTitleCardFragment : QbankBaseFragment() {

    private var titleLayout: RelativeLayout? = null
    private var answerCardView: QbankAnswerCardView? = null
    private var submitView: TextView? = null
    lateinit var mViewModel: QbankAnswerViewModel

    companion object Factory {
        /**
         * Arguments are an empty bundle, so readIntentExtras has nothing to read.
         */
        fun create(): QbankTitleCardFragment {
            val fragment = QbankTitleCardFragment()
            val b = Bundle()
            fragment.arguments = b
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.nqbank_fragment_title_card

    override fun createViewModel(): QbankBaseViewModel? {
        // Scoped to the activity, so every fragment of the same activity gets the same
        // QbankAnswerViewModel instance; activity!! throws if the fragment is not attached.
        mViewModel = ViewModelProviders.of(activity!!).get(QbankAnswerViewModel::class.java)
        return mViewModel
    }

    /**
     * Needs submitView from initView; each throttled click asks the view model to refresh the
     * remaining state.
     */
    override fun initListener() {
        // Click stream of the submit button, throttled to one click per two seconds
        RxView.clicks(submitView!!).throttleFirst(2, TimeUnit.SECONDS).subscribe{mViewModel.refreshRemainingState()}
    }

    override fun initView(view: View) {
        titleLayout = view.findViewById(R.id.qbank_tika_rl_title)
        answerCardView = view.findViewById(R.id.qbank_tika_acv_card)
        submitView = view.findViewById(R.id.qbank_tika_tv_submit)
    }

    override fun initData() {
        titleLayout!!.visibility = View.GONE
        refreshCard()
    }

    /**
     * A paperStatus of 100 hides the submit button and sets card title type 1; any other status
     * keeps type 0 and leaves submit visibility as it was.
     */
    private fun refreshCard() {
        var type = 0
        if (mViewModel.paperStatus == 100) {
            submitView!!.visibility = View.GONE
            type = 1
        }
        answerCardView!!.setAnswerCardTitleType(type)
        answerCardView!!.setCardDataTitle(mViewModel.paper?.titleTypes)
        answerCardView!!.setPaperStatus(mViewModel.paperStatus)
        answerCardView!!.setOnItemClickListener(object : QbankAnswerCardView.AnswerCardClickListener {

            // A null entity is ignored; otherwise the host activity, cast to QbankAnswerActivity,
            // selects the title by its id.
            override fun onItemClick(view: View, position: Int, titleEntity: TitleEntity?) {
                titleEntity?.let {
                    (activity as QbankAnswerActivity).selectTitleById(titleEntity.titleId)
                }
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            refreshCard()
        }
    }

    override fun readIntentExtras(bundle: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
