/*
 * Shows a user's forum posts as a paged list, asking a PostPresenter for each page and getting
 * results back through the TopicListView callbacks it implements. initData reads the user id and
 * entry flag from the arguments, then requestPosts sends a typeInit load. onDataLoaded then routes
 * each result by its type code: it builds the adapter, replaces the list or appends a page.
 * Load-more sends the id of the last shown item as the cursor, so paging depends on the adapter's
 * order. Most error callbacks change the screen only while the list is empty, and Rx subscriptions
 * handed over by the presenter are cleared when the view is destroyed.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post.fragment

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.postpresenter.PostPresenter
import app.request.ModelRequester
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.util.DensityUtils
import app.util2.NetworkUtils2
import app.util.ToastUtils2
import com.evdanix.duiba.base_core.divider.RecyclerViewDividerDecoration
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic
import com.evdanix.duiba.luntan.topiclist.ui.post.adapter.MyPostAdapter
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import topic.list.TopicListView

/**
 * @description 首页我的论坛帖子页面
 */
class PostFragment : BaseFragment(), TopicListView, MyPostAdapter.OnRemoveClickListener {

    private val tag = PostFragment::class.java.canonicalName
    /**
     * Filled through addDisposable by the presenter's requests and cleared in onDestroyView, so
     * pending results stop reaching a view that no longer exists.
     */
    private val disposables = CompositeDisposable()
    /**
     * Paging cursor sent with every request. The load-more listener and setLastPostId change it;
     * nothing in this class resets it.
     */
    private var lastPostId = initialId
    private var userId: Long = 0
    private var fromCenter = true

    /**
     * Lazy, so the presenter is only built on the first request, once the fragment has an activity
     * for activityNonNull.
     */
    val postPresenterImpl by lazy {
        PostPresenter(activityNonNull, this, ModelRequester())
    }

    private var adapter: MyPostAdapter? = null



    override fun click(view: View) {

    }

    override fun getLayoutId(): Int = R.layout.lt_fragment_post



    override fun showFailure(throwable: Throwable) {
        reportError(throwable)
    }

    override fun showError(throwable: Throwable) {
        // Keeps the list on screen when rows exist; the placeholder appears only for an empty
        // list, including after onItemDeleted removes the last row.
        if ((adapter?.itemCount ?: 0) > 0) {
            return
        }
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun finishLoadMore() {
        // The zero argument ends the load-more animation with no delay.
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.finishLoadMore(0)
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun initData() {
        // With arguments, a missing uid falls back to the signed-in user and a missing flag to
        // true; without arguments, both defaults are set directly.
        arguments?.run {
            userId = getLong("uid", UserHelper.USERID.toLong())//传进来的id
            fromCenter = getBoolean(centerEnteredKey,true)//区分是否是从个人中心进入的
        } ?: run {
            userId = UserHelper.USERID.toLong()
            fromCenter = true
        }
        // Only loading more is done through the refresh layout: pull-to-refresh is off.
        requireView().findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout).run {
            setEnableRefresh(false)
            setEnableAutoLoadMore(false)
        }
        requestPosts(typeInit)
    }

    override fun initViews() {
        setupRefreshListener()
    }

    override fun onDataLoaded(type: Int, list: List<TopicGeneral>?) {
        // For a null list, init and refresh change nothing, and only a load-more request stops its
        // spinner.
        if (list != null) {
            when (type) {
                typeInit -> initAdapter(list)
                typeRefresh -> refreshPosts(list)
                typeLoadMore -> appendPosts(list)
            }
        } else {
            when (type) {
                typeInit, typeRefresh -> {
                }
                typeLoadMore -> view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.finishLoadMore()
            }
        }
    }

    override fun showToast(toastString: String) {
        if (context != null) {
            ToastUtils2.showTextToast(context,toastString)
        }
    }

    override fun hideLoading() {
        resetLayout()
    }

    override fun reportError(throwable: Throwable) {
        if ((adapter?.itemCount ?: 0) > 0) {
            return
        }
        // The retry action resets the layout and repeats the typeInit request.
        showEmpty(BaseSubstituteEnum.loadingFail) {
            resetLayout()
            requestPosts(typeInit)
        }
    }

    override fun onItemDeleted(position: Int) {
        adapter?.removeItem(position)
        // Removing the last row leaves an empty list, which showError turns into the empty
        // placeholder.
        if ((adapter?.itemCount ?: 0) == 0) {
            showError(Throwable("adapter itemCount is 0"))
        }
        ToastUtils2.showTextToast(context, "删除成功！")
    }

    override fun finishRefresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.finishRefresh(0)
    }

