/*
 * Shows a vertical forum topic list and acts as the view for a ForumListPresenter, which it
 * creates in init and passes itself to. The setCallbackAnd… methods and setters store a callback,
 * a use-where mode and search inputs, which the presenter reads back through the overridden
 * getters. startLoad, refresh and loadMore reset or advance the paging cursors (page index, last
 * topic id, last inserted redId, last collect id) before calling the presenter, whose results come
 * back through updateData. updateData builds the adapter and its click listeners on the first
 * page, then replaces or appends rows. Row clicks record which topic was opened, so the EventBus
 * subscribers can later patch that one row when a like, reply, view, join, listen or un-collect
 * event arrives. Registration happens in init and is undone only by release, which also disposes
 * the presenter's subscriptions.
 */
package com.evdanix.duiba.luntan.topiclist.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.Loadable
import base.MessageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.click.OnItemChildClickListenerNoDouble
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble
import com.evdanix.duiba.base_core.divider.RecyclerViewDividerDecoration
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.setIndex
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter
import com.evdanix.duiba.luntan.topiclist.entity.EventBusCancelCollectSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusDianTaiLessonedSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusJoinHuoDongSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusReplySuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusViewSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusZanSuccess
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayActivity
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import ui2.CountFormatter
import ui2.TopicIdHolder
import ui2.TopicRefreshEvent
import luntan.topiclist.AppConfig
import constant.QiuZhuFixType
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.timer.PlayerState
import app.forum.presenter.ForumListPresenter
import app.util.DensityUtils
import util.NetworkUtils
import util.ToastUtils

/**
 * Rows arrive as MultiItemEntity, but the click handlers and event subscribers cast them to
 * TopicPublic or TopicSpecial, so every row the presenter delivers must be one of those types or
 * those casts throw.
 */
class ForumListRV constructor(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs), Loadable<List<MultiItemEntity>>, AppConfig {

    /**
     * 映射一个错误到UI层
     */
    override fun reportError(throwable: Throwable) {
        // The throwable is tagged through setIndex(-1) before being forwarded; if no callback has
        // been set, the safe call makes this a no-op and the error goes nowhere.
        throwable.setIndex(-1)
        callback?.reportError(throwable)
    }

    /**
     * 映射错误日志到UI层
     */
    override fun logError(throwable: Throwable) {
        // Same tagging as reportError, but forwarded to the callback's logError path instead.
        throwable.setIndex(-1)
        callback?.logError(throwable)
    }

    override fun showToast(toastString: String) {
        callback?.showToast(toastString)
    }

    override fun getContext3(): Context {
        return context
    }

    override fun getActivity(): Activity {
        // Requires that this view was created with an Activity as its context; with any other
        // Context, such as an application context, the cast throws ClassCastException.
        return context as Activity
    }

    override fun hideLoading() {
        callback?.hideLoading()
    }

    override fun isFirstOrRefreshLoad(): Boolean {
        // True only while pageIndex is 1. refresh resets it to 1 and loadMore increments it, and
        // updateData reads this to choose between replacing rows and appending them.
        return pageIndex == FIRST_PAGE_INDEX
    }

    /** the first load, with nobody to tell when it ends */
    fun startLoad() = startLoad(null)

    /**
     * Adds one divider decoration chosen by mUseWhere and then starts the presenter's first load;
     * each call adds another decoration, so it is meant to run once per view.
     */
    override fun startLoad(onResult: ((List<MultiItemEntity>?) -> Unit)?) {
        Log.d(TAG, "首次开始加载")

        // Line style gets a 0.5dp divider inset 15dp on both sides; every other mode gets a 5dp
        // divider with the flag set to true, both in bang_color3.
        if (mUseWhere == AppConfig.USE_WHERE_LINE_STYLE) {
            val decoration = RecyclerViewDividerDecoration(
                DensityUtils.dp2px(context, 0.5f),
                context.resources.getColor(R.color.bang_color3),
                false,
                DensityUtils.dp2px(context, 15f),
                DensityUtils.dp2px(context, 15f)
            )
            addItemDecoration(decoration)
        } else {
            val decoration = RecyclerViewDividerDecoration(
                DensityUtils.dp2px(context, 5f),
                context.resources.getColor(R.color.bang_color3), true
            )
            addItemDecoration(decoration)
        }

        if (presenter != null) {
            presenter!!.startLoad(onResult)
        }
    }

