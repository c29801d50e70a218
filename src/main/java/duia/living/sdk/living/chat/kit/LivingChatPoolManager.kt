/*
 * Buffers incoming live-chat messages and releases them to a chat view in timed batches. Incoming
 * messages are converted and appended to messageListPool, and on first entry a compliance notice
 * is placed at the front. On each timer tick, doCurrentTimeMsgsList moves a slice of the pool into
 * messageListTemp, which is handed to the ChatViewManager for animation. doFirstComming must run
 * first: it stores the callback and view manager, sets the pool cap by SDK level and, one second
 * later, creates the timer task. When the view reports a drag, clenPool clears everything and
 * replays the given messages as one batch; destroy cancels the timer and empties both lists.
 */
package duia.living.sdk.living.chat.kit

import android.os.Build
import com.evdanix.tool_core.base.DelayListener
import com.evdanix.tool_core.helper.BindingClickHelper
import duia.living.sdk.chat.tools.ChatPoolListener
import duia.living.sdk.chat.tools.ChatUtils
import duia.living.sdk.chat.tools.ChatViewManager
import duia.living.sdk.chat.tools.DuiaChatMessage
import duia.living.sdk.core.helper.common.LoggerHelper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class LivingChatPoolManager {

    var ifAddFirstChat=  true //是否还需要添加首条法律合规提示语

    var ifShowFirstAnim=  true //是否首次进入

    var chatHandlerMsgCallback  : LivingChatHandlerMsgCallback?= null

    var viewManager : ChatViewManager? = null

    var livingchatTimer : DuiaLivingChatTimerTask? = null

    /**
     * Set to true one second after doFirstComming runs; nothing in this class reads it.
     */
    var ifFinishFirstWarn : Boolean ? = false

    private  var message : DuiaChatMessage? = null

    /**
     * Drop threshold checked in addMessageToPool; it stays 50 until doFirstComming replaces it
     * with 30, 20 or 12 depending on SDK level.
     */
    var  POOLMaxNum : Int = 50  //最大数据大小

    //一级数据池
    var messageListPool = CopyOnWriteArrayList<DuiaChatMessage>()

    //控制数据大小临时temp数据
    var messageListTemp = CopyOnWriteArrayList<DuiaChatMessage>()

    /**
     * A null message while ifAddFirstChat is set inserts the compliance notice (viewType -1) at
     * index 0 once, without the size check. Any other message is accepted only while the pool
     * holds POOLMaxNum or fewer. With a cap of 30, the pool reaches 31 and further messages are
     * dropped until a tick drains it.
     */
    fun addMessageToPool(message : DuiaChatMessage?) {

        if(null == message && ifAddFirstChat){
            //系统欢迎开场白
            val message  = DuiaChatMessage()
            message.strText = "inliving"
            message.strRich  = "inliving"
            message.viewType = -1
            LoggerHelper.e("addMessageToPool 处理第法律警告开始...", "", false,
                "直播聊天DuiaLivingCCKit>>行数:" + Thread.currentThread().stackTrace[2].lineNumber)
            messageListPool.add(0,message)
            ifAddFirstChat = false
            return
        }

        if (messageListPool.size > POOLMaxNum)  {
            LoggerHelper.e("addMessageToPool 聊天当前一级数据池数据是${POOLMaxNum}，数据太大丢一下下", "", false,
                "直播聊天DuiaLivingCCKit>>行数:" + Thread.currentThread().stackTrace[2].lineNumber)
            return
        }
        try {
            // The converted message, not the argument, is stored and passed to startNoty. If
            // conversion throws, the message is skipped; if startNoty throws, the message stays in
            // the pool. In both cases the exception is only printed.
            val tempMsg = ChatUtils.chatTransform(message)
            messageListPool.add(tempMsg)

            chatHandlerMsgCallback?.startNoty(tempMsg)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清理数据显示页面
     */
     fun clearLastMsgs() {
        // Empties both lists and then refreshes the adapter; unlike clearLastMsgsByLink0, it does
        // not call resetuiCleanData.
        messageListPool.clear()
        messageListTemp.clear()

        viewManager?.mAdapter?.notifyDataSetChanged()
    }

    /**
     * 清理数据显示页面by link0
     */
    fun clearLastMsgsByLink0() {
        messageListPool.clear()
        messageListTemp.clear()

        viewManager?.mAdapter?.notifyDataSetChanged()

        //通知界面重置清理数据
        chatHandlerMsgCallback?.resetuiCleanData()
    }

    /**
     * 清理一下一级数据池和二级数据池
     */
    fun clenPool(list_seekTemp: List<DuiaChatMessage>) {

        // Replays a dragged-to message list. Everything is cleared and the UI reset is signalled,
        // each message goes back through addMessageToPool, and the whole pool then moves to
        // messageListTemp with pos -1 for a single seek animation.
        LoggerHelper.e("doCurrentTimeMsgsList:clenPool 清理数据池", "", false,
            "直播聊天DuiaLivingCCKit>>行数:" + Thread.currentThread().stackTrace[2].lineNumber)

        clearLastMsgsByLink0()

        // With an empty list, clearLastMsgs repeats the clearing and the method returns before
        // stopping the view or clearing the adapter.
        if (list_seekTemp.isEmpty()) { clearLastMsgs() ; return }

        viewManager?.rv_chat_content?.stop() //停止轮询

        viewManager?.mAdapter?.clearAdapterData(viewManager?.rv_chat_content) //清空适配器中的显示数据

        //上面首先清理显示页面数据,然后接着拖动后的刷新数据
        for (jxlcoursewareComment in list_seekTemp) {
            // Each message passes the POOLMaxNum check and triggers startNoty, so with a cap of 30
            // a 50-message list keeps only its first 31.
            addMessageToPool(jxlcoursewareComment)
        }
        //显示多条动画
        doCurrentTimeMsgsList(false,-1)
        if (messageListTemp.size > 0) {

            LoggerHelper.e("doCurrentTimeMsgsList:messageListTemp.size" + messageListTemp.size + "滑动刷新个数:" + messageListTemp.size, "", false,
                "直播聊天DuiaLivingCCKit>>行数:" + Thread.currentThread().stackTrace[2].lineNumber)

            viewManager?.startAnimBySeekNoty(messageListTemp)
        }
    }

    /**
     * Creates the task at most once while livingchatTimer is set; destroy nulls it, so a later
     * call builds a new one.
     */
    fun creatTimerTask() {
        if (null == livingchatTimer) {
            livingchatTimer = DuiaLivingChatTimerTask(livingChatTimerLister)
        }
    }


    /**
     * Each tick drains a batch with pos 0 and animates it together with chatPoolLister, so drags
     * in the view come back to clenPool. ifShowFirstAnim is cleared only after the first non-empty
     * batch, so empty ticks keep the first-entry batching rule.
     */
    var livingChatTimerLister: DuiaLivingChatTimerLister = DuiaLivingChatTimerLister {
        doCurrentTimeMsgsList(ifShowFirstAnim,0)

        if (messageListTemp.size <= 0) {
            return@DuiaLivingChatTimerLister
        }

        viewManager?.startAnim(ifShowFirstAnim, messageListTemp, chatPoolLister)

        if (ifShowFirstAnim) { ifShowFirstAnim = false }
    }

    /**
     * 聊天停止毁灭指令
     */
     fun destroy() {

        try {
            // The inner timer is cancelled before the task itself, then the reference is dropped.
            // Any exception skips the remaining steps and is only printed.
            livingchatTimer?.timer?.cancel()
            livingchatTimer?.timer=null
            livingchatTimer?.cancel()
            livingchatTimer = null

            viewManager?.stop()

            clearLastMsgs()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 一级数据池到二级数据池规则算法
     */
     fun doCurrentTimeMsgsList(ifFirstShowMsg: Boolean, pos: Int) {

        // Temp is cleared first, so it only ever holds the batch chosen by this call.
        messageListTemp.clear()

        /**
         * pos为-1时把一级数据池全部移入临时数据
         */
        if (pos == -1) {
            // pos -1 takes the whole pool whatever ifFirstShowMsg is.
            messageListTemp.addAll(messageListPool.subList(0, messageListPool.size))
            messageListPool.removeAll(messageListPool.subList(0, messageListPool.size))
        } else {
            // First display takes messages from the front: one message moves alone, 2 to 15 move
            // all but the last (10 moves 9, leaving 1), and more than 15 move the first 15 (20
            // moves 15, leaving 5).
            if (ifFirstShowMsg) {
                if (messageListPool.size > 0 && messageListPool.size <= 15) {
                    if (messageListPool.size == 1) {
                        messageListTemp.addAll(messageListPool.subList(0, 1))
                        messageListPool.removeAll(messageListPool.subList(0, 1))
                    } else {
                        messageListTemp.addAll(messageListPool.subList(0, messageListPool.size - 1))
                        messageListPool.removeAll(messageListPool.subList(0, messageListPool.size - 1))
                    }
                } else if (messageListPool.size > 15) {
                    messageListTemp.addAll(messageListPool.subList(0, 15))
                    messageListPool.removeAll(messageListPool.subList(0, 15))
                }
            } else {
                // Later ticks take the newest messages from the tail: above 50 the last 30 move,
                // 15 to 50 the last 14 (40 moves indices 26 to 39, leaving 26), and 14 or fewer
                // all move. Older messages stay for later ticks.
                if (messageListPool.size >= 100) {
                    messageListTemp.addAll(messageListPool.subList(messageListPool.size - 30, messageListPool.size))
                    messageListPool.removeAll(
                        messageListPool.subList(
                            messageListPool.size - 30,
                            messageListPool.size
                        )
                    )
                } else if (messageListPool.size > 50 && messageListPool.size <= 100) {
                    messageListTemp.addAll(messageListPool.subList(messageListPool.size - 30, messageListPool.size))
                    messageListPool.removeAll(
                        messageListPool.subList(
                            messageListPool.size - 30,
                            messageListPool.size
                        )
                    )
                } else if (messageListPool.size > 30 && messageListPool.size <= 50) {
                    messageListTemp.addAll(messageListPool.subList(messageListPool.size - 14, messageListPool.size))
                    messageListPool.removeAll(
                        messageListPool.subList(
                            messageListPool.size - 14,
                            messageListPool.size
                        )
                    )
                } else if (messageListPool.size > 14 && messageListPool.size <= 30) {
                    messageListTemp.addAll(messageListPool.subList(messageListPool.size - 14, messageListPool.size))
                    messageListPool.removeAll(
                        messageListPool.subList(
                            messageListPool.size - 14,
                            messageListPool.size
                        )
                    )
                } else if (messageListPool.size <= 14) {
                    messageListTemp.addAll(messageListPool.subList(0, messageListPool.size))
                    messageListPool.removeAll(messageListPool.subList(0, messageListPool.size))
                }
            }
        }
        if (messageListTemp.size > 0) {
            LoggerHelper.e("doCurrentTimeMsgsList:messageListTemp.size" + messageListTemp.size + "还有:" + messageListPool.size, "", false,
                "直播聊天DuiaLivingCCKit>>行数:" + Thread.currentThread().stackTrace[2].lineNumber)
        }
    }

    /**
     * Makes doFirstComming run once per instance; nothing in this class resets it.
     */
    var isAlreadyDoFirstComming = false

    /**
     * 第一次进入聊天 doFirstComming
     * @param chatHandlerMsgCallback
     * @param viewManager
     */
    fun doFirstComming( chatHandlerMsgCallback: LivingChatHandlerMsgCallback, viewManager : ChatViewManager) {
        //同一次直播间，如果已执行返回
        if (isAlreadyDoFirstComming) {  return }

        isAlreadyDoFirstComming = true
        this.chatHandlerMsgCallback  =  chatHandlerMsgCallback
        this.viewManager = viewManager

        //尝试立马显示警告语
        addMessageToPool(null)

        //延迟1秒后标记警告完成
        BindingClickHelper.bindDelayedAction(TimeUnit.MILLISECONDS,1000L, null, object :
            DelayListener {
            // Runs 1000 ms after doFirstComming; the timer task does not exist before this delay
            // passes.
            override fun onDelay(time: Long?) {
                ifFinishFirstWarn = true
                // 创建定时器任务
                creatTimerTask()
            }
        })
        // The cap is set after the notice is added and before the delay fires: API 26 and up gets
        // 30, API 24 and 25 get 20, API 23 and below get 12.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> { POOLMaxNum = 30 }
            Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> { POOLMaxNum = 20 }
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.M -> { POOLMaxNum = 12 }
        }
    }

    /**
     * 聊天池用户点击拖动数据callback接口
     */
    var chatPoolLister: ChatPoolListener = object : ChatPoolListener {
        // Called by the view with the messages to show after a user drag; the list goes straight
        // to clenPool.
        override fun cleanPool(list_seekNoty: List<DuiaChatMessage>) {
            clenPool(list_seekNoty) //播放拖动刷新的数据
        }
    }
}
