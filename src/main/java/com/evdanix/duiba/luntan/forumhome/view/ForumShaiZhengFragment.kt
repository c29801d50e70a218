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
import config.ForumConfig
import kotlinx.android.synthetic.main.lt_fragment_forum_shai_zheng.*
import org.greenrobot.eventbus.Subscribe
import forum2.ForumShaiZhengPresenter
import app.util.NetworkUtils2
import app.util.ToastUtils2

class ForumShaiZhengFragment : BaseFragment(), MessageView {
    private val presenter = ForumShaiZhengPresenter(this)

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_forum_shai_zheng
    }

    override fun initViews() {
        var listView: RecyclerView = item_fragment_forum_shai_zheng_list_rv
        // Nested scrolling is turned off so the list does not pass its scrolls to the enclosing
        // scroll view.
        listView.isNestedScrollingEnabled = false
        item_fragment_forum_shai_zheng_list_rv
                .setCallbackAndUseWhere(this)
        //友盟记数
        MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID + "shaizheng")
    }

    override fun showToast(toastContent: String) {
        ToastUtils2.showTextToast(context,toastContent)
    }

    override fun click(view: View) {
        if (view == sq_item_fragment_forum_shai_zheng_search_view) {
            this.activity?.let {
                SearchTopicActivity.launcher.startActivity(it, ForumConfig.instance.searchKey)
            }
        }
    }

    override fun initData() {
        Log.d("ForumShaiZhengFragment", " business")
        presenter.startLoad()
        // Pull-to-refresh only reloads when the network is up; offline it shows the no-network
        // toast and calls x(false) to end the pull.
        item_fragment_forum_shai_zheng_refresh_layout.P {
            if (NetworkUtils2.isNetworkConnected(context)) {
                Log.d("ForumShaiZhengFragment", " onRefresh")
                // The layout is reset before refreshing so an empty or error view left over from
                // an earlier failure does not cover the new list.
                resetLayout()
                presenter.refreshShaiZheng {
                    // When the refresh completes, N(false) reopens load-more, since an earlier
                    // empty page may have closed it.
                    item_fragment_forum_shai_zheng_refresh_layout.N(false)
                    item_fragment_forum_shai_zheng_refresh_layout.v(0)
                }
            } else {
                ToastUtil.showToast(context, getString(R.string.duia_base_no_net_use))
                item_fragment_forum_shai_zheng_refresh_layout.x(false)
            }
        }
        item_fragment_forum_shai_zheng_refresh_layout.O {
            Log.d("ForumShaiZhengFragment", " onLoadMore")
            resetLayout()

            // After a page loads, q(0) is called; a null or empty page also calls N(true) so no
            // further load-more is offered.
            item_fragment_forum_shai_zheng_list_rv.loadMore { list ->
                item_fragment_forum_shai_zheng_refresh_layout.q(0)
                if (list.isNullOrEmpty()) {
                    item_fragment_forum_shai_zheng_refresh_layout.N(true)
                }
            }
        }
        ClickThrottler.bindThrottledClick(sq_item_fragment_forum_shai_zheng_search_view, this)
    }

    fun getListView(): ForumListRV {
        // Returns the list view itself so callers can drive it directly, as initData does for
        // loading more pages.
        return item_fragment_forum_shai_zheng_list_rv
    }

    /**
     * Load failures show a retry view whose action resets the layout and calls o(0) on the refresh
     * layout.
     */
    override fun reportError(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.loadingFail){
            resetLayout()
            item_fragment_forum_shai_zheng_refresh_layout?.o(0)
        }
    }

    override fun logError(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.noNet){
            resetLayout()
            item_fragment_forum_shai_zheng_refresh_layout?.o(0)
        }
    }

    override fun showError(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.dataEmpty)


    }

    override fun showFailure(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.loadingFail){
            resetLayout()
            item_fragment_forum_shai_zheng_refresh_layout?.o(0)
        }

    }

    /**
     * The list is released before super.onDestroyView, while the synthetic view reference can
     * still find it.
     */
    override fun onDestroyView() {
        item_fragment_forum_shai_zheng_list_rv?.release()

        super.onDestroyView()
    }

    /**
     * Logging in or out triggers the same o(0) call on the refresh layout as a retry; the safe
     * call skips it when the view is gone.
     */
    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        item_fragment_forum_shai_zheng_refresh_layout?.o(0)
    }
    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        item_fragment_forum_shai_zheng_refresh_layout?.o(0)
    }
}
