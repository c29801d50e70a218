/*
 * Shows a paginated list inside a SmartRefreshLayout, with a search entry and placeholder states
 * for errors. The fragment is the MessageView for its presenter, which reports back through
 * showToast and the four error callbacks. initViews configures the list first, then initData
 * starts the first load and wires pull-to-refresh, load-more and the throttled search click. Each
 * placeholder's retry action calls autoRefresh, which re-enters the refresh listener and its
 * network check. Views are looked up on every call, so requireView paths need a created view,
 * while the view?-based paths do nothing once it is gone.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.MessageView
import app.ui.dialog.ClickThrottler
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.lidroid.xutils.util.ToastUtil
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import luntan.topiclist.AppConfig
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import forum2.ForumShaiZhengPresenter
import app.util2.NetworkUtils2
import app.util.ToastUtils2

class ForumShaiZhengFragment : BaseFragment(), MessageView {
    private val presenter = ForumShaiZhengPresenter(this)

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_forum_shai_zheng
    }

    override fun initViews() {
        var listView: RecyclerView = requireView().findViewById<ForumListRV>(R.id.item_fragment_forum_shai_zheng_list_rv)
        // Stops the RecyclerView from sending nested scroll events to its parents.
        listView.isNestedScrollingEnabled = false
        requireView().findViewById<ForumListRV>(R.id.item_fragment_forum_shai_zheng_list_rv)
                .setCallbackAndUseWhere(this)
        //友盟记数
        MobclickAgent.onEvent(activity, "${SkuHelper.GROUP_ID}shaizheng")
    }

    override fun showToast(toastContent: String) {
        ToastUtils2.showTextToast(context,toastContent)
    }

    override fun click(view: View) {
        // Compares by identity, so only the search view opens search and any other view is
        // ignored; clicks arrive here through the throttled binding set up at the end of initData.
        if (view == requireView().findViewById<View>(R.id.sq_item_fragment_forum_shai_zheng_search_view)) {
            // When the fragment is detached, activity is null and nothing is started.
            this.activity?.let {
                SearchTopicActivity.startActivity(it, AppConfig.homeSearch)
            }
        }
    }

    override fun initData() {
        Log.d("ForumShaiZhengFragment", " business")
        // The first load goes straight to the presenter with a null argument and does not trigger
        // the refresh header.
        presenter.startLoad(null)
        requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout).setOnRefreshListener {
            // When offline, the presenter is not called; finishRefresh(false) closes the header as
            // a failed refresh after the toast.
            if (NetworkUtils2.isNetworkConnected(context)) {
                Log.d("ForumShaiZhengFragment", " onRefresh")
                resetLayout()
                // On completion, the no-more-data flag is cleared so load-more works again, and
                // finishRefresh(0) closes the header with no delay.
                presenter.refreshShaiZheng {
                    requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout).setNoMoreData(false)
                    requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout).finishRefresh(0)
                }
            } else {
                ToastUtil.showToast(context, getString(R.string.duia_base_no_net_use))
                requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout).finishRefresh(false)
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout).setOnLoadMoreListener {
            Log.d("ForumShaiZhengFragment", " onLoadMore")
            resetLayout()

            // The list view fetches the next page itself. A null or empty page marks no more data,
            // and the footer stays in that state until a later refresh clears the flag.
            requireView().findViewById<ForumListRV>(R.id.item_fragment_forum_shai_zheng_list_rv).loadMore { list ->
                requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout).finishLoadMore(0)
                if (list.isNullOrEmpty()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout).setNoMoreData(true)
                }
            }
        }
        ClickThrottler.INSTANCE.bindThrottledClick(requireView().findViewById<View>(R.id.sq_item_fragment_forum_shai_zheng_search_view), this)
    }

    /**
     * Calling this before the view exists or after it is destroyed makes requireView throw
     * IllegalStateException.
     */
    fun getListView(): ForumListRV {
        return requireView().findViewById<ForumListRV>(R.id.item_fragment_forum_shai_zheng_list_rv)
    }

    override fun reportError(throwable: Throwable) {
        // The retry action resets the layout and starts autoRefresh(0), so retries take the same
        // path as a pull-to-refresh, including the offline check.
        showEmpty(BaseSubstituteEnum.loadingFail){
            resetLayout()
            view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun logError(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.noNet){
            resetLayout()
            view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun showError(throwable: Throwable) {
        // Shows the empty-data placeholder without a retry action, unlike the other error
        // callbacks.
        showEmpty(BaseSubstituteEnum.dataEmpty)


    }

    override fun showFailure(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.loadingFail){
            resetLayout()
            view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
        }

    }

    override fun onDestroyView() {
        // Releases the list while the view still exists, before the base class tears it down.
        view?.findViewById<ForumListRV>(R.id.item_fragment_forum_shai_zheng_list_rv)?.release()

        super.onDestroyView()
    }

    /**
     * Login and logout events both refresh the list; if the view is already gone, the safe call
     * skips the refresh.
     */
    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
    }
    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
    }
}
