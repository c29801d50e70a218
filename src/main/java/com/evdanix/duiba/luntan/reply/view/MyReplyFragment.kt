/*
 * Shows the signed-in user's forum replies in a refreshable list and lets the user delete one
 * reply or clear them all. Loading is cursor-paged: requestPage hands a type tag and the current
 * cursor to ReplyPresenter, which answers through the TopicListView callbacks, and showTopicList
 * routes each page by that tag to an initial, replace or append step. Pull-to-refresh and
 * returning from a topic reset the cursor to firstNextCursor, while load-more sets it to the id of
 * the last row. The clearing flag blocks a second clear-all until hideLoading2 or onClearFailed
 * resets it, and subscriptions gathered in disposables are cleared when the view is destroyed.
 */
package com.evdanix.duiba.luntan.reply.view

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.forum.TopicListView
import app.ui.dialog.BangDialogUtil
import app.util.DensityUtils
import app.util2.NetworkUtils2
import app.util.ToastUtils2
import com.evdanix.duiba.base_core.divider.RecyclerViewDividerDecoration
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.setHttpApiFailureCause
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.reply.MyReplyActivity
import com.evdanix.duiba.luntan.reply.adapter.DorroTorAdapter
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import reply.ReplyPresenter
import androidx.recyclerview.widget.RecyclerView
import app.community.request.BbsRequestHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Acts as the presenter's view callback and as the adapter's per-row remove listener, so one
 * instance receives both the load results and the delete results.
 */
class MyReplyFragment : BaseFragment(), TopicListView, DorroTorAdapter.RemoveClickListener {
    private var adapter: DorroTorAdapter? = null
    //初始化Presenter
    val replyPresenterImpl : ReplyPresenter by lazy {
        // Built lazily on first use with activityNonNull, so the first call must happen while the
        // fragment is attached to an activity.
        ReplyPresenter(
            this.activityNonNull,
            this,
            null,
            BbsRequestHelper()
        )
    }
    private var disposables = CompositeDisposable()
    /**
     * Paging position sent with every list request; firstNextCursor means the newest page,
     * otherwise it holds the id of the last row shown.
     */
    private var cursor : Long = firstNextCursor
    /**
     * True from the moment the user confirms clear-all until the presenter reports success or
     * failure.
     */
    private var clearing = false
    override fun getLayoutId(): Int
        = R.layout.lt_fragment_my_reply

    override fun initViews() {
        //接受刷新和加载更多事件
        initRefreshListeners()
    }

    override fun initData() {
        // When offline, the placeholder's retry action simply reruns initData, which checks the
        // network again.
        if (!NetworkUtils2.isNetworkConnected(context)) {
            showEmpty(BaseSubstituteEnum.noNet) { initData() }
            return
        }
        requestPage(typeInitial)
    }

    /**
     * Asks for confirmation before deleting all replies; the clear runs only if the list has rows
     * and no clear is already in progress.
     */
    fun confirmClear() {
        val lst = adapter?.data
        //当没有数据时，不做点击清空后的任何事情
        if(lst == null || lst.size == 0){
            return
        }
        if (clearing) {
            ToastUtils2.showTextToast(context, "正在清除，请稍后")
            return
        }
        activity?.run {
            // The confirm action sets clearing before calling deleteReply, so a second tap during
            // the request hits the guard above.
            BangDialogUtil.showBangDialog(
                activity = this,
                leftText = "再想想吧",
                rightText = "是",
                content = getString(R.string.lt_mine_reply_dialog),
                cut = false,
                rightAction = {
                    clearing = true
                    replyPresenterImpl.deleteReply(UserHelper.USERID, this@MyReplyFragment)
                },
                leftAction = {
                    //do nothing
                }
            )
        }
    }

    /**
     * The type is the same tag that requestPage passed to the presenter; tags other than these
     * three are ignored.
     */
    override fun showTopicList(type: Int, data: List<TopicGeneralRelyMe>?) {
        when(type){
            typeInitial ->{
                showInitialData(data)
            }
            typeRefresh ->{
                replaceData(data)
            }
            typeMore ->{
                appendData(data)
            }
        }
    }

    override fun hideLoading() {
        (activity as? MyReplyActivity)?.resetOuterLayer()
    }