    /**
     * Computes the next page's cursors from the rows currently shown and asks the presenter for
     * more. The cursors must be updated before loadMoreData runs, because the presenter reads them
     * back through getPageIndex, getLastMinTopicId and the other getters.
     */
    open fun loadMore(onResult: ((List<MultiItemEntity>?) -> Unit)?) {
        Log.d(TAG, "上拉加载")
        // With no adapter or no rows there is nothing to page from, so a pull-up becomes a full
        // refresh and the callback is forwarded unchanged.
        if (topicListAdapter == null || topicListAdapter!!.data == null || topicListAdapter!!.data.size == 0) {
            refresh { onResult?.invoke(it) }
            return
        }
        topicListAdapter?.data?.apply {
            if (isNotEmpty()) {
                // Example: 20 rows shown on page 1 gives pageIndex 2, so isFirstOrRefreshLoad
                // turns false and updateData will append the next batch.
                pageIndex++
            }
            if (isNotEmpty()) {
                // The last row's id is the topic cursor. If the last of 20 rows has id 1234, the
                // next request asks for topics after 1234, and its collectId becomes the collect
                // cursor.
                mLastMinTopicId = (get(size - 1) as TopicPublic).id

                // Searches from the end for the last row with isCut == 1 and takes its redId; if
                // no such row exists, the insert cursor falls back to 0.
                val lastInsertData = findLast { (it as TopicPublic).isCut == 1 } as TopicPublic?
                mLastInsertMinMMId = lastInsertData?.redId ?: 0L

                mLastMinCollectId = (get(size - 1) as TopicPublic).collectId
            } else {
                mLastMinTopicId = DEFAULT_MIN_TOPIC_ID
                mLastInsertMinMMId = DEFAULT_MIN_INSERT_ID
                mLastMinCollectId = DEFAULT_MIN_COLLECT_ID
            }
        }

        if (presenter != null) {
            presenter!!.loadMoreData(onResult)
        }
        // Logs the cursors after loadMoreData has been called; the values were already fixed
        // above, so the log shows what the request used.
        Log.d(
            TAG,
            "上拉加载 mPageIndex = $pageIndex , mLastMinTopicId = $mLastMinTopicId  , mLastInsertMinMMId = $mLastInsertMinMMId "
        )
    }

    /**
     * Puts every cursor back to its start (page 1, ids 0) before calling the presenter, so the
     * next updateData is treated as a first load and replaces the rows.
     */
    open fun refresh(onResult: ((List<MultiItemEntity>?) -> Unit)?) {
        Log.d(TAG, "下拉刷新")
        pageIndex = FIRST_PAGE_INDEX
        mLastMinTopicId = DEFAULT_MIN_TOPIC_ID
        mLastInsertMinMMId = DEFAULT_MIN_INSERT_ID
        mLastMinCollectId = DEFAULT_MIN_COLLECT_ID

        if (presenter != null) {
            presenter!!.refreshData(onResult)
        }
    }

    /**
     * Same as refresh: all paging state is reset.
     */
    open fun reload(onResult: ((List<MultiItemEntity>?) -> Unit)?) {
        Log.d(TAG, "重新加载")
        refresh(onResult)
    }