    private fun initAdapter(list: List<TopicGeneral>) {
        // An empty first page leaves adapter null, so later refresh and append calls do nothing
        // and the error callbacks treat the list as empty.
        if (list.isEmpty()) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
            return
        }
        hasData = true
        adapter = MyPostAdapter(activity!!, list)
        requireView().findViewById<RecyclerView>(R.id.fragment_mine_post_rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.fragment_mine_post_rv).layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.fragment_mine_post_rv).itemAnimator = DefaultItemAnimator()
        var lineWidth = DensityUtils.dip2px(ApplicationHelper.mAppContext, 0.5f)
        requireView().findViewById<RecyclerView>(R.id.fragment_mine_post_rv).addItemDecoration(
                RecyclerViewDividerDecoration(lineWidth, ContextCompat.getColor(ApplicationHelper.mAppContext, R.color.bang_color3))
        )

        //如果是从个人中心进来且是自己的post，即可删除
        Log.d(tag,"判断条件$fromCenter" + "uid"+userId.toInt()+"UserHelper.USERID"+UserHelper.USERID)
        // Delete buttons respond only when the screen was opened from the personal centre and the
        // shown uid equals the signed-in user's id.
        if (fromCenter && userId.toInt() == UserHelper.USERID) {
            adapter?.setRemoveClickListener(this)
        }

        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.let {
                // Each row is cast to TopicPublic; its id is passed on as the topic id to open the
                // detail screen.
                val tp = it.data[position] as TopicPublic
                //从后台获取的是topicId
                TopicDetailActivity.launcher.start(context, tp.id, tp.typeName, tp.topicCoverUrl)
            }
        }
    }

    /**
     * remove
     */
    override fun onDeleteClick(id: Long, position: Int) {
        // Position is passed along so the presenter's later onItemDeleted call can remove that
        // same row.
        postPresenterImpl.deleteTopic(
                position,userId,id, activity as RxAppCompatActivity
        )
    }

    private fun requestPosts(type: Int) {
        // When offline, the spinner is stopped and logError shows the no-network placeholder, but
        // only if no rows are shown.
        if (!NetworkUtils2.isNetworkConnected(context)) {
            view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.finishLoadMore()
            logError(Throwable("no net"))
            return
        }
        // Asks for pageSize posts of this app type, starting from lastPostId, tagged with type so
        // the reply reaches the matching branch of onDataLoaded.
        postPresenterImpl.loadTopicList(type, userId, lastPostId, pageSize, appType)
    }

    private fun refreshPosts(list: List<TopicGeneral>) {
        // An empty refresh clears the rows and marks that no data is shown.
        if (list.isEmpty()) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
            hasData = false
            adapter?.clearData()
        } else {
            hasData = true
            adapter?.replaceData(list)
        }
    }

    private fun appendPosts(list: List<TopicGeneral>) {
        // An empty load-more page shows the placeholder only if nothing was ever loaded, and
        // always shows the no-more-data toast.
        if (list.isEmpty()) {
            //判断是第一次加载还是下拉刷新
            if (!hasData) {
                showEmpty(BaseSubstituteEnum.dataEmpty)
            }
            ToastUtils2.showTextToast(activity, getString(R.string.duia_base_no_more_data))
        } else {
            resetLayout()
            adapter?.addData(list)
        }
        // Runs in both branches, so the spinner stops whether or not rows were added.
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.finishLoadMore()
    }

    private fun setupRefreshListener() {
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.setOnLoadMoreListener {
            // With no adapter, the cursor keeps its old value. An empty list resets it to 0.
            // Otherwise it becomes the last row's id; for example, a last row with id 987 makes
            // the next request start from 987.
            val data = adapter?.data
            if (data != null) {
                if (data.isNullOrEmpty()) {
                    lastPostId = 0
                } else {
                    lastPostId = data[data.size - 1].id
                }
            }

            requestPosts(typeLoadMore)
        }
    }

    /**
     * Lets a caller choose the cursor used by the next request.
     */
    fun setLastPostId(id: Long) {
        lastPostId = id
    }

    override fun logError(throwable: Throwable) {
        if ((adapter?.itemCount ?: 0) > 0) {
            return
        }

        // This retry reruns initData, which reads the arguments again and reconfigures the refresh
        // layout before requesting the first page.
        showEmpty(BaseSubstituteEnum.noNet) {
            resetLayout()
            initData()
        }
    }

    override fun release() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun onDestroyView() {
        // clear disposes every stored subscription while keeping the container usable for later
        // adds.
        disposables.clear()
        super.onDestroyView()
    }


    companion object {
        val initialId: Long = 0//后台默认为0时是从头开始
        /**
         * These type codes are passed to the presenter with each request and come back in
         * onDataLoaded to pick the branch.
         */
        val typeInit: Int = 0
        private var typeRefresh = 1
        var typeLoadMore = 2
            private set
        private var hasData = false
        /**
         * Argument key read by initData to tell whether the screen was opened from the personal
         * centre.
         */
        var centerEnteredKey  = "persionCenterEntered"
            private set
        private var pageSize = 20
        private val appType = AppTypeHelper.APP_TYPE
    }
}
