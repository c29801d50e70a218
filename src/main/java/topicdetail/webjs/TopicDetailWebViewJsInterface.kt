/*
 * Bridges the topic-detail web page to the native TopicDetailActivity. The page's JavaScript calls
 * the @JavascriptInterface methods below with string arguments. Each method parses them, checks
 * login, network or topic state, and then opens screens, shows toasts, sends broadcasts or makes
 * requests through the TopicDetailApi module. Dialog, toast and scroll work is mostly posted
 * through the main-thread WeakHandler. Each click handler debounces at 500 ms with its own
 * timestamp. Reply-list paging state is written by getId, getIdAgain and getst, and is read here
 * by replyEmpty; getst locks touch, scrolling and refresh before reloading the list, and getId
 * releases them when the page reports back.
 */
package topicdetail.webjs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.webkit.JavascriptInterface
import app.forum.api.TopicApi
import app.timer.PlayerState
import app.timer.VoicePlayer
import app.topic.detail.TopicDetailApi
import app.topic.detail.TopicDetailModuleImpl
import app.util2.NetworkUtils2
import app.util.ToastUtils2
import com.evdanix.melvavik.webivew.promotion.PromotionWebviewActivity
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.base_core.kt.ext.toIntNoException
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiba.melvavik_core.ShowBigImage.ShowImageArrayActivity
import com.evdanix.duiba.luntan.topiclist.ui.activity.WebActivity
import com.evdanix.duiba.melvavik_core.view.ActionSheetDialog
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.ui.activity.ReplyTopicActivity
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.ui.activity.OtherPersionPageActivity
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayActivity
import com.tencent.mars.xlog.Log
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import forum.ForumBroadcaster
import com.badoo.mobile.util.WeakHandler
import java.util.Calendar

/**
 * All native effects go through mTopicDetailActivity. mainThreadWeakHandler carries UI work onto
 * the main thread, because WebView invokes JavaScript-bridge methods on a background thread rather
 * than the UI thread.
 */
class TopicDetailWebViewJsInterface(val mTopicDetailActivity: TopicDetailActivity, val mainThreadWeakHandler: WeakHandler) {

    companion object {
        /**
         * Report-state code for a reply that has not been reported; it is compared with the parsed
         * isInform argument in detailClickComment, and the already-reported code is 1.
         */
        private val TOPIC_REPLY_IS_INFORM_NO = 0
        /**
         * Recommend marks sent by the page: 0 means the topic owner has not approved the reply, 1
         * means the owner approved it, and 2 means an admin approved it. Each mark picks the label
         * of the approve item.
         */
        private val TOPIC_REPLY_LZ_NOT_RECOMMEND = 0
        private var TOPIC_REPLY_IS_INFORM_ALREADY = 1
        private var TOPIC_REPLY_ALREADY_REPLY = 1
        private var TOPIC_REPLY_LZ_RECOMMEND = 1
        private var TOPIC_REPLY_ADMIN_RECOMMEND = 2
        /**
         * Page size of 10, readable only through getPageSize.
         */
        private var TOPIC_REPLY_PAGE_SIZE = 10
        /**
         * Literal the page sends when a JavaScript value is undefined; getId treats it the same as
         * mid "0".
         */
        private var JS_UNDEFINED = "undefined"

        /**
         * Sentinel meaning "no reply-list cursor yet". It is the four-letter string "null", not a
         * Kotlin null, so replyEmpty compares it with TextUtils.equals and getst restores it.
         */
        private var REPLY_LIST_MID_DEFAULT = "null"

        fun getJsUndefined(): String {
            return JS_UNDEFINED
        }

        fun getReplyListMidDefault(): String {
            return REPLY_LIST_MID_DEFAULT
        }

        fun getAdminRecommend(): Int {
            return TOPIC_REPLY_ADMIN_RECOMMEND
        }

        fun getInformAlready(): Int {
            return TOPIC_REPLY_IS_INFORM_ALREADY
        }

        fun getLzNotRecommend(): Int {
            return TOPIC_REPLY_LZ_NOT_RECOMMEND
        }

        fun getLzRecommend(): Int {
            return TOPIC_REPLY_LZ_RECOMMEND
        }

        fun getPageSize(): Int {
            return TOPIC_REPLY_PAGE_SIZE
        }
    }