    /**
     * Receives each page from the presenter. On the first or a refreshed page it either builds the
     * adapter or swaps its rows; on later pages it appends. The SKU group is recorded at the end
     * so the next failed refresh can tell whether the group changed.
     */
    override fun updateData(datas: List<MultiItemEntity>, isItemChanged: Boolean) {
        Log.d(TAG, "帖子列表数据发生了变化")

        val isFirstOrRefreshLoad = isFirstOrRefreshLoad()
        Log.d(TAG, "isFirstOrRefreshLoad = $isFirstOrRefreshLoad")

        if (isFirstOrRefreshLoad) {
            // Only the first successful first-page delivery creates the adapter and its listeners;
            // later refreshes reuse it, so listener changes here affect only that first build.
            if (topicListAdapter == null) {
                topicListAdapter = TopicListAdapter(
                    this@ForumListRV,
                    datas,
                    recycledViewPool
                ).apply {
                    // The listener handles child clicks for one view id only, the radio picture
                    // area; clicks on any other child view fall through the when and do nothing.
                    setOnItemChildClickListener(object : OnItemChildClickListenerNoDouble() {

                        override fun itemChildClickListenerNoDoubleClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View,
                            i: Int
                        ) {
                            when (view.id) {
                                R.id.lt_item_topic_list_dianta_pic_layout -> {
                                    // Without a connection, nothing is recorded and the player is
                                    // not opened; only the no-network toast is shown.
                                    if (NetworkUtils.isNetworkConnected(getContext3())) {

                                        this@ForumListRV.getTopicListAdapter()?.apply {

                                            // The row at position i must be a TopicSpecial here,
                                            // or this cast throws.
                                            val topicBend = data[i] as TopicSpecial

                                            //记住最近点击的是哪个帖子
                                            setMDianTaiTopicClickPosition(i)
                                            setMDianTaiTopicClickPositionTopicId(topicBend.id)

                                            // A local property delegated to
                                            // DelegatesExt.preference, keyed by TopicIdHolder's
                                            // topicId and defaulting to its defaultTopicId;
                                            // reading and assigning it go through that delegate.
                                            var DiantaiTopicId: String by DelegatesExt.preference(
                                                context,
                                                TopicIdHolder.INSTANCE.topicId,
                                                TopicIdHolder.INSTANCE.defaultTopicId
                                            )

                                            //记住当前专辑id
                                            if (DiantaiTopicId != topicBend.id.toString()) {
                                                EventBus.getDefault().post(TopicRefreshEvent())
                                                DiantaiTopicId = topicBend.id.toString()
                                            }
                                            // The player state is given the album id and the
                                            // completed file URL before the play screen starts, so
                                            // the player already knows what it is playing when it
                                            // opens.
                                            PlayerState.INSTANCE.setAlbumId(topicBend.id.toString())
                                            PlayerState.INSTANCE.setAudioId(
                                                HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(
                                                    topicBend.fileUrl
                                                )
                                            )

                                            // The same URL completion is applied to the cover and
                                            // the file before they are passed with the listen
                                            // count and title.
                                            VoicePlayActivity.start(
                                                context,
                                                topicBend.listenNum,
                                                HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(
                                                    topicBend.topicCoverUrl
                                                ),
                                                HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(
                                                    topicBend.fileUrl
                                                ),
                                                topicBend.title
                                            )
                                        }
                                    } else {
                                        ToastUtils.showTextToast(
                                            context,
                                            "无网络链接"
                                        )
                                    }
                                }
                            }
                        }
                    })
                    // Plain row clicks record the tapped row, send analytics events and open the
                    // topic detail page.
                    this.setOnItemClickListener(object : OnItemClickListenerNoDouble() {

                        override fun itemClickListenerNoDoubleClick(
                            adapter: BaseQuickAdapter<*, *>?,
                            view: View?,
                            i: Int
                        ) {
                            getTopicListAdapter()?.apply {
                                val itemTopic = data[i] as MultiItemEntity
                                // A TYPE_TOP3 row sends its own analytics event, and then goes
                                // through the same detail launch as every other row.
                                if (itemTopic.itemType == TopicListAdapter.TYPE_TOP3) { //专题（置顶贴）跳转
                                    MobclickAgent.onEvent(
                                        context,
                                        "${SkuHelper.GROUP_ID}zhidingtie"
                                    )
                                }

                                // Every clickable row is cast to TopicPublic, so a row type that
                                // is not a TopicPublic would throw here.
                                val topicBend = data[i] as TopicPublic

                                //记住最近点击的是哪个帖子
                                setMClickPosition(i)
                                setMClickPositionTopicId(topicBend.id)

                                // Rows are told apart by comparing typeName with localized string
                                // resources; a radio row must also be a TopicSpecial, and its
                                // listen count is handed to TopicDetailActivity before launch.
                                if (topicBend.typeName == context.getString(R.string.lt_topic_type_diantai)) {
                                    val topicSpecial = topicBend as TopicSpecial
                                    TopicDetailActivity.setDianTaiListenNum(topicSpecial.listenNum)
                                }

                                // Section analytics are sent only when the list is used on the
                                // home page; an activity row sends two events, while radio and
                                // news rows send one each.
                                if (getMUseWhere() == AppConfig.USE_WHERE_HOME) { //首页
                                    if (topicBend.typeName == context.getString(R.string.lt_topic_type_huodong)) { //点击首页活动专区内帖子
                                        MobclickAgent.onEvent(
                                            context,
                                            "${SkuHelper.GROUP_ID}huodong"
                                        )
                                        MobclickAgent.onEvent(
                                            context,
                                            "${SkuHelper.GROUP_ID}shouyehuodong"
                                        )
                                    } else if (topicBend.typeName == context.getString(R.string.lt_topic_type_diantai)) { //点击首页电台专区内帖子
                                        MobclickAgent.onEvent(
                                            context,
                                            "${SkuHelper.GROUP_ID}shouyediantai"
                                        )
                                    } else if (topicBend.typeName == context.getString(R.string.lt_topic_type_zixun)) { //点击首页资讯专区内帖子
                                        MobclickAgent.onEvent(
                                            context,
                                            "${SkuHelper.GROUP_ID}shouyefucai"
                                        )
                                    }
                                }

                                // Opens the detail page with the topic's id, type name, cover URL
                                // and activity status.
                                TopicDetailActivity.launch(
                                    context,
                                    topicBend.id,
                                    topicBend.typeName,
                                    topicBend.topicCoverUrl,
                                    topicBend.activityStatus
                                )
                            }
                        }
                    })
                }

                // The adapter is attached only after both listeners are set on it.
                setAdapter(topicListAdapter)
            } else {
                // On a first or refresh page with an existing adapter, changed items replace all
                // rows at once.
                if (isItemChanged) {
                    topicListAdapter?.replaceData(datas)
                } else {
                    if (!isItemChanged) {
                        // On a failed load (isItemChanged false) with cached data, the list is only
                        // replaced when the SKU group changed since the last refresh; otherwise the
                        // rows already shown are kept.
                        if (lastTimeRefreshGroupId != SkuHelper.GROUP_ID) {
                            Log.d(TAG, "当帖子列表接口失败&有缓存时，切换了sku也应该把列表数据换成已缓存的数据")
                            topicListAdapter?.replaceData(datas)
                        }
                    }
                }
            }
        } else {
            // Not a first page: the new batch is appended after the existing rows, matching the
            // cursors loadMore computed.
            topicListAdapter?.addData(datas)
        }

