/*
 * Buffers playback chat messages in a capped pool and hands them to the chat view in batches.
 * Incoming messages go through addMessageToPool, which plays a danmaku callback and queues them. A
 * timer listener drains one batch into messageListTemp via doCurrentTimeMsgsList and asks
 * ChatViewManager to animate it, passing chatPoolLister so the view can call cleanPool back after
 * a seek. doFirstComming must run first: it stores the callback and view manager, sets the cap by
 * Android version and creates the timer. Seeks, setRecordState(-1) and destroy empty both lists.
 */
package duia.living.sdk.record.chat.kit

import android.os.Build

import duia.living.sdk.chat.tools.ChatPoolListener
import duia.living.sdk.chat.tools.ChatViewManager
import duia.living.sdk.chat.tools.DuiaChatMessage
import duia.living.sdk.core.helper.common.LoggerHelper
import duia.living.sdk.living.chat.kit.DuiaLivingChatTimerLister
import duia.living.sdk.living.chat.kit.DuiaLivingChatTimerTask

import java.util.concurrent.CopyOnWriteArrayList

// 直播工具类
class RecordChatPoolManager {

    /**
     * Drop threshold for addMessageToPool, 50 until doFirstComming replaces it by SDK level.
     * Because the check is size > POOLMaxNum, the pool can reach POOLMaxNum + 1 entries.
     */
    var POOLMaxNum: Int = 50
    /**
     * Null until doFirstComming; every use is null-guarded, so earlier calls only skip the danmaku
     * and UI reset.
     */
    var chatHandlerMsgCallback: RecordChatHandlerMsgCallback? = null

    //聊天递归刷新等定时器
    var livingchatTimer: DuiaLivingChatTimerTask? = null

    //聊天消息数据池
    var messageListPool = CopyOnWriteArrayList<DuiaChatMessage>()

    //临时消息池
    var messageListTemp = CopyOnWriteArrayList<DuiaChatMessage>()

    //聊天控制工具类
    var viewManager: ChatViewManager? = null

    //是否首次进入直播间进入处理过
    var isAlreadyDoFirstComming=false