    /**
     * Cursor of the last loaded reply, as reported by the page. It stays at the sentinel until
     * getId or getIdAgain delivers a value, and getst resets it when the sort order flips.
     */
    var mReplyListMid: String = REPLY_LIST_MID_DEFAULT
    /**
     * Sort-order flag from the page, kept as the raw string it arrived as.
     */
    var mReplyListSt = "0"

    /**
     * Last accepted click times in milliseconds, one per handler, so a tap on one element never
     * blocks a tap on a different element within the 500 ms window.
     */
    private var lastJumpAdClickTime: Long = 0
    private var lastClickHeadTime: Long = 0
    private var lastClickDetailImgs: Long = 0
    private var lastDetailClickComment: Long = 0
    private var lastGoReplyTime: Long = 0
    private var lastReplyClickImgs: Long = 0
    private var lastDetailDiantaiAudioPlayClickTime: Long = 0

    /**
     * Reply ids reported from this screen. detailClickComment checks this list first, so a reply
     * reported in this session shows as already reported even while the page still sends 0. Each
     * += builds a new array.
     */
    var alreayInformReplyIdList: Array<Long> = arrayOf()
    /**
     * Module used for the network calls of the reply menu; the copy item builds its own instance.
     */
    val iTopicDetailActivityModule: TopicDetailApi = TopicDetailModuleImpl()

    /**
     * Only logs. While isScrollDisabled is set, a sort-order switch is in progress and the page
     * still calls this method.
     */
    @JavascriptInterface
    fun allContent(content: String?) {
        Log.e("TopicDetailWebViewJsInterface", "allContent() content = ${content}")
        if (mTopicDetailActivity.isScrollDisabled) {
            Log.e("TopicDetailWebViewJsInterface", "allContent() 当前是正在切换正序倒序，其实点正序倒序的时候并不需要回调这个方法，没办法，前端那边已经设计成这样了")
        }
    }

    /**
     * Receives the page's data payload and only logs it.
     */
    @JavascriptInterface
    fun allDatas(allDatasWithObjects: String?, extra: String?, userName: String) {
        Log.e("TopicDetailWebViewJsInterface", "allDatas() allDatasWithObjects = ${allDatasWithObjects}")
    }