    override fun reportError(throwable: Throwable) {
        // Retry hides the placeholder and starts an immediate auto refresh, which fires the
        // refresh listener and so reloads from the first cursor.
        showEmpty(BaseSubstituteEnum.loadingFail) {
            resetLayout()
            view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_reply_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun showError(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    //获取列表数据
    private fun requestPage(type: Int) {
        // Each request asks for pageSize rows, which is 20, starting after the current cursor.
        replyPresenterImpl.loadTopicList(type, LoginUserInfoHelper.getInstance().userId.toLong(),cursor,pageSize, appType
        )
    }

    override fun click(view: View) {
        TODO("not implemented")
    }

    override fun onItemRemove(id: Long, position: Int) {
        //删除单条回帖
        replyPresenterImpl.submitReply(position, LoginUserInfoHelper.getInstance().userId, id.toInt(), this)
    }

    /**
     * Runs after a single delete succeeds; once the last row is removed, the empty placeholder
     * replaces the list.
     */
    override fun showState(position: Int) {
        //更新加载后的adapter的展示，删除成功后的ui层也需要删除
        adapter?.removeItem(position)
        ToastUtils2.showTextToast(context, "删除成功！")
        if(adapter?.data == null || adapter?.data?.size == 0)
            showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    /**
     * Runs after clear-all succeeds: unlocks clearing, empties the adapter and shows the empty
     * placeholder.
     */
    override fun hideLoading2() {
        //成功清空回帖后改变loading状态，并给户提示
        clearing = false
        ToastUtils2.showTextToast(context, "删除成功！")
        adapter?.clearData()
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun onClearFailed() {
        //清空未成功，允许再次清空
        clearing = false
    }

    override fun logError(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.noNet) { initData() }
    }

    private fun initRefreshListeners(){
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_reply_refresh_layout)?.setOnRefreshListener {
            refresh()
        }
        // Load-more moves the cursor to the last row's id. For example, if 20 rows end with id
        // 1534, the next request uses cursor 1534. If the adapter does not exist yet, the cursor
        // keeps its previous value.
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_reply_refresh_layout)?.setOnLoadMoreListener {
            adapter?.let {
                it.data?.let {
                    if(it.isEmpty()){//数据为空，没有第一条目，需加载第一页
                        cursor = firstNextCursor
                    }else{
                        cursor = it[it.size - 1].id
                    }
                }
            }
            requestPage(typeMore)
        }
    }

    /**
     * Builds a new adapter over a mutable copy of the list and wires it, with a layout manager,
     * animator and half-dp divider, into the RecyclerView.
     */
    private fun initAdapter(list: List<TopicGeneralRelyMe>){
        hasData = true
        adapter = DorroTorAdapter(activityNonNull, list.toMutableList()).apply { setRemoveClickListener(this@MyReplyFragment) }
        requireView().findViewById<RecyclerView>(R.id.fragment_mine_reply_rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.fragment_mine_reply_rv).layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.fragment_mine_reply_rv).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.fragment_mine_reply_rv).addItemDecoration(RecyclerViewDividerDecoration(DensityUtils.dp2px(context, 0.5f), ContextCompat.getColor(ApplicationHelper.mAppContext, R.color.bang_color3)))
        // Opens the tapped topic for a result, so onActivityResult reloads the list when the user
        // comes back.
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.let {
                val item = it.data[position] as TopicGeneralRelyMe
                val intent = Intent(context, TopicDetailActivity::class.java)
                TopicDetailActivity.run {
                    intent.putExtra(topicIdKey, item.topicId.toLong())
                    intent.putExtra(topicTypeNameKey, "")
                }
                startActivityForResult(intent, 0)
            }
        }
    }


    /**
     * An empty first page goes through showError, which shows the data-empty placeholder instead
     * of a list.
     */
    private fun showInitialData(data: List<TopicGeneralRelyMe>?) {
        if(data != null && data.isNotEmpty()){
            initAdapter(data)
        }else{
            showError(Throwable().apply { setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_NO_INFO) })
        }
    }

    private fun replaceData(data: List<TopicGeneralRelyMe>?) {
        if(data != null && data.isNotEmpty()){
            // The adapter can still be null here if the first page was empty, so a refresh that
            // now returns rows creates it.
            if (adapter == null) {
                initAdapter(data)
            } else {
                hasData = true
                adapter?.replaceData(data)
            }
        }else{
            hasData = false
            adapter?.clearData()
            showError(Throwable().apply { setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_NO_INFO) })
        }
        // Stops the refresh spinner whether or not the page had rows.
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_reply_refresh_layout)?.finishRefresh(0)
    }

    private fun appendData(data: List<TopicGeneralRelyMe>?) {
        if (data == null || data.isEmpty()) {
            // An empty page ends paging with a toast, and it also shows the empty placeholder if
            // nothing has been loaded.
            if (!hasData)
                showEmpty(BaseSubstituteEnum.dataEmpty)
            ToastUtils2.showTextToast(context, getString(R.string.duia_base_no_more_data))
        } else {
            // Hides any placeholder before appending, because rows are now available.
            resetLayout()
            adapter?.addData(data)
        }
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_reply_refresh_layout)?.finishLoadMore(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads after any return from a started activity, whatever the request or result code.
        refresh()
    }

    private fun refresh() {
        cursor = firstNextCursor
        requestPage(typeRefresh)
    }

    override fun onDestroyView() {
        // Disposes the pending presenter subscriptions so they cannot call back into a view that
        // is being destroyed.
        disposables.clear()
        super.onDestroyView()
    }

    fun setClearing(clearing: Boolean) {
        this.clearing = clearing
    }

    fun setCursor(cursor: Long) {
        this.cursor = cursor
    }

    companion object{
        private val typeInitial: Int = 0
        private var typeRefresh: Int = 1
        var typeMore: Int = 2
            private set
        private var pageSize: Int = 20
        private val appType: Int = AppTypeHelper.APP_TYPE
        val className: String = MyReplyFragment::class.java.name
        /**
         * 0表示获取最新的数据：
         */
        val firstNextCursor: Long = 0
        /**
         * Kept in the companion object, so every instance of this fragment shares this value.
         */
        private var hasData: Boolean = false
    }

}
