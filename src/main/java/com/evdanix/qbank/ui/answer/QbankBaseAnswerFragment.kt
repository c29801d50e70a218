/*
 * Gives answer-page fragments two view models, one owned by the fragment and one shared with the
 * host activity, and reads the paper, answer mode, source, status and the chosen question from the
 * shared one. initViewModel has to run before any getter or initTitleEntity, since they all
 * dereference answerViewModel with !!.
 */
package com.evdanix.qbank.ui.answer

import androidx.lifecycle.ViewModelProviders
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.ui.answer.viewmodel.QbankAnswerFragmentViewModel
import com.evdanix.qbank.ui.answer.viewmodel.QbankAnswerViewModel

abstract class QbankBaseAnswerFragment : QbankBaseFragment() {


    lateinit var fragmentViewModel: QbankAnswerFragmentViewModel
    var answerViewModel: QbankAnswerViewModel? = null
        private set

    var currentTitle: TitleEntity? = null
        private set
    var childTitleCount: Int = 0
        private set

    override fun initViewModel(): QbankBaseViewModel {
        fragmentViewModel = ViewModelProviders.of(this).get(QbankAnswerFragmentViewModel::class.java)
        // Scoped to the activity, so every fragment of one activity gets the same instance;
        // activity!! throws if the fragment is not attached.
        answerViewModel = ViewModelProviders.of(activity!!).get(QbankAnswerViewModel::class.java)
        return fragmentViewModel
    }

    fun getPaperEntity(): PaperEntity {
        return answerViewModel!!.paper!!
    }

    fun getPaperMode(): Int {
        return answerViewModel!!.answerMode
    }

    fun getPaperType(): Int {
        return answerViewModel!!.paperSource
    }

    fun getCurrentIndex(): Int {
        return answerViewModel!!.paperStatus
    }

    /**
     * Type 1 takes child index under title parentIndex and stores its sibling count (index 1,
     * parentIndex 3 gives the second child of title 3); any other type reads top-level title index
     * and leaves childTitleCount unchanged.
     */
    fun initTitleEntity(index: Int, parentIndex: Int = 0, type: Int = 0) {
        if (1 == type) {
            currentTitle = answerViewModel!!.getTitle(parentIndex).childTitles[index]
            childTitleCount = answerViewModel!!.getTitle(parentIndex).childTitles.size
        } else {
            currentTitle = answerViewModel!!.getTitle(index)
        }
    }
}
