/*
 * Shows forum topics filtered by AppConfig.dianTaiKeyword inside a SmartRefreshLayout with
 * pull-to-refresh, load-more and a throttled search button. The fragment passes itself to
 * ForumListRV as the callback, and its MessageView methods swap in an empty or failure placeholder
 * whose retry resets the layout and auto-refreshes. @Subscribe handlers for login and logout
 * events also trigger a refresh. Views are looked up by id in each callback instead of being
 * cached, and the list is released in onDestroyView before the view goes away.
 */
package com.evdanix.duiba.luntan.forumhome.view

import app.util2.NetworkUtils2
import app.util.ToastUtils2
import android.view.View
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.lidroid.xutils.util.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import base.MessageView
import app.ui.dialog.ClickThrottler
import luntan.topiclist.AppConfig
import org.greenrobot.eventbus.Subscribe

class ForumDianTaiFragment : BaseFragment(), MessageView {
    override fun getLayoutId(): Int = R.layout.lt_fragment_forum_dian_tai
    override fun initData() = Unit

    override fun initViews() {
        val listRV: ForumListRV = requireView().findViewById(R.id.item_fragment_forum_dian_tai_list_rv)
        listRV.isNestedScrollingEnabled = false
        // Passes this fragment as the callback, along with the keyword and an empty string as the
        // third argument.
        listRV.setCallbackAndDianTaiKeyword(this, AppConfig.dianTaiKeyword, "")
        // Loads the first page right away, without waiting for a pull.
        listRV.startLoad()

        requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_dian_tai_refresh_layout)
                .setOnRefreshListener {
                    // When offline, the refresh is closed as failed and the list is left
                    // untouched.
                    if (NetworkUtils2.isNetworkAvailable(context)){
                        resetLayout()
                        requireView().findViewById<ForumListRV>(R.id.item_fragment_forum_dian_tai_list_rv)
                                .refresh {
                                    val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_dian_tai_refresh_layout)
                                    // A successful refresh clears the no-more-data flag that an
                                    // earlier empty page may have set, so load-more works again;
                                    // finishRefresh(0) closes the header with no delay.
                                    refreshLayout.setNoMoreData(false)
                                    refreshLayout.finishRefresh(0)
                                }
                    }else{
                        ToastUtil.showToast(context,getString(R.string.duia_base_no_net_use))
                        requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_dian_tai_refresh_layout).finishRefresh(false)
                    }
                }
        requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_dian_tai_refresh_layout)
                .setOnLoadMoreListener {

                    resetLayout()
                    requireView().findViewById<ForumListRV>(R.id.item_fragment_forum_dian_tai_list_rv).loadMore {
                        // A null or empty page is treated as the end of the data: load-more stays
                        // off until a refresh clears the flag, and finishLoadMore runs in both
                        // cases.
                        if(null == it || it.isEmpty()){
                            requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_dian_tai_refresh_layout).setNoMoreData(true)
                        }
                        requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_dian_tai_refresh_layout).finishLoadMore(0)
                    }
                }

        // Clicks are rate-limited and then delivered to click(v) below.
        ClickThrottler.INSTANCE.bindThrottledClick(requireView().findViewById(R.id.sq_item_fragment_forum_dian_tai_search_view),this)

    }

    override fun showFailure(throwable: Throwable) {
        // view? guards against the retry running after the view has been destroyed.
        showEmpty(BaseSubstituteEnum.loadingFail) {
            resetLayout()
            view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_dian_tai_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun showError(throwable: Throwable) {
        // An empty-data result shows a placeholder with no retry action.
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun reportError(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.loadingFail){
            resetLayout()
            view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_dian_tai_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun logError(throwable: Throwable) {
        // Shows the no-network placeholder, using the same retry path as showFailure.
        showEmpty(BaseSubstituteEnum.noNet){
            resetLayout()
            view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_dian_tai_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun showToast(toastString: String) {
        ToastUtils2.showTextToast(context, toastString)
    }

    override fun click(v: View) {
        // Only the search view reacts, because the check compares against the view found by this
        // id.
        if (v == view?.findViewById<View>(R.id.sq_item_fragment_forum_dian_tai_search_view)) {
            // The analytics event id is prefixed with SkuHelper.GROUP_ID.
            MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}diantaisousuo")
            activity?.let {
                SearchTopicActivity.startActivity(it, AppConfig.dianTaiKeyword)
            }
        }
    }

    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_dian_tai_refresh_layout)
        refreshLayout?.autoRefresh(0)
    }

    /**
     * This overload handles the logout event and refreshes in the same way.
     */
    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_dian_tai_refresh_layout)
        refreshLayout?.autoRefresh(0)
    }

    override fun onDestroyView() {
        // The lookup is nullable because the view may already be gone; the list is released before
        // super.onDestroyView.
        val listRV: ForumListRV? = view?.findViewById(R.id.item_fragment_forum_dian_tai_list_rv)
        listRV?.release()
        super.onDestroyView()
    }
}