    private lateinit var message: DuiaChatMessage
    /**
     * 聊天递归数据池添加数据
     *
     * @param msg 当前消息实体bean
     */
    fun addMessageToPool(msg: DuiaChatMessage) {
        // A full pool drops the new message with only a log, so no danmaku plays for it. Example
        // with cap 30: size 30 passes and grows to 31; the next message sees 31 > 30 and is
        // dropped.
        if (messageListPool.size > POOLMaxNum) {
            LoggerHelper.e("addMessageToPool 聊天当前一级数据池数据是${POOLMaxNum}，数据太大丢一下下", "", false, "直播聊天DuiaLivingCCKit>>行数:${Thread.currentThread().stackTrace[2].lineNumber}")
            return
        }
        try {
            // The danmaku plays as soon as a message is accepted, before the timer shows it in the
            // list.
            if (chatHandlerMsgCallback != null) {
                chatHandlerMsgCallback?.doPlayDanmu(msg)
            }
            messageListPool.add(msg)

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * 直播间拖动seekTo后
     * 在这里，先清除数据，后过滤数据，最后更新数据，焕然一新
     */
    fun cleanPool(list_seekTemp: List<DuiaChatMessage>) {

        try {
            // Empties both lists first so batches queued before the seek cannot appear after it.
            clearLastMsgsByLink0()
            // An empty seek result also wipes the adapter data and resets the UI again, leaving a
            // blank list.
            if (list_seekTemp.isEmpty()) {
                clearLastMsgs()
                return
            }
            viewManager?.rv_chat_content?.stop()
            viewManager?.mAdapter?.clearAdapterData(viewManager?.rv_chat_content)
            // Goes through addMessageToPool, so the cap applies: past POOLMaxNum + 1 messages the
            // rest are dropped, and each kept one plays its danmaku.
            for (messageBean in list_seekTemp) {
                addMessageToPool(messageBean)
            }
            //刷新数据
            doCurrentTimeMsgsList(-1)
            // 刷新界面
            if (messageListTemp.size > 0) {
                LoggerHelper.e("doCurrentTimeMsgsList:messageListTemp.size" + messageListTemp.size + "滑动刷新个数:" + messageListTemp.size, "", false, "直播聊天DuiaLivingCCKit>>行数:${Thread.currentThread().stackTrace[2].lineNumber}")
                // Passing -1 moved the whole pool into messageListTemp, so every kept seek message
                // is shown at once through the seek animation, not in timer batches.
                viewManager?.startAnimBySeekNoty(messageListTemp)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 清空数据池和列表数据，并重置界面
     */
    fun clearLastMsgs() {
        // Unlike clearLastMsgsByLink0, this clears the adapter's data instead of only notifying
        // it.
        messageListPool.clear()
        messageListTemp.clear()
        viewManager?.mAdapter?.clearAdapterData(viewManager?.rv_chat_content)
        if (chatHandlerMsgCallback != null) {
            chatHandlerMsgCallback?.resetuiBySeek()
        }
    }

    /**
     * seek后 消灭上一波刷新队列，重新刷新
     */
    fun clearLastMsgsByLink0() {
        try {
            messageListPool.clear()
            messageListTemp.clear()
            // Only notifies the adapter; the pools are what gets reset here.
            viewManager?.mAdapter?.notifyDataSetChanged()
            if (chatHandlerMsgCallback != null) {
                chatHandlerMsgCallback?.resetuiBySeek()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 创建刷新定时任务
     */
    fun creatTimerTask() {
        // Creates the task once; later calls keep the existing timer and listener.
        if (livingchatTimer == null) {
            livingchatTimer = DuiaLivingChatTimerTask(livingChatTimerLister)
        }
    }

    var ifFinishFirstWarn: Boolean? = false

    /**
     * 定时回调：按刷新速率取出消息并播放动画
     */
    var livingChatTimerLister: DuiaLivingChatTimerLister = object : DuiaLivingChatTimerLister {
        override fun timerCallBack() {
            ifFinishFirstWarn
            // Each tick drains one batch; an empty pool leaves messageListTemp empty and nothing
            // is animated.
            doCurrentTimeMsgsList(0)
            if (messageListTemp.size > 0) {
                // chatPoolLister goes along so the view manager can route back into cleanPool.
                viewManager?.startAnim(false, messageListTemp, chatPoolLister)
            }
        }

    }


    /**
     * 按刷新速率取数据
     */
    fun doCurrentTimeMsgsList(seekType: Int) {
        // The batch list is rebuilt on every call, so a batch not yet animated is replaced.
        messageListTemp.clear()
        // -1 is the seek case and takes the whole pool at once.
        if (seekType == -1) {
            messageListTemp.addAll(messageListPool.subList(0, messageListPool.size))
            val toBeDeletedList = messageListPool.subList(0, messageListPool.size)
            messageListPool.removeAll(toBeDeletedList)
        } else {
            // Other values take the newest entries from the tail, leaving older ones for later
            // ticks: size 51 or more takes 30, 15 to 50 takes 14, 14 or fewer takes all. Example:
            // 40 queued, indices 26 to 39 move to temp and 26 remain.
            if (messageListPool.size >= 100) {
                messageListTemp.addAll(messageListPool.subList(messageListPool.size - 30, messageListPool.size))
                val toBeDeletedList = messageListPool.subList(messageListPool.size - 30, messageListPool.size)
                messageListPool.removeAll(toBeDeletedList)
            } else if (messageListPool.size > 50 && messageListPool.size <= 100) {
                messageListTemp.addAll(messageListPool.subList(messageListPool.size - 30, messageListPool.size))
                val toBeDeletedList = messageListPool.subList(messageListPool.size - 30, messageListPool.size)
                messageListPool.removeAll(toBeDeletedList)
            } else if (messageListPool.size > 30 && messageListPool.size <= 50) {
                messageListTemp.addAll(messageListPool.subList(messageListPool.size - 14, messageListPool.size))
                val toBeDeletedList = messageListPool.subList(messageListPool.size - 14, messageListPool.size)
                messageListPool.removeAll(toBeDeletedList)
            } else if (messageListPool.size > 14 && messageListPool.size <= 30) {
                messageListTemp.addAll(messageListPool.subList(messageListPool.size - 14, messageListPool.size))
                val toBeDeletedList = messageListPool.subList(messageListPool.size - 14, messageListPool.size)
                messageListPool.removeAll(toBeDeletedList)
            } else if (messageListPool.size <= 14) {
                messageListTemp.addAll(messageListPool.subList(0, messageListPool.size))
                val toBeDeletedList1 = messageListPool.subList(0, messageListPool.size)
                messageListPool.removeAll(toBeDeletedList1)
            }
        }
    }

    /**
     * 摧毁
     */
    fun destroy() {
        try {
            // The timer is stopped first so no tick refills the lists while they are cleared.
            livingchatTimer?.cancel()
            if (viewManager != null) {
                viewManager!!.stop()
            }
            clearLastMsgs()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 直播回调
     */
    var chatPoolLister: ChatPoolListener = object : ChatPoolListener {
        override fun cleanPool(list_tem: List<DuiaChatMessage>) {
            // Qualified with this@ because an unqualified cleanPool here would call this override
            // itself and recurse.
            this@RecordChatPoolManager.cleanPool(list_tem)

        }
    }

    /**
     * 第一次进直播间，初始化一些配置，创建定时器
     */
    fun doFirstComming(chatHandlerMsgCallback: RecordChatHandlerMsgCallback, viewManager: ChatViewManager) {
        // Makes setup one-shot; later calls with another callback or view manager are ignored.
        if (isAlreadyDoFirstComming){
            return
        }
        isAlreadyDoFirstComming=true
        this.chatHandlerMsgCallback = chatHandlerMsgCallback
        // Cap by Android level: 26 and up gives 30, 24 to 25 gives 20, 23 and below gives 12.
        if (Build.VERSION.SDK_INT >= 26) {
            POOLMaxNum = 30
        } else if (Build.VERSION.SDK_INT > 23 && Build.VERSION.SDK_INT < 26) {
            POOLMaxNum = 20
        } else if (Build.VERSION.SDK_INT <= 23) {
            POOLMaxNum = 12
        }
        // Set before creatTimerTask, since the timer listener reads viewManager to animate each
        // batch.
        this.viewManager = viewManager
        ifFinishFirstWarn=true
        creatTimerTask()
    }

    /**
     * state为-1时清空数据池
     */
    fun setRecordState(state: Int) {
        // Only -1 acts; it empties both lists but leaves adapter rows and UI untouched, unlike the
        // seek paths.
        if (state == -1) {
            try {
                messageListPool.clear()
                messageListTemp.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
