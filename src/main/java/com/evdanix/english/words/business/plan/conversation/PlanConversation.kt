/*
 * Plays a scripted plan announcement on the ViewModel's scope. It starts a simple task, posts a
 * teacher message, waits three seconds and finishes the task. It then builds plan data from the
 * user's selections and the word books, posts it as a plan message and completes. All steps run in
 * order in one Main coroutine.
 */
package com.evdanix.english.words.business.plan.conversation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.english.words.business.plan.conversation.message.PlanMessage
import com.evdanix.english.words.business.plan.conversation.message.TeacherMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlanConversation(
    private val actionHandler: TaskExecutor,
    private val viewModel: ViewModel,
    private val selectData: HashMap<String, Any>,
    private val wordsBooks: List<WordsBook>
) : BaseConversation() {
    val simpleTask = SimpleConversationTask()
     /**
      * Stays null until start's coroutine computes it, after the teacher message and the pauses.
      */
     var planData : PlanMessage.PlanData?=null
    override fun start() {
        super.start()
       viewModel.viewModelScope.launch(Dispatchers.Main) {
            actionHandler.start(simpleTask)
            addMessage(TeacherMessage("好的，根据你的基本信息及学习能力，将为你制定以下学习计划"))
            // This pause is a fixed 3000 ms, while the other pauses come from DelayProvider.
            delay(3000)
            simpleTask.finish()
            delay(DelayProvider.delayMillis())
            planData = PlanCalculator.createPlanData(selectData,wordsBooks)
            addMessage(PlanMessage(planData!!))
            delay(DelayProvider.delayMillis())
            complete()
        }
    }

}
