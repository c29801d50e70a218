/*
 * Shows a forum screen with a horizontal row of filter labels above a pull-to-refresh list, with
 * loading handed to ForumQiuZhuPresenter, which reports back through the MessageView methods here.
 * initData starts the first load and wires the refresh and load-more gestures to the presenter.
 * Labels arrive through setLabels, and the error callbacks swap the content for a placeholder
 * whose retry runs an automatic refresh. Views are looked up on each use, so the requireView paths
 * assume the view exists, while the setLabels, error and event paths use the nullable view.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.MessageView
import app.ui.dialog.ClickThrottler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble
import com.evdanix.duiba.base_core.divider.SpacesItemDecoration
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.label.view.FiltrateLabelAdapter
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import luntan.topiclist.AppConfig
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import forum2.ForumQiuZhuPresenter
import app.util.DensityUtils
import app.util.ToastUtils2

class ForumQiuZhuFragment : BaseFragment(), MessageView {
    /**
     * Built when the fragment is constructed, with this fragment as its view, so one presenter
     * serves every view the fragment creates.
     */
    private val presenter = ForumQiuZhuPresenter(this)

    private var labelAdapter: FiltrateLabelAdapter? = null

    override fun initData() {
        Log.d("ForumQiuZhuFragment", " business")
        // The first load starts before the refresh and load-more listeners are attached.
        presenter.startLoad(null)

        requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout).setOnRefreshListener {
            Log.d("ForumQiuZhuFragment", " onRefresh")
            resetLayout()
            // After a refresh, the no-more-data flag is cleared so load-more works again on a list
            // that had earlier reached its end. The zero delay then closes the header at once.
            presenter.refreshQiuZhu {
                resetNoMoreData()
                requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout).finishRefresh(0)
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout).setOnLoadMoreListener {
            Log.d("ForumQiuZhuFragment", " onLoadMore")
            resetLayout()
            // Load-more closes its footer with zero delay and leaves the no-more-data flag as it
            // is.
            presenter.loadQiuZhu { requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout).finishLoadMore(0) }
        }

        // Clicks on the search view are throttled and passed to this fragment, whose click method
        // checks which view was tapped.
        ClickThrottler.INSTANCE.bindThrottledClick(requireView().findViewById<View>(R.id.sq_item_fragment_forum_qiu_zhu_search_view), this)
    }

    override fun initViews() {
        MobclickAgent.onEvent(activity, "${SkuHelper.GROUP_ID}qzbiaoqian")
        requireView().findViewById<RecyclerView>(R.id.item_fragment_forum_qiu_zhu_label_list_rv).isNestedScrollingEnabled = false
        // The application context is used for the layout manager, not the activity.
        requireView().findViewById<RecyclerView>(R.id.item_fragment_forum_qiu_zhu_label_list_rv).layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.item_fragment_forum_qiu_zhu_label_list_rv).itemAnimator = DefaultItemAnimator()
        // Adds a 5dp gap between label items.
        requireView().findViewById<RecyclerView>(R.id.item_fragment_forum_qiu_zhu_label_list_rv).addItemDecoration(SpacesItemDecoration(DensityUtils.dp(context, 5f), 0))

        requireView().findViewById<ForumListRV>(R.id.item_fragment_forum_qiu_zhu_list_rv).isNestedScrollingEnabled = false
        // Hands this fragment to the list as its callback.
        requireView().findViewById<ForumListRV>(R.id.item_fragment_forum_qiu_zhu_list_rv).setCallbackAndUseWhere(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_forum_qiu_zhu
    }

    override fun getContext3(): Context {
        return activityNonNull
    }

    /**
     * Looked up on every read, so reading it before the view exists or after it is destroyed
     * throws.
     */
    val listView: ForumListRV
        get() {
            return requireView().findViewById<ForumListRV>(R.id.item_fragment_forum_qiu_zhu_list_rv)
        }

    /**
     * Passing false turns load-more back on after showNoMoreData has switched it off.
     */
    fun resetNoMoreData() {
        requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout).setNoMoreData(false)
    }

    fun showNoMoreData() {
        requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout).setNoMoreData(true)
    }

    override fun showToast(toastContent: String) {
        ToastUtils2.showTextToast(context, toastContent)
    }

    override fun click(view: View) {
        // Compares against the current search view by identity.
        if (view == requireView().findViewById<View>(R.id.sq_item_fragment_forum_qiu_zhu_search_view)) {
            activity?.also {
                SearchTopicActivity.startActivity(it, AppConfig.searchKeyword)
            }
        }
    }

    /**
     * A null or empty list hides the label row. The first non-empty call builds the adapter from a
     * copy of the list and attaches a click listener; later calls only replace the data. For
     * example, a first call with 3 labels creates the adapter, and a second call with 5 labels
     * swaps in all 5.
     */
    fun setLabels(labels: List<LabelLunTanHomeSearch>?) {
        if (labels.isNullOrEmpty()) {
            view?.findViewById<RecyclerView>(R.id.item_fragment_forum_qiu_zhu_label_list_rv)?.setVisibility(View.GONE)
            return
        }
        view?.findViewById<RecyclerView>(R.id.item_fragment_forum_qiu_zhu_label_list_rv)?.setVisibility(View.VISIBLE)
        if (labelAdapter == null) {
            labelAdapter = FiltrateLabelAdapter(labels.toMutableList())
            view?.findViewById<RecyclerView>(R.id.item_fragment_forum_qiu_zhu_label_list_rv)?.setAdapter(labelAdapter)
            labelAdapter?.setOnItemClickListener(object : OnItemClickListenerNoDouble() {
                override fun itemClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                    // Reads from the adapter's current data, so after replaceData a click opens
                    // the newer label.
                    val label = adapter.data[position] as LabelLunTanHomeSearch
                    activity?.also {
                        // A null showLabel is passed as an empty string.
                        FiltrateSearchResultActivity.start(it, AppConfig.fixType, label.type, label.showLabel ?: "")
                    }
                }
            })
            return
        }
        labelAdapter!!.replaceData(labels)
    }

    override fun onDestroyView() {
        view?.findViewById<ForumListRV>(R.id.item_fragment_forum_qiu_zhu_list_rv)?.release()
        // Dropping the adapter makes the next view's first setLabels call build and attach a fresh
        // one. Otherwise it would keep updating an adapter bound to the destroyed RecyclerView.
        labelAdapter = null
        super.onDestroyView()
    }

    /**
     * reportError and showFailure show the loading-failed placeholder and logError shows the
     * no-network one. All three retry by resetting the layout and calling autoRefresh, which fires
     * the refresh listener set in initData.
     */
    override fun reportError(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.loadingFail) {
            resetLayout()
            view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun logError(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.noNet) {
            resetLayout()
            view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun showFailure(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.loadingFail) {
            resetLayout()
            view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun showError(throwable: Throwable) {
        // The data-empty placeholder is shown with no retry action.
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    /**
     * Login and logout events both reload the list through autoRefresh. They do nothing if the
     * view is gone.
     */
    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)?.autoRefresh(0)
    }

    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_qiu_zhu_refresh_layout)?.autoRefresh(0)
    }
}
