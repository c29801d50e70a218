/*
 * Runs a conversation step where the user picks one option. It posts any lead-in messages, then
 * hands the inner OptionAction task to the TaskExecutor. That task reads the options and page
 * style from the metadata and stores the user's pick in the outer selectedOption. When the task
 * reports that it is complete, onStatusChanged posts the pick's text as the student's reply and
 * completes the conversation after a delay. reset, resume and markChanging all set the task back
 * to NOT_START and register the listener again. Only resume and markChanging restart the task.
 */
package com.evdanix.english.words.business.plan.conversation

import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.Utils
import com.evdanix.english.words.business.plan.conversation.message.AbsMessage
import com.evdanix.english.words.business.plan.conversation.message.StudentMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OptionConversation(
    private val optionKey: String,
    private val mataData: OptionMetaData,
    private val actionHandler: TaskExecutor,
    private val showAnswer:Boolean
) : BaseConversation(), StatusListener {
    private var selectedOption: Option? = null
    private val action = OptionAction()

    init {
        action.addListener(this)
    }

    /**
     * Called for each status change of the task but acts only once it is complete. An option whose
     * text is empty, such as format 0 with the default message, completes the conversation without
     * posting a reply.
     */
    override fun onStatusChanged(absAction: ConversationTask) {
        if (absAction.isComplete) {
            selectedOption?.let {
                if (it.getText().isNotEmpty()) {
                    addMessage(StudentMessage(it.getText(),this,showAnswer))
                }
            }
            scope.launch(Dispatchers.Main) {
                delay(DelayProvider.delayMillis())
                complete()
            }
        }
    }

    /**
     * Setting the status back before starting makes isComplete false, so selectOption accepts a
     * new pick for the same task.
     */
    override fun markChanging() {
        super.markChanging()
        action.status = TaskStatus.NOT_START
        action.addListener(this)
        actionHandler.start(action)
    }

    /**
     * Any new message, including a non-student one, drops earlier student replies, so at most one
     * StudentMessage is in the list.
     */
    override fun addMessage(message: AbsMessage) {
        // only the latest student reply is kept in the conversation
        messageList.removeAll { it is StudentMessage }
        super.addMessage(message)
    }

    /**
     * Clears the stored choice and every option's isSelected flag but does not start the task;
     * resume or markChanging does that.
     */
    override fun reset() {
        super.reset()
        action.status = TaskStatus.NOT_START
        action.addListener(this)
        selectedOption = null
        mataData.options.forEach { it.isSelected = false }
    }


    override fun resume() {
        action.status = TaskStatus.NOT_START
        action.addListener(this)
        actionHandler.start(action)
    }

    /**
     * The lead-in messages are posted one at a time with a delay after each. The task starts only
     * after the last one, so the options appear last.
     */
    override fun start() {
        super.start()
        scope.launch(Dispatchers.Main) {
            mataData.actionBefore.forEach {
                addMessage(it)
                delay(DelayProvider.delayMillis())
            }
            actionHandler.start(action)
        }
    }
    inner class OptionAction : ConversationTask() {
        fun getOptionKey(): String {
            return this@OptionConversation.optionKey
        }

        fun getOptions(): List<Option> {
            return mataData.options
        }

        fun getPageStyle(): OptionPageStyle? {
            return mataData.pageStyle
        }

        /**
         * Ignored once the task is complete, so only the first pick counts until the status is
         * reset. The choice is stored before complete() so onStatusChanged can read it.
         */
        fun selectOption(option: Option) {
            if (isComplete) {
                return
            }
            selectedOption = option
            complete()
        }

        /**
         * Marks the option with a matching id as selected and picks it, and clears the flag on
         * every other option. If no id matches, the task never completes.
         */
        fun selectOptionById(id: Int) {
            if (isComplete) {
                return
            }
            mataData.options.forEach {
                if (it.id == id) {
                    it.isSelected = true
                    selectOption(it)
                } else {
                    it.isSelected = false
                }
            }
        }

        fun getSelectedOption(): Option? {
            return selectedOption
        }

        override fun onStart() {

        }

        override fun onFinish() {

        }
    }

    data class OptionMetaData(
        val actionBefore: List<AbsMessage> = arrayListOf(),
        val options: List<Option>,
        private val actionAfter: List<AbsMessage> = arrayListOf(),
        val pageStyle: OptionPageStyle?
    ) {
        override fun toString(): String {
            return "OptionActionMataData(actionBefore=" + actionBefore + ", options=" + options +
                    ", actionAfter=" + actionAfter + ", pageStyle=" + pageStyle + ")"
        }
    }


    data class OptionPageStyle(val title: String, val subtitle: String, val icon: Int)

    /**
     * Creating an option with id 0 throws a RuntimeException.
     */
    class Option (val id: Int, val optionDes: String, val message: String="", val format: Int=0){

         var isSelected = false;
         var isEnabled = true;

        companion object {
            private const val INVALID_ID = 0

            /**
             * Rows match by id and compare content by optionDes and isSelected, so toggling a
             * selection redraws a row. Changes to message, format or isEnabled are not seen as
             * content changes.
             */
            fun getDiffItemCallback(): DiffUtil.ItemCallback<Option> {
                return object : DiffUtil.ItemCallback<Option>() {

                    override fun areItemsTheSame(oldItem: Option, newItem: Option): Boolean {
                        return newItem.id == oldItem.id
                    }

                    override fun areContentsTheSame(oldItem: Option, newItem: Option): Boolean {
                        return newItem.optionDes == oldItem.optionDes && newItem.isSelected == oldItem.isSelected
                    }
                }
            }
        }

        init {
            if (id == INVALID_ID) {
                throw RuntimeException("选项" + optionDes + "ID不能为0")
            }
        }

        /**
         * With a nonzero format, the text is that string resource filled in with optionDes;
         * otherwise it is the plain message.
         */
        fun getText(): String {
            return if (format != 0) {
                Utils.getApp().getString(format, optionDes)
            } else message
        }
    }
}