    /**
     * Builds and shows the action sheet for a tapped reply; frId is the reply id, userId its
     * author, and recommendMark and isInform are the page's codes. After the debounce and login
     * check, items are added in this order: reply when the topic accepts replies, approve when the
     * current user owns a seek-help topic, then delete for own replies or report for others, and
     * finally copy.
     */
    @JavascriptInterface
    fun detailClickComment(frId: String, userId: String, recommendMark: String, isInform: String, userName: String) {
        Log.e("TopicDetailWebViewJsInterface", "clickReply() frId = ${frId}")
        Log.e("TopicDetailWebViewJsInterface", "clickReply() userId = ${userId}")
        Log.e("TopicDetailWebViewJsInterface", "clickReply() recommendMark = ${recommendMark}")
        Log.e("TopicDetailWebViewJsInterface", "clickReply() isInform = ${isInform}")

        // Debounce: taps at 1000 and 1300 ms differ by 300, so the second is dropped. A third tap
        // at 1600 ms is measured from the last accepted tap, gives 600 and passes.
        val currentClickTime = Calendar.getInstance().timeInMillis
        if (currentClickTime - lastDetailClickComment > 500) {
            lastDetailClickComment = currentClickTime

            // Logged-out users (USERID 0 or below) get the login-dialog broadcast on the main
            // thread and no menu. The timestamp is already updated, so a retry within 500 ms is
            // still ignored.
            if (UserHelper.USERID <= 0) {
                Log.e("TopicDetailWebViewJsInterface", "clickReply() 未登录 ${Thread.currentThread().name}")
                mainThreadWeakHandler.post(object : Runnable {
                    override fun run() {
                        ForumBroadcaster().sendShowLoginDialogBroadcast(mTopicDetailActivity)
                    }
                })
                return
            }

            // The local report record overrides the page. For example, if frId "57" is in
            // alreayInformReplyIdList, the value becomes "1" whatever the page sent.
            var mIsInform = ""
            if (alreayInformReplyIdList.contains(frId.toLongNoException())) {
                mIsInform = TOPIC_REPLY_IS_INFORM_ALREADY.toString()
            } else {
                mIsInform = isInform
            }

            // Label for the report item: state 1 gives 已举报, state 0 gives 举报, and any other value
            // leaves the label empty.
            var informStr = ""
            val informState = mIsInform.toIntNoException()
            if (informState == TOPIC_REPLY_IS_INFORM_ALREADY) {
                informStr = "已举报"
            } else if (informState == TOPIC_REPLY_IS_INFORM_NO) {
                informStr = "举报"
            }

            // The sheet is built on the main thread. The strings computed above are captured and
            // read both here and later inside the item callbacks.
            mainThreadWeakHandler.post(object : Runnable {
                override fun run() {
                    var sheetDialog = ActionSheetDialog(mTopicDetailActivity).builder().setCancelable(true).setCanceledOnTouchOutside(true)

                    val topicDetailAllContent: TopicDetailAllContent? = mTopicDetailActivity.getTopicDetail()
                    // The reply item is added only when replyStatus is exactly "1". If the topic
                    // detail has not loaded, the comparison is against null and fails.
                    if (TextUtils.equals(topicDetailAllContent?.replyStatus, "1")) {
                        sheetDialog.addSheetItem("回复", ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                            override fun onClick(i: Int) {
                                Log.e("TopicDetailWebViewJsInterface", "clickReply() 去回复")
                                val topicType = mTopicDetailActivity.isExternalUrl(mTopicDetailActivity.currentUrl)
                                // Opens the reply screen aimed at this reply, passing whether
                                // currentUrl is external, the launcher's reply request code, the
                                // topic source id and the author name.
                                ReplyTopicActivity.launchSimple(mTopicDetailActivity, 3, topicType, TopicDetailActivity.launcher.getReplyRequestCode(), mTopicDetailActivity.getTopicSourceId(), frId.toLongNoException(), userName)
                            }
                        })
                    }

                    val topicCreatorId = mTopicDetailActivity.getTopicCreatorId()
                    // The approve item appears only for the topic creator viewing a seek-help
                    // topic. Its label follows recommendMark, so mark 1 gives 已认可他的答案, and any
                    // code other than 0, 1 or 2 leaves the label empty.
                    if (topicCreatorId == UserHelper.USERID && mTopicDetailActivity.isSeekHelpTopic()) {
                        Log.d("TopicDetailWebViewJsInterface", "该帖是当前用户发的")
                        val mmRecommendMark = recommendMark.toIntNoException()

                        var recommendText = ""

                        if (mmRecommendMark == getLzNotRecommend()) {
                            recommendText = "认可他的答案"
                        } else if (mmRecommendMark == getLzRecommend()) {
                            recommendText = "已认可他的答案"
                        } else if (mmRecommendMark == getAdminRecommend()) {
                            recommendText = "管理员认可他的答案"
                        }

                        sheetDialog.addSheetItem(recommendText, ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                            override fun onClick(i: Int) {
                                // Only mark 0 sends a request, so tapping an item that the owner
                                // or an admin has already approved does nothing. The request goes
                                // through unCollectTopic with the user and reply ids, and on
                                // success the page reloads to show the new mark.
                                if (recommendMark.toIntNoException() == getLzNotRecommend()) {
                                    Log.e("TopicDetailWebViewJsInterface", "clickReply() 去认可这条回复")
                                    iTopicDetailActivityModule.unCollectTopic(UserHelper.USERID.toLong(), frId.toLongNoException(), mTopicDetailActivity, object : OnHttpResponseListenner<Any> {
                                        override fun onFailure(o: Any?, throwable: Throwable) {
                                            mTopicDetailActivity.showToast("认可失败")
                                        }

                                        override fun onSuccsess(o: Any?) {
                                            mTopicDetailActivity.showToast("认可成功")
                                            mTopicDetailActivity.reLoadWapPage(null)
                                        }
                                    })
                                }
                            }
                        })
                    }

                    // The author id string is parsed and compared with the current user. Own
                    // replies get a delete item and other replies get a report item, never both.
                    if (userId.toIntNoException() == UserHelper.USERID) {
                        Log.d("TopicDetailWebViewJsInterface", "本条回复是当前用户回复的")
                        sheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                            override fun onClick(i: Int) {
                                val callback = object : OnHttpResponseListenner<Any> {
                                    override fun onFailure(o: Any?, throwable: Throwable) {
                                        mTopicDetailActivity.showToast("删除失败")
                                    }

                                    override fun onSuccsess(o: Any?) {
                                        mTopicDetailActivity.showToast("删除成功")
                                        mTopicDetailActivity.reLoadWapPage(null)
                                    }
                                }
                                // The module call depends on isExternalUrl(currentUrl): hideTopic
                                // when true, reportTopic otherwise. Both share the callback that
                                // toasts and reloads on success.
                                if (mTopicDetailActivity.isExternalUrl(mTopicDetailActivity.currentUrl)) {
                                    iTopicDetailActivityModule.hideTopic(UserHelper.USERID.toLong(), frId.toLongNoException(), mTopicDetailActivity, callback)
                                } else {
                                    iTopicDetailActivityModule.reportTopic(UserHelper.USERID.toLong(), frId.toLongNoException(), mTopicDetailActivity, callback)
                                }
                            }
                        })
                    } else {
                        sheetDialog.addSheetItem(informStr, ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                            override fun onClick(i: Int) {
                                Log.e("TopicDetailWebViewJsInterface", "clickReply() 去举报")
                                // mIsInform is the merged value computed before the dialog, so a
                                // reply already reported only gets a toast and no second request.
                                if (mIsInform.toIntNoException() == getInformAlready()) {
                                    mTopicDetailActivity.showToast(mTopicDetailActivity.getString(R.string.lt_list_already_infrom))
                                } else {
                                    Log.e("TopicDetailWebViewJsInterface", "clickReply() 去举报")
                                    // The type code is TopicApi.CODE_THREE for an external
                                    // currentUrl and CODE_TWO otherwise. It is sent through
                                    // deleteReply together with the user and reply ids.
                                    var mType: Int = TopicApi.CODE_TWO
                                    if (mTopicDetailActivity.isExternalUrl(mTopicDetailActivity.currentUrl)) {
                                        mType = TopicApi.CODE_THREE
                                    } else {
                                        mType = TopicApi.CODE_TWO
                                    }
                                    iTopicDetailActivityModule.deleteReply(UserHelper.USERID.toLong(), mType, frId.toLongNoException(), mTopicDetailActivity, object : OnHttpResponseListenner<Any> {
                                        override fun onFailure(o: Any?, throwable: Throwable) {
                                            ToastUtils2.showTextToast(mTopicDetailActivity.applicationContext, "举报失败")
                                        }

                                        override fun onSuccsess(o: Any?) {
                                            ToastUtils2.showTextToast(mTopicDetailActivity.applicationContext, "举报成功")
                                            // Records the id so that a later menu for this reply
                                            // shows 已举报 without a page reload.
                                            alreayInformReplyIdList += frId.toLongNoException()
                                        }
                                    })
                                }
                            }
                        })
                    }
                    // Copy fetches the reply content from the server rather than reading page
                    // text. The branch keys on isExternalUrl(typeName): loadReplyDetail when true
                    // and loadReplyDetailPage otherwise, both with an empty string as the fourth
                    // argument.
                    sheetDialog.addSheetItem("复制", ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                        override fun onClick(i: Int) {
                            Log.e("TopicDetailWebViewJsInterface", "clickReply() 复制")
                            val iTopicDetailActivityModule: TopicDetailApi = TopicDetailModuleImpl()
                            val callback = object : OnHttpResponseListenner<TopicReplyDetailObject> {
                                override fun onSuccsess(o: TopicReplyDetailObject?) {
                                    val clipboardManager = mTopicDetailActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    // A null response copies an empty string. On failure nothing
                                    // is copied and no toast appears.
                                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, o?.content ?: ""))
                                    mTopicDetailActivity.showToast("复制回复内容成功")
                                }

                                override fun onFailure(o: TopicReplyDetailObject?, throwable: Throwable) {
                                }
                            }
                            if (mTopicDetailActivity.isExternalUrl(mTopicDetailActivity.typeName)) {
                                iTopicDetailActivityModule.loadReplyDetail(frId.toLongNoException(), mTopicDetailActivity.topicId, UserHelper.USERID.toLong(), "", mTopicDetailActivity, callback)
                            } else {
                                iTopicDetailActivityModule.loadReplyDetailPage(frId.toLongNoException(), mTopicDetailActivity.topicId, UserHelper.USERID.toLong(), "", mTopicDetailActivity, callback)
                            }
                        }
                    })

                    // Shown after all items are added, so copy is always the last entry.
                    sheetDialog.show()
                }
            })
        }
    }

    /**
     * After the 500 ms debounce, opens the tapped user's profile using the parsed user id.
     * imgAddress and userName are only logged.
     */
    @JavascriptInterface
    fun detailClickHead(userId: String, imgAddress: String, userName: String) {
        Log.e("TopicDetailWebViewJsInterface", "detailClickHead()  userId = ${userId} , imgAddress = ${imgAddress}  , userName = ${userName}")
        val currentClickTime = Calendar.getInstance().timeInMillis
        if (currentClickTime - lastClickHeadTime > 500) {
            lastClickHeadTime = currentClickTime
            OtherPersionPageActivity.start(mTopicDetailActivity, userId.toLongNoException())
        }
    }

    /**
     * Opens the image viewer over the whole list, starting at the parsed clickIndex. A null list
     * still uses up the debounce window but opens nothing.
     */
    @JavascriptInterface
    fun detailClickImgs(imageList: Array<String>?, clickIndex: String) {
        Log.e("TopicDetailWebViewJsInterface", "detailClickImgs()  imageList = ${imageList} , clickIndex = ${clickIndex}")
        val currentClickTime = Calendar.getInstance().timeInMillis
        if (currentClickTime - lastClickDetailImgs > 500) {
            lastClickDetailImgs = currentClickTime

            val imgList = ArrayList<String>()
            if (imageList != null) {
                imageList.forEach { item ->
                    imgList.add(item)
                }
                ShowImageArrayActivity.start3(mTopicDetailActivity, imgList, clickIndex.toIntNoException())
            }
        }
    }

    /**
     * Starts the radio-audio player for this topic. If the topic detail has not loaded, the method
     * returns before the debounce check, so such taps do not use up the window.
     */
    @JavascriptInterface
    fun detailDiantaiAudioPlayClick(dianTaiAudioUrl: String, dianTaiAudioPicUrl: String) {
        Log.e("TopicDetailWebViewJsInterface", "detailDiantaiAudioPlayClick()")
        if (mTopicDetailActivity.getTopicDetail() == null) {
            return
        }

        val currentClickTime = Calendar.getInstance().timeInMillis
        if (currentClickTime - lastDetailDiantaiAudioPlayClickTime > 500) {
            lastDetailDiantaiAudioPlayClickTime = currentClickTime

            // When offline, the tap only posts the 无网络链接 toast.
            if (NetworkUtils2.isNetworkConnected(mTopicDetailActivity.applicationContext)) {
                // onFlagChanged(true) and the PlayerState fields are set before the player screen
                // opens. albumId comes from the topic source id and audioId from the audio url.
                mTopicDetailActivity.onFlagChanged(true)

                PlayerState.INSTANCE.albumId = mTopicDetailActivity.getTopicSourceId().toString()
                PlayerState.INSTANCE.audioId = dianTaiAudioUrl
                mainThreadWeakHandler.post(object : Runnable {
                    override fun run() {
                        // The picture url passes through checkTuUrlIsCompleteAlsoCompletion first.
                        // The title comes from the topic detail as read when the runnable runs, so
                        // a missing detail passes a null title.
                        val dianTaiAudioPicUrlFinal = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(dianTaiAudioPicUrl)
                        var topicDetailAllContent = mTopicDetailActivity.getTopicDetail()
                        VoicePlayActivity.start(mTopicDetailActivity, TopicDetailActivity.launcher.getPendingFlag(), dianTaiAudioPicUrlFinal, dianTaiAudioUrl, topicDetailAllContent?.title)
                    }
                })
            } else {
                mainThreadWeakHandler.post(object : Runnable {
                    override fun run() {
                        ToastUtils2.showTextToast(mTopicDetailActivity.applicationContext, "无网络链接")
                    }
                })
            }
        }
    }

    /**
     * The page calls this after a reply page loads, sending the last reply's mid and the sort flag
     * st. Both are stored, then two posts run in order on the main thread: the first enables
     * loading more only for a real cursor, and the second ends the locked state that getst
     * started.
     */
    @JavascriptInterface
    fun getId(mid: String, loginUserId: String, st: String) {
        Log.e("TopicDetailWebViewJsInterface", "getId() 获取最后一条评论mid=${mid} 用户id=${loginUserId}  正序倒序st=${st}")


        mReplyListMid = mid
        mReplyListSt = st

        mainThreadWeakHandler.post(object : Runnable {
            override fun run() {
                // mid "0" or "undefined" means there is no cursor, so refresh is disabled. Any
                // other value, including "null", enables it.
                if (TextUtils.equals(mid, "0") || TextUtils.equals(mid, getJsUndefined())) {
                    mTopicDetailActivity.setRefreshEnabled2(false)
                } else {
                    mTopicDetailActivity.setRefreshEnabled2(true)
                }
            }
        })

        // Undoes getst. It scrolls to the list top on isExeTiTopic pages, restores touch only when
        // the WebView is at its top, and clears isScrollDisabled so allContent stops logging the
        // switch case.
        mainThreadWeakHandler.post(object : Runnable {
            override fun run() {
                if (mTopicDetailActivity.isExeTiTopic()) {
                    mTopicDetailActivity.scrollReplyListToTop()
                }

                if (mTopicDetailActivity.isWebViewAtTop()) {
                    Log.d("TopicDetailWebViewJsInterface", "当前屏幕禁止touch，需要恢复touch事件")
                    mTopicDetailActivity.unbanTouchScreen()
                }
                mTopicDetailActivity.setScrollDisabled(false)
            }
        })
    }

    //回传最后一条评论mid与正序倒序标记
    @JavascriptInterface
    fun getIdAgain(mid: String, loginUserId: String, st: String, setReplyImgs: Array<String>?) {
        // Unlike getId, this changes no refresh, touch or scroll state and always scrolls the
        // reply list to the top. loginUserId and setReplyImgs are only logged.
        Log.e("TopicDetailWebViewJsInterface", "getIdAgain() 获取最后一条评论mid=${mid} 用户id=${loginUserId}  正序倒序st=${st}  setReplyImgs = ${setReplyImgs}")

        mReplyListMid = mid
        mReplyListSt = st

        mainThreadWeakHandler.post(object : Runnable {
            override fun run() {
                mTopicDetailActivity.scrollReplyListToTop()
            }
        })
    }

    /**
     * Called when the user flips the sort order. It stores the new st and resets the cursor to the
     * sentinel, so an empty first page of the reloaded list makes replyEmpty log instead of
     * showing "no more data".
     */
    @JavascriptInterface
    fun getst(st: String) {
        Log.e("TopicDetailWebViewJsInterface", "getSt() st = ${st}")
        mReplyListSt = st
        mReplyListMid = REPLY_LIST_MID_DEFAULT

        mainThreadWeakHandler.post(object : Runnable {
            override fun run() {
                // Touch, scroll and refresh are locked before callReplyList is called, and they
                // stay locked until the page answers through getId.
                Log.d("TopicDetailWebViewJsInterface", "当前屏幕可能可以touch，需禁止。因为前端那边在正序倒序时没做处理，可以无限点")
                mTopicDetailActivity.banTouchScreen();
                mTopicDetailActivity.setScrollDisabled(true)
                mTopicDetailActivity.setRefreshEnabled2(false)

                mTopicDetailActivity.callReplyList()
            }
        })
    }

    /**
     * Opens the reply editor for the topic itself. A closed topic (replyStatus not "1", or no
     * detail loaded) shows the ban toast even to logged-out users, and only after that check is
     * login required. The topicId argument is only logged; the id sent to the editor comes from
     * getTopicSourceId.
     */
    @JavascriptInterface
    fun goReply(topicId: String) {
        Log.e("TopicDetailWebViewJsInterface", "goReply() 去回复 topicId = ${topicId}")

        val currentClickTime = Calendar.getInstance().timeInMillis
        if (currentClickTime - lastGoReplyTime > 500) {
            lastGoReplyTime = currentClickTime

            val topicDetailAllContent: TopicDetailAllContent? = mTopicDetailActivity.getTopicDetail()

            if (!TextUtils.equals(topicDetailAllContent?.replyStatus, "1")) {
                mTopicDetailActivity.showToast(mTopicDetailActivity.getString(R.string.lt_click_comment_not_ban_toast))
                return
            }

            if (UserHelper.USERID <= 0) {
                // The login prompt broadcast carries the tag r_plzc_bbsregister and is sent with
                // the application context.
                ForumBroadcaster().sendShowLoginDialogBroadcast(mTopicDetailActivity.applicationContext, "r_plzc_bbsregister")
                return
            }

            val topicType = mTopicDetailActivity.isExternalUrl(mTopicDetailActivity.currentUrl)
            ReplyTopicActivity.launch(mTopicDetailActivity, 3, topicType, TopicDetailActivity.launcher.getReplyRequestCode(), mTopicDetailActivity.getTopicSourceId(), TopicApi.PAGE_TWO)
        }
    }

    /**
     * Hides the native operation layout when the page reports empty HTML content.
     */
    @JavascriptInterface
    fun htmlEmpty(any: String) {
        Log.e("TopicDetailWebViewJsInterface", "htmlEmpty() ")

        mainThreadWeakHandler.post(object : Runnable {
            override fun run() {
                mTopicDetailActivity.hideOperationLayout()
            }
        })
    }

    /**
     * Posts the network-error toast only when offline; when connected, nothing happens.
     */
    @JavascriptInterface
    fun isNetwork() {
        Log.e("TopicDetailWebViewJsInterface", "isNetwork() ")
        if (!NetworkUtils2.isNetworkConnected(mTopicDetailActivity.applicationContext)) {
            mainThreadWeakHandler.post(object : Runnable {
                override fun run() {
                    mTopicDetailActivity.showToast(mTopicDetailActivity.getString(R.string.net_error))
                }
            })
        }
    }

    @JavascriptInterface
    fun jumpAd(adType: String, adVal: String) {
        Log.e("TopicDetailWebViewJsInterface", "jumpAd() 广告 adType = ${adType} , adVal = ${adVal}")

//        0：跳转到贴子
//        1：调用小能客服(需要传小能客服id)
//        2：跳转到webview(跳转到对应http开头的地址)
//        3：跳转到商品详情，传入的是商品id
//        4：跳转电台贴
//        5：跳转咨询文章贴
//        6：跳转活动贴
//        7：跳转到首页商品列表

        val currentClickTime = Calendar.getInstance().timeInMillis
        if (currentClickTime - lastJumpAdClickTime > 500) {
            lastJumpAdClickTime = currentClickTime

            // Besides the listed types 0 to 7, this method also handles 9 and 10. Type 8, and any
            // parsed value that matches no branch, falls through to the ".open.other" broadcast.
            val adTypeInt = adType.toIntNoException()
            val intent = Intent()
            if (adTypeInt == 0) {
                TopicDetailActivity.launcher.start(mTopicDetailActivity, adVal.toLongNoException())
            } else if (adTypeInt == 1) {
                // Types 1, 3, 7 and the fallback are broadcasts restricted to this app's package,
                // with actions built from packageName. For example, type 3 with adVal "42" sends
                // action "<package>.topicdetail.ad.open.goodsdetail" with the int extra goodsId
                // set to 42.
                intent.action = mTopicDetailActivity.packageName + ".topicdetail.ad.open.xiaoneng"
                intent.putExtra("xnId", adVal)
                intent.setPackage(mTopicDetailActivity.packageName)
                mTopicDetailActivity.sendBroadcast(intent)
            } else if (adTypeInt == 2) {
                WebActivity.start(mTopicDetailActivity, adVal)
            } else if (adTypeInt == 3) {
                intent.action = mTopicDetailActivity.packageName + ".topicdetail.ad.open.goodsdetail"
                intent.putExtra("goodsId", adVal.toIntNoException())
                intent.setPackage(mTopicDetailActivity.packageName)
                mTopicDetailActivity.sendBroadcast(intent)
            } else if (adTypeInt == 4) {
                // Types 4, 5 and 6 open another topic detail with adVal as its id and a fixed
                // title string for radio, news and event topics respectively.
                TopicDetailActivity.launcher.startWithTitle(mTopicDetailActivity, adVal.toLongNoException(), mTopicDetailActivity.getString(R.string.lt_topic_type_diantai))
            } else if (adTypeInt == 5) {
                TopicDetailActivity.launcher.startWithTitle(mTopicDetailActivity, adVal.toLongNoException(), mTopicDetailActivity.getString(R.string.lt_topic_type_zixun))
            } else if (adTypeInt == 6) {
                TopicDetailActivity.launcher.startWithTitle(mTopicDetailActivity, adVal.toLongNoException(), mTopicDetailActivity.getString(R.string.lt_topic_type_huodong))
            } else if (adTypeInt == 7) {
                intent.action = mTopicDetailActivity.packageName + ".topicdetail.ad.open.goodslist"
                intent.setPackage(mTopicDetailActivity.packageName)
                mTopicDetailActivity.sendBroadcast(intent)
            } else if (adTypeInt == 9) {
                // Type 9 opens the promotion web page directly. Type 10 opens it only if
                // LoginUserInfoHelper reports a login, and otherwise opens the login screen
                // instead.
                val url = adVal ?: ""
                PromotionWebviewActivity.start(mTopicDetailActivity, url)
            } else if (adTypeInt == 10){
                    val loginUserInfoHelper = LoginUserInfoHelper.getInstance()
                    if (loginUserInfoHelper.isLogin) {
                        val url = adVal ?: ""
                        PromotionWebviewActivity.start(mTopicDetailActivity, url)
                    } else {
                        UserHelper.startDuiaLoginActivity(mTopicDetailActivity, "", "")
                    }
            } else {
                intent.action = mTopicDetailActivity.packageName + ".topicdetail.ad.open.other"
                intent.setPackage(mTopicDetailActivity.packageName)
                mTopicDetailActivity.sendBroadcast(intent)
            }
        }
    }

    /**
     * Same flow as detailClickImgs, but for images inside replies, with its own debounce
     * timestamp.
     */
    @JavascriptInterface
    fun replyClickImgs(imageList: Array<String>?, clickIndex: String) {
        Log.e("TopicDetailWebViewJsInterface", "replyClickImgs()  imageList = ${imageList} , clickIndex = ${clickIndex}")

        val currentClickTime = Calendar.getInstance().timeInMillis
        if (currentClickTime - lastReplyClickImgs > 500) {
            lastReplyClickImgs = currentClickTime

            val imgList = ArrayList<String>()
            if (imageList != null) {
                imageList.forEach { item ->
                    imgList.add(item)
                }

                ShowImageArrayActivity.start3(mTopicDetailActivity, imgList, clickIndex.toIntNoException())
            }
        }
    }

    /**
     * The page calls this when a reply request returns nothing. If the cursor is still the "null"
     * sentinel, the first page was empty and the method only logs. Otherwise the end was reached
     * after earlier pages, so it posts a "no more data" toast and scrolls the list to the top.
     */
    @JavascriptInterface
    fun replyEmpty() {
        Log.e("TopicDetailWebViewJsInterface", "replyEmpty() 没评论更多评论了 mReplyListMid = ${mReplyListMid}")
        if (TextUtils.equals(getReplyListMidDefault(), mReplyListMid)) {
            Log.e("TopicDetailWebViewJsInterface", "replyEmpty() mReplyListMid = 初始值，也就是说加载第一页的时候就没评论")
        } else {
            mainThreadWeakHandler.post(object : Runnable {
                override fun run() {
                    mTopicDetailActivity.showToast(mTopicDetailActivity.getString(R.string.duia_base_no_more_data))
                    mTopicDetailActivity.scrollReplyListToTop()
                }
            })
        }
    }

    /**
     * Before the page's audio plays, any VoicePlayer playback is paused; a null mediaPlayer counts
     * as not playing. The play-audio broadcast is then sent.
     */
    @JavascriptInterface
    fun startAudio() {
        Log.e("TopicDetailWebViewJsInterface", "startAudio() 开始播放帖子里的音频")
        mainThreadWeakHandler.post(object : Runnable {
            override fun run() {
                if (VoicePlayer.getInstance() != null) {
                    val mediaPlayer = VoicePlayer.getInstance().mediaPlayer
                    if (mediaPlayer?.isPlaying ?: false) {
                        VoicePlayer.getInstance().pausePlayback()
                    }
                }
                ForumBroadcaster().sendPlayAudioBroadcast(mTopicDetailActivity.applicationContext)
            }
        })
    }
}