        // Recorded after every delivery, including appends, so the group comparison above always
        // checks against the group of the last batch shown.
        lastTimeRefreshGroupId = SkuHelper.GROUP_ID
    }

    override fun showFailure(throwable: Throwable) {
        callback?.showFailure(throwable)
    }

    override fun showError(throwable: Throwable) {
        throwable.setIndex(-1)
        callback?.showError(throwable)
    }

    override fun getTopicKeyword(): String? {
        return mLunTanHomePageSearchValue
    }


    /**
     * Empties the adapter's list in place and redraws; the adapter object and its listeners are
     * kept for the next updateData.
     */
    override fun clearData() {
        topicListAdapter?.apply {
            val list = data
            list?.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Passing USE_WHERE_DEFAULT leaves mUseWhere unchanged, so a mode set from the XML attribute
     * in init survives; any other value overrides it.
     */
    fun setCallbackAndUseWhere(callback: MessageView? = null, useWhere: Int = AppConfig.USE_WHERE_DEFAULT) {
        this.callback = callback
        if (useWhere != AppConfig.USE_WHERE_DEFAULT) {
            mUseWhere = useWhere
        }
    }

    /**
     * Same rule for useWhere as setCallbackAndUseWhere, and also stores the user id that the
     * presenter reads through getWillSelectedUserId.
     */
    fun setCallbackAndWillSelectedUser(
        callback: MessageView?,
        useWhere: Int,
        willSelectedUserId: Long
    ) {
        this.callback = callback
        if (useWhere != AppConfig.USE_WHERE_DEFAULT) {
            mUseWhere = useWhere
        }
        this.mWillSelectedUserId = willSelectedUserId
    }

    /**
     * Same rule for useWhere, and also stores the radio search keyword returned by
     * getDianTaiSearchTopicKeyWord.
     */
    fun setCallbackAndDianTaiKeyword(
        callback: MessageView?,
        useWhere: Int,
        dianTaiSearchTopicKeyWord: String
    ) {
        this.callback = callback
        if (useWhere != AppConfig.USE_WHERE_DEFAULT) {
            mUseWhere = useWhere
        }
        this.mDianTaiSearchTopicKeyWord = dianTaiSearchTopicKeyWord
    }

    /**
     * Same rule for useWhere, and also stores the fix type returned by getQiuZhuFixedNoFixType.
     */
    fun setCallbackAndFixType(callback: MessageView?, useWhere: Int, fixType: Int) {
        this.callback = callback
        if (useWhere != AppConfig.USE_WHERE_DEFAULT) {
            mUseWhere = useWhere
        }
        this.mFixedNoFixType = fixType
    }

    //接收这个首页的搜索类型和搜索值
    fun setCallbackAndHomeSearch(
        callback: MessageView?,
        useWhere: Int,
        lunTanHomePageSearchType: Long,
        searchValue: String?
    ) {
        // The search value is also what getLabelId, getCategoryId, getSpecialType, getExampleId
        // and getTopicKeyword return, parsed or raw, so setting it changes all five.
        this.callback = callback
        if (useWhere != AppConfig.USE_WHERE_DEFAULT) {
            mUseWhere = useWhere
        }
        this.mLunTanHomePageSearchType = lunTanHomePageSearchType
        this.mLunTanHomePageSearchValue = searchValue
    }


    //接收这个首页的搜索关键字
    fun setCallbackAndSearchKeyword(
        callback: MessageView?,
        useWhere: Int,
        searchValue: String?
    ) {
        // Keyword search is the home search with its type fixed to TYPE_KEY_WORD.
        setCallbackAndHomeSearch(callback, useWhere, LabelLunTanHomeSearch.TYPE_KEY_WORD, searchValue)
    }

    /**
     * Must be called when the view is discarded: it disposes every presenter subscription added to
     * disposables and undoes the EventBus registration made in init. A disposed
     * CompositeDisposable disposes anything added to it later, so this instance should not load
     * again unless setMDisposables supplies a new one.
     */
    override fun release() {
        Log.d(TAG, "onDestroy")
        disposables.dispose()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Like all subscribers here, it has no thread mode, so it runs on the thread that posted the
     * event, and it touches views directly.
     */
    @Subscribe
    fun onJoinHuoDongSuccess(eventBusJoinHuoDongSuccess: EventBusJoinHuoDongSuccess) {
        Log.e(
            TAG,
            "onJoinHuoDongSuccess 收到参与活动后的event 即将刷新ui mClickPosition = $mClickPosition useWhere = $mUseWhere"
        )

        // Both checks are needed: the position must have been set by a click, and the event must
        // concern the topic at that click. Otherwise the event belongs to another list or another
        // topic and is only logged.
        if (mClickPosition >= 0 && mClickPositionTopicId == eventBusJoinHuoDongSuccess.topicId) {
            topicListAdapter?.data?.apply {
                // The cast assumes the clicked row is a TopicSpecial; the model is updated before
                // the view so that a later bind shows the same value.
                val topicSpecial = get(mClickPosition) as TopicSpecial
                topicSpecial.isJoin = TopicSpecial.HUO_DONG_JOIN_STATE_ALREADY_JOIN


                // Takes the larger of the two counts. Example: local actNum 10 with an event count
                // of 8 gives 11, and with an event count of 15 gives 15, so the shown count never
                // goes down.
                topicSpecial.actNum = if (eventBusJoinHuoDongSuccess.newHuoDongJoinNum > topicSpecial.actNum) {
                    eventBusJoinHuoDongSuccess.newHuoDongJoinNum
                } else {
                    topicSpecial.actNum + 1
                }

                // A holder is found only while the row is on screen; the text view is then updated
                // directly without notifying the adapter.
                val vh = findViewHolderForAdapterPosition(mClickPosition)
                if (vh is BaseViewHolder) {
                    val viewNum =
                        vh.getView<TextView>(R.id.lt_item_topic_list_huodong_join_num_tv)
                    viewNum?.text = CountFormatter().formatCount(topicSpecial.actNum)
                }
            }
        } else {
            Log.e(
                TAG,
                "onJoinHuoDongSuccess mClickPosition < 0 " +
                        "证明该列表没进入过帖子详情， " +
                        "mClickPositionTopicId != eventBusJoinHuoDongSuccess.topicId" +
                        "证明根本点的不是这个帖子进的帖子详情"
            )
        }

    }

    @Subscribe
    fun onReplySuccess(eventBusReplySuccess: EventBusReplySuccess) {
        Log.e(
            TAG,
            "onReplySuccess 收到回复成功的event 即将刷新ui mClickPosition = $mClickPosition useWhere = $mUseWhere"
        )
        // Same position and topic guard as the join handler.
        if (mClickPosition >= 0 && mClickPositionTopicId == eventBusReplySuccess.topicId) {
            topicListAdapter?.data?.apply {
                val topicBend = get(mClickPosition) as TopicPublic
                // Replies always add exactly one, since the event carries no new total.
                topicBend.replyNum = (topicBend.replyNum + 1)

                val vh = findViewHolderForAdapterPosition(mClickPosition)
                if (vh is BaseViewHolder) {
                    val commentNum =
                        vh.getView<TextView>(R.id.lt_item_topic_list_common_num_tv)
                    commentNum?.text = CountFormatter().formatCount(topicBend.replyNum)


                }
            }
        } else {
            Log.e(
                TAG,
                "onReplySuccess mClickPosition < 0 " +
                        "证明该列表没进入过帖子详情， " +
                        "mClickPositionTopicId != eventBusReplySuccess.topicId" +
                        "证明根本点的不是这个帖子进的帖子详情"
            )
        }

    }

    /**
     * 电台专题，收听后，刷新收听的人数
     */
    @Subscribe
    fun onDianTaiLessonedSuccess(eventBusDianTaiLessonedSuccess: EventBusDianTaiLessonedSuccess) {
        Log.e(
            TAG,
            "onDianTaiLessonedSuccess 当电台帖的语音被收听后会发eventbus 即将刷新ui mClickPosition = $mDianTaiTopicClickPosition useWhere = $mUseWhere"
        )
        // Uses the radio click state recorded by the picture-area child click, not mClickPosition.
        if (mDianTaiTopicClickPosition >= 0 &&
            mDianTaiTopicClickPositionTopicId == eventBusDianTaiLessonedSuccess.topicId
        ) {
            topicListAdapter?.data?.apply {
                val topicSpecial =
                    get(mDianTaiTopicClickPosition) as TopicSpecial
                // Max-or-increment rule: local 99 with an event count of 120 gives 120, and with
                // 50 gives 100.
                topicSpecial.listenNum =
                    if (eventBusDianTaiLessonedSuccess.dianTaiVideoLessonNum > topicSpecial.listenNum) {
                        eventBusDianTaiLessonedSuccess.dianTaiVideoLessonNum
                    } else {
                        (topicSpecial.listenNum + 1)
                    }

                val vh = findViewHolderForAdapterPosition(mDianTaiTopicClickPosition)
                if (vh is BaseViewHolder) {
                    val lessonNum =
                        vh.getView<TextView>(R.id.lt_item_topic_list_dianta_topic_lesson_num_tv)
                    lessonNum?.text = CountFormatter().formatCount(topicSpecial.listenNum)
                }
            }
        } else {
            Log.e(
                TAG,
                "onDianTaiLessonedSuccess mClickPosition < 0 " +
                        "证明该列表没进入过帖子详情， " +
                        "mClickPositionTopicId != onDianTaiLessonedSuccess.topicId" +
                        "证明根本点的不是这个帖子进的帖子详情"
            )
        }
    }

    /**
     * 点赞成功后，刷新列表状态
     */
    @Subscribe
    fun onZanSuccess(eventBusZanSuccess: EventBusZanSuccess) {
        Log.e(
            TAG,
            "onZanSuccess 收到点赞后的event 即将刷新ui mClickPosition = $mClickPosition useWhere = $mUseWhere"
        )
        // Same guard; a successful like also marks the row as already praised.
        if (mClickPosition >= 0 && mClickPositionTopicId == eventBusZanSuccess.topicId) {
            topicListAdapter?.data?.apply {
                val topicBend = get(mClickPosition) as TopicPublic
                topicBend.isPraise = TopicPublic.ALREADY_PRAISE
                // Max-or-increment rule, as for join counts: local 5 with an event count of 3
                // gives 6.
                topicBend.upNum = if (eventBusZanSuccess.newUpNum > topicBend.upNum) {
                    eventBusZanSuccess.newUpNum
                } else {
                    topicBend.upNum + 1
                }
                val vh = findViewHolderForAdapterPosition(mClickPosition)
                if (vh is BaseViewHolder) {
                    val zanMum = vh.getView<TextView>(R.id.lt_item_topic_list_zan_num_tv)
                    zanMum?.text = CountFormatter().formatCount(topicBend.upNum)
                    // Both the count text and the icon are recoloured to bang_color5 in addition
                    // to the new count text.
                    zanMum?.setTextColor(
                        context?.resources?.getColor(R.color.bang_color5)
                            ?: R.color.bang_color8
                    )

                    vh.getView<TextView>(R.id.lt_item_topic_list_zan_ictv)?.setTextColor(
                        context?.resources?.getColor(R.color.bang_color5)
                            ?: R.color.bang_color8
                    )
                }
            }
        } else {
            Log.e(
                TAG,
                "onZanSuccess mClickPosition < 0 " +
                        "证明该列表没进入过帖子详情， " +
                        "mClickPositionTopicId != eventBusZanSuccess.topicId" +
                        "证明根本点的不是这个帖子进的帖子详情"
            )

        }
    }

    /**
     * 浏览后，刷新浏览数
     */
    @Subscribe
    fun onViewSuccess(eventBusViewSuccess: EventBusViewSuccess) {
        Log.e(
            TAG,
            "onViewSuccess 收到点赞后的event 即将刷新ui mClickPosition = $mClickPosition useWhere = $mUseWhere"
        )
        // Same guard, with the max-or-increment rule applied to the view count.
        if (mClickPosition >= 0 && mClickPositionTopicId == eventBusViewSuccess.topicId) {
            topicListAdapter?.data?.apply {
                val topicBend = get(mClickPosition) as TopicPublic
                topicBend.viewNum = if (eventBusViewSuccess.newViewNum > topicBend.viewNum) {
                    eventBusViewSuccess.newViewNum
                } else {
                    topicBend.viewNum + 1
                }
                // The holder is looked up by layout position here, while the other handlers look
                // it up by adapter position.
                val vh = findViewHolderForLayoutPosition(mClickPosition)
                if (vh is BaseViewHolder) {
                    val readNum = vh.getView<TextView>(R.id.lt_item_topic_list_read_num_tv)
                    readNum?.text = CountFormatter().formatCount(topicBend.viewNum)
                }
            }
        } else {
            Log.e(
                TAG,
                "onViewSuccess mClickPosition < 0 " +
                        "证明该列表没进入过帖子详情， " +
                        "mClickPositionTopicId != eventBusViewSuccess.topicId" +
                        "证明根本点的不是这个帖子进的帖子详情"
            )
        }
    }

    /**
     * 取消收藏成功后，从列表中删除该帖子
     */
    @Subscribe
    fun onCancelCollectSuccess(eventBusCancelCollectSuccess: EventBusCancelCollectSuccess) {
        Log.e(
            TAG,
            "onCancelCollectSuccess 取消收藏成功 topicId = ${eventBusCancelCollectSuccess.topicId}"
        )
        // Only the four collect-list modes drop rows on un-collect; every other list ignores the
        // event.
        if (!isCacheableUseWhere()) {
            return
        }
        // The clicked row is removed, and resetting mClickPosition to -1 makes every later event
        // fail the guard until another row is clicked.
        if (mClickPosition >= 0 && mClickPositionTopicId == eventBusCancelCollectSuccess.topicId) {

            topicListAdapter?.data?.apply {
                val topicBend = get(mClickPosition) as TopicPublic
                topicBend.replyNum = (topicBend.replyNum + 1)
                // After the removal, mClickPosition is cleared, so later events for this topic no
                // longer match any row.
                topicListAdapter?.remove(mClickPosition)
                mClickPosition = -1
            }

            // When the last collected topic has been removed, the callback gets showError with a
            // "data is null" throwable so the host can show its empty or error state.
            if (topicListAdapter?.data == null || topicListAdapter?.data?.size == 0) {
                callback?.showError(Throwable("data is null"))
            }

        } else {
            Log.e(
                TAG,
                "onCancelCollectSuccess mClickPosition < 0 " +
                        "证明该列表没进入过帖子详情， " +
                        "mClickPositionTopicId != eventBusCancelCollectSuccess.topicId" +
                        "证明根本点的不是这个帖子进的帖子详情"
            )
        }
    }

    /**
     * True for the other-user and own collect lists, on both the home and the standalone screens;
     * onCancelCollectSuccess depends on this.
     */
    open fun isCacheableUseWhere(): Boolean {
        return mUseWhere == AppConfig.USE_WHERE_OTHER_HOME_COLLECT ||
                mUseWhere == AppConfig.USE_WHERE_MY_HOME_COLLECT ||
                mUseWhere == AppConfig.USE_WHERE_OTHER_COLLECT ||
                mUseWhere == AppConfig.USE_WHERE_MY_COLLECT
    }

    /**
     * Host that receives errors, toasts and loading state; every forwarding method uses a safe
     * call, so before a callback is set they do nothing.
     */
    private var callback: MessageView? = null
    /**
     * Taken from SkuHelper at construction and refreshed after each updateData; it is compared
     * with the current group to decide whether cached rows replace the list after a failed load.
     */
    private var lastTimeRefreshGroupId = SkuHelper.GROUP_ID
    /**
     * Stays null until the first first-page delivery, and every adapter access here is a safe call
     * until then.
     */
    private var topicListAdapter: TopicListAdapter? = null
    /**
     * Given to the presenter through getDisposables and disposed in release.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()


    /**
     * 这个是  暂存要去进入界面的  where 值
     */
    private var mUseWhere: Int = AppConfig.USE_WHERE_DEFAULT
    /**
     * -1 means no user was given; it changes only through setCallbackAndWillSelectedUser or its
     * setter.
     */
    private var mWillSelectedUserId: Long = -1
    /**
     * -1 until a home search type is set.
     */
    private var mLunTanHomePageSearchType: Long = -1
    /**
     * A raw search value; the id getters parse it, and getTopicKeyword returns it as is.
     */
    private var mLunTanHomePageSearchValue: String? = null
    private var mDianTaiSearchTopicKeyWord: String = ""
    /**
     * Starts at QiuZhuFixType's default type until setCallbackAndFixType replaces it.
     */
    private var mFixedNoFixType: Int = QiuZhuFixType.defaultType()
    /**
     * Starts at FIRST_PAGE_INDEX, is reset by refresh and is increased by loadMore when rows
     * exist.
     */
    private var pageIndex = FIRST_PAGE_INDEX

    /**
     * Id of the last row shown when loadMore ran; 0 after a refresh.
     */
    private var mLastMinTopicId = DEFAULT_MIN_TOPIC_ID

    /**
     * 列表中最后一条 isCut == 1 的帖子的 redId
     */
    private var mLastInsertMinMMId = DEFAULT_MIN_INSERT_ID

    /**
     * 收藏列表中的 分页使用 收藏的id最小值
     */
    private var mLastMinCollectId = DEFAULT_MIN_COLLECT_ID

    /**
     * 记住最近点击的是哪个帖子
     */
    private var mClickPosition = -1
    /**
     * Topic id of the row at mClickPosition; events are applied only when their topicId matches
     * it, and it is not reset when the row is removed.
     */
    private var mClickPositionTopicId: Long = -1

    /**
     * 记住最近点击的电台专题是哪个
     */
    private var mDianTaiTopicClickPosition = -1
    /**
     * Topic id paired with mDianTaiTopicClickPosition for listen-count events.
     */
    private var mDianTaiTopicClickPositionTopicId: Long = -1


    /**
     * Created once in init with this view as its view.
     */
    private var presenter: ForumListPresenter? = null

    /**
     * Returns an unchecked cast of the adapter's own row list, so changes to it change the
     * adapter's data; without an adapter a new empty list is returned, and changes to it go
     * nowhere.
     */
    override fun getDatas(): MutableList<TopicPublic> {
        return if (topicListAdapter == null) {
            ArrayList()
        } else {
            topicListAdapter?.data as MutableList<TopicPublic>? ?: ArrayList()
        }
    }

    /**
     * 标签id
     */
    override fun getLabelId(): Long {
        // Null gives -1; any other value is converted through toLongNoException. The next three
        // getters apply the same conversion to the same field.
        return mLunTanHomePageSearchValue?.toLongNoException() ?: -1L
    }

    /**
     * 分类id
     */
    override fun getCategoryId(): Long {
        return mLunTanHomePageSearchValue?.toLongNoException() ?: -1L
    }

    /**
     * 特色类型
     */
    override fun getSpecialType(): Long {
        return mLunTanHomePageSearchValue?.toLongNoException() ?: -1L
    }

    override fun getExampleId(): Long {
        return mLunTanHomePageSearchValue?.toLongNoException() ?: -1L
    }

    override fun getWillSelectedUserId(): Long {
        return mWillSelectedUserId
    }

    /**
     * 从哪里去
     */
    override fun getUseWhere(): Int {
        return mUseWhere
    }

    /**
     * 分页查询的页码
     */
    override fun getPageIndex(): Int {
        // Read by the presenter to build its request; loadMore and refresh set it before calling
        // the presenter.
        return pageIndex
    }

    override fun getLastMinTopicId(): Long {
        return mLastMinTopicId
    }

    /**
     * redId of the last row with isCut == 1, or 0.
     */
    override fun getLastInsertMinId(): Long {
        return mLastInsertMinMMId
    }

    /**
     * collectId of the last row shown, used by collect lists to page.
     */
    override fun getLastMinCollectId(): Long {
        return mLastMinCollectId
    }

    override fun getLunTanHomePageSearchType(): Long {
        return mLunTanHomePageSearchType
    }

    override fun getDianTaiSearchTopicKeyWord(): String {
        return mDianTaiSearchTopicKeyWord
    }

    override fun getQiuZhuFixedNoFixType(): Int {
        return mFixedNoFixType
    }

    override fun getDisposables(): CompositeDisposable {
        return disposables
    }

    /**
     * The adapter can also be swapped through setTopicListAdapter; updateData then uses whichever
     * adapter is set, and only creates one while the field is null.
     */
    fun getTopicListAdapter(): TopicListAdapter? {
        return topicListAdapter
    }

    fun setTopicListAdapter(adapter: TopicListAdapter?) {
        this.topicListAdapter = adapter
    }

    /**
     * Overrides the recorded group; the next failed first-page load with isItemChanged false
     * replaces the rows only if this differs from the current group.
     */
    fun setMLastTimeRefreshGroupId(mLastTimeRefreshGroupId: Int) {
        this.lastTimeRefreshGroupId = mLastTimeRefreshGroupId
    }

    fun setMUseWhere(mUseWhere: Int) {
        this.mUseWhere = mUseWhere
    }

    fun setMWillSelectedUserId(mWillSelectedUserId: Long) {
        this.mWillSelectedUserId = mWillSelectedUserId
    }

    fun setMLunTanHomePageSearchType(mLunTanHomePageSearchType: Long) {
        this.mLunTanHomePageSearchType = mLunTanHomePageSearchType
    }

    fun setMLunTanHomePageSearchValue(mLunTanHomePageSearchValue: String?) {
        this.mLunTanHomePageSearchValue = mLunTanHomePageSearchValue
    }

    fun setMDianTaiSearchTopicKeyWord(mDianTaiSearchTopicKeyWord: String) {
        this.mDianTaiSearchTopicKeyWord = mDianTaiSearchTopicKeyWord
    }

    fun setMFixedNoFixType(mFixedNoFixType: Int) {
        this.mFixedNoFixType = mFixedNoFixType
    }

    /**
     * Replaces the container the presenter adds to; the old container is not disposed here.
     */
    fun setMDisposables(mDisposables: CompositeDisposable) {
        this.disposables = mDisposables
    }

    /**
     * The paging setters below bypass loadMore and refresh, so values set here are what the
     * presenter reads on its next request.
     */
    fun setMPageIndex(mPageIndex: Int) {
        this.pageIndex = mPageIndex
    }

    fun setMLastMinTopicId(mLastMinTopicId: Long) {
        this.mLastMinTopicId = mLastMinTopicId
    }

    fun setMLastInsertMinMMId(mLastInsertMinMMId: Long) {
        this.mLastInsertMinMMId = mLastInsertMinMMId
    }

    fun setMLastMinCollectId(mLastMinCollectId: Long) {
        this.mLastMinCollectId = mLastMinCollectId
    }

    fun getMWillSelectedUserId(): Long {
        return mWillSelectedUserId
    }

    fun getMUseWhere(): Int {
        return mUseWhere
    }

    fun getMLunTanHomePageSearchType(): Long {
        return mLunTanHomePageSearchType
    }

    fun getMLunTanHomePageSearchValue(): String? {
        return mLunTanHomePageSearchValue
    }

    fun getMDianTaiSearchTopicKeyWord(): String {
        return mDianTaiSearchTopicKeyWord
    }

    fun getMFixedNoFixType(): Int {
        return mFixedNoFixType
    }

    fun getMDisposables(): CompositeDisposable {
        return disposables
    }

    fun getMPageIndex(): Int {
        return pageIndex
    }

    fun getMLastMinTopicId(): Long {
        return mLastMinTopicId
    }

    fun getMLastInsertMinMMId(): Long {
        return mLastInsertMinMMId
    }

    fun getMLastMinCollectId(): Long {
        return mLastMinCollectId
    }

    fun getMLastTimeRefreshGroupId(): Int {
        return lastTimeRefreshGroupId
    }

    fun getMClickPosition(): Int {
        return mClickPosition
    }

    /**
     * Also set by the row click listener; the subscribers read it as the index to patch.
     */
    fun setMClickPosition(mClickPosition: Int) {
        this.mClickPosition = mClickPosition
    }

    fun getMClickPositionTopicId(): Long {
        return mClickPositionTopicId
    }

    fun setMClickPositionTopicId(mClickPositionTopicId: Long) {
        this.mClickPositionTopicId = mClickPositionTopicId
    }

    fun getMDianTaiTopicClickPosition(): Int {
        return mDianTaiTopicClickPosition
    }

    /**
     * Set by the radio picture-area click and read only by onDianTaiLessonedSuccess.
     */
    fun setMDianTaiTopicClickPosition(mDianTaiTopicClickPosition: Int) {
        this.mDianTaiTopicClickPosition = mDianTaiTopicClickPosition
    }

    fun getMDianTaiTopicClickPositionTopicId(): Long {
        return mDianTaiTopicClickPositionTopicId
    }

    fun setMDianTaiTopicClickPositionTopicId(mDianTaiTopicClickPositionTopicId: Long) {
        this.mDianTaiTopicClickPositionTopicId = mDianTaiTopicClickPositionTopicId
    }


    companion object {
        private const val TAG = "ForumListRV"
        /**
         * Page numbering starts at 1; the setter is private, so outside code can read the value
         * but not change it.
         */
        var FIRST_PAGE_INDEX = 1
            private set
        /**
         * The three id cursors start at 0, and refresh and loadMore restore them to 0 on reset or
         * when no rows exist.
         */
        private val DEFAULT_MIN_TOPIC_ID = 0L
        private val DEFAULT_MIN_INSERT_ID = 0L
        private val DEFAULT_MIN_COLLECT_ID = 0L

    }

    init {
        // Registered during construction, so this view receives events as soon as it exists, and
        // it stays registered until release runs.
        EventBus.getDefault().register(this)

        // Each list is vertical, not reversed, with the default item animator.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        itemAnimator = DefaultItemAnimator()
        // The presenter is built here with this view, so presenter is non-null from construction
        // on.
        presenter = ForumListPresenter(this)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.lt_forumlist_RV)
            if (typedArray != null) {
                // The lt_use_where attribute is read as an integer through getLayoutDimension,
                // falling back to USE_WHERE_DEFAULT; a later setCallbackAnd… call with a
                // non-default useWhere overrides it.
                mUseWhere = typedArray.getLayoutDimension(
                    R.styleable.lt_forumlist_RV_lt_use_where,
                    AppConfig.USE_WHERE_DEFAULT
                )
            }
        }
    }
}
