/*
 * Drives the forum home screen: a pull-to-refresh layout wraps a horizontal label strip, an
 * optional ad image, a top list and a main post list. Refresh and load-more gestures go to
 * ForumHomePresenter, which reports back through bindAdvertise, showLabels, the list getters and
 * the MessageView error methods; each presenter callback ends the refresh or load-more animation.
 * The first refresh calls startLoad and later ones call refreshHomeData, with pageNum choosing the
 * path. Error callbacks show an empty-state view only while the top list has no items, and its
 * retry action starts a new refresh, as login and logout events also do.
 */
package com.evdanix.duiba.luntan.forumhome.view

import app.util.DensityUtils
import app.util2.NetworkUtils2
import app.util.ToastUtils2
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble
import com.evdanix.duiba.base_core.divider.SpacesItemDecoration
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.melvavik_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.label.view.FiltrateLabelAdapter
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.util.ToastUtil
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import base.MessageView
import app.ui.dialog.ClickThrottler
import luntan.topiclist.AppConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import forum2.ForumHomePresenter

class ForumHomePageFragment : BaseFragment(), MessageView {
    private val presenter = ForumHomePresenter(this)
    /**
     * Built by showLabels on the first non-empty label list and cleared in onDestroyView, so a
     * recreated view gets a new adapter bound to its new RecyclerView.
     */
    private var labelAdapter: FiltrateLabelAdapter? = null
    /**
     * Counts refresh gestures that passed the network check, not pages: 0 selects the startLoad
     * path and any later value selects refreshHomeData. It is incremented right after the
     * presenter call is made, before that call's callback runs.
     */
    var pageNum: Int = 0

    override fun initData() {
        Log.d("ForumHomePageFragment", " business")
        // Requests a refresh with no delay, so the first load goes through the same refresh
        // listener as a pull gesture.
        view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh(0)

        requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // When offline, the code shows a toast, ends the refresh as failed and leaves
                // pageNum unchanged, so the next successful attempt still takes the startLoad
                // path.
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    Log.d("ForumHomePageFragment", " onRefresh onRefreshNum = $pageNum")
                    resetLayout()
                    // Example: the first refresh sees pageNum 0 and runs startLoad, then pageNum
                    // becomes 1. Every later refresh, including those started by login, logout or
                    // retry, runs refreshHomeData.
                    if (pageNum == 0) {
                        presenter.loadHottestAdvertise()
                        presenter.startLoad {
                            Log.d("ForumHomePageFragment", " startLoad 成功")
                            view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.finishRefresh(0)
                        }
                    } else {
                        presenter.refreshHomeData {
                            // The callback can arrive after the view is destroyed; returning early
                            // keeps the requireView call below from throwing
                            // IllegalStateException.
                            if (view == null) return@refreshHomeData
                            presenter.loadHottestAdvertise()
                            // Clears the no-more-data flag, so load more can fire again on the
                            // reloaded list.
                            disableLoadMore()
                            requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).finishRefresh(0)
                        }
                    }
                    pageNum++
                } else {
                    ToastUtil.showToast(context, getString(R.string.duia_base_no_net_use))
                    requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).finishRefresh(false)
                }
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                Log.d("ForumHomePageFragment", " onLoadMore")
                resetLayout()
                // The nullable view lookup makes a callback that arrives after view destruction do
                // nothing.
                presenter.loadPostsAndCheckEmpty {
                    view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.finishLoadMore(0)
                }
            }
        })

        // Binds the search view through ClickThrottler with this fragment as the handler; click
        // below reacts only to that view.
        ClickThrottler.INSTANCE.bindThrottledClick(requireView().findViewById<View>(R.id.sq_item_fragment_forum_main_page_search_view), this)
    }

    override fun initViews() {
        // The label strip is a horizontal list with a 5dp gap, converted to pixels, between items.
        // Nested scrolling is turned off for it and for the top list.
        requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv).setNestedScrollingEnabled(false)
        requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv).setLayoutManager(LinearLayoutManager(ApplicationHelper.mAppContext, LinearLayoutManager.HORIZONTAL, false))
        requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv).setItemAnimator(DefaultItemAnimator())
        requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv).addItemDecoration(SpacesItemDecoration(DensityUtils.dp2px(context, 5f), 0))


        requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv).setNestedScrollingEnabled(false)
        // Runs after the lists are found in the inflated view; it gives the main list and the
        // label strip the top list's view pool.
        shareRecycledViewPool()
        requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_list_rv).setCallbackAndUseWhere(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_forum_home_page
    }

    /**
     * A null info or an empty adImgUrl hides both the image and its divider line. Otherwise the
     * URL passes through HttpUrlUtils before loading, and the click listener gets the same info.
     * That info is non-null on this path, because a null info gives a null URL and takes the first
     * branch.
     */
    fun bindAdvertise(hottestAdvertiseInfo: HottestAdvertiseInfo?) {
        if (TextUtils.isEmpty(hottestAdvertiseInfo?.adImgUrl)) {
            requireView().findViewById<SimpleDraweeView>(R.id.luntan_ad_sdv).setVisibility(View.GONE)
            requireView().findViewById<View>(R.id.luntan_ad_sdv_line).setVisibility(View.GONE)
        } else {
            requireView().findViewById<SimpleDraweeView>(R.id.luntan_ad_sdv).setVisibility(View.VISIBLE)
            requireView().findViewById<View>(R.id.luntan_ad_sdv_line).setVisibility(View.VISIBLE)
            requireView().findViewById<SimpleDraweeView>(R.id.luntan_ad_sdv).setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(hottestAdvertiseInfo?.adImgUrl))
            requireView().findViewById<SimpleDraweeView>(R.id.luntan_ad_sdv).setOnClickListener(AdClickListener(hottestAdvertiseInfo))
        }
    }

    @NBSInstrumented
    internal class AdClickListener(private val hottestAdvertiseInfo: HottestAdvertiseInfo?) : View.OnClickListener {
        override fun onClick(v: View) {
            NBSActionInstrumentation.onClickEventEnter(v, this)
            EventBus.getDefault().post(hottestAdvertiseInfo!!)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    fun getListView(): ForumListRV {
        return requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_list_rv)
    }

    fun getTop3ListView(): ForumListRV {
        return requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv)
    }

    /**
     * Sets no-more-data to false, so the layout will trigger load more again.
     */
    fun disableLoadMore() {
        requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).setNoMoreData(false)
    }

    override fun showToast(text: String) {
        ToastUtils2.showTextToast(context, text)
    }

    /**
     * Shows the data-empty view only when the top list has no adapter or no items; when content is
     * already showing, nothing changes here.
     */
    override fun showError(throwable: Throwable) {
        if (requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv).getAdapter() == null || requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv).getAdapter()!!.getItemCount() <= 0) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
        }
    }

    override fun showFailure(throwable: Throwable) {
        if (requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv).getAdapter() == null || requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv).getAdapter()!!.getItemCount() <= 0) {
            // The retry action resets the layout and starts a new refresh, which runs
            // refreshHomeData once pageNum is above 0.
            showEmpty(BaseSubstituteEnum.loadingFail) {
                resetLayout()
                view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh(0)
            }
        }
    }

    override fun logError(throwable: Throwable) {
        // Unlike the other error callbacks, this one shows the no-network view even when the lists
        // already have content.
        showEmpty(BaseSubstituteEnum.noNet) {
            resetLayout()
            view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun reportError(throwable: Throwable) {
        // Uses the same empty-top-list check and retry action as showFailure.
        if (requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv).getAdapter() == null || requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv).getAdapter()!!.getItemCount() <= 0) {
            showEmpty(BaseSubstituteEnum.loadingFail) {
                resetLayout()
                view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh(0)
            }
        }
    }

    fun enableLoadMore() {
        // Sets no-more-data to true, which stops load more from firing until the flag is cleared.
        requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).setNoMoreData(true)
    }

    fun shareRecycledViewPool() {
        //共享RecycledViewPool
        requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_list_rv).setRecycledViewPool(requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv).getRecycledViewPool())
        requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv).setRecycledViewPool(requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv).getRecycledViewPool())
    }

    fun showLabels(labelLunTanHomeSearches: List<LabelLunTanHomeSearch>?) {
        if (labelLunTanHomeSearches == null || labelLunTanHomeSearches.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv).setVisibility(View.GONE)
        } else {
            requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv).setVisibility(View.VISIBLE)
            if (labelAdapter == null) {
                // Copies the list into a mutable list for the adapter; later calls replace the
                // data and keep the same adapter.
                labelAdapter = FiltrateLabelAdapter(labelLunTanHomeSearches.toMutableList())
                requireView().findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv).setAdapter(labelAdapter)
                labelAdapter!!.setOnItemClickListener(object : OnItemClickListenerNoDouble() {
                    override fun itemClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                        MobclickAgent.onEvent(activity, "${SkuHelper.GROUP_ID}ltbiaoqian")
                        // Reads the item from the adapter's current data, so it reflects the
                        // latest replaceData; a null value or label is passed as an empty string.
                        val searchValueAndText = adapter.data[position] as LabelLunTanHomeSearch
                        activity?.let {
                            FiltrateSearchResultActivity.startWithSearchValue(it, AppConfig.homeSearch, searchValueAndText.type, searchValueAndText.value
                                    ?: "", searchValueAndText.showLabel ?: "")
                        }
                    }
                })
            } else {
                labelAdapter!!.replaceData(labelLunTanHomeSearches)
            }
        }
    }

    override fun click(view: View) {
        if (view == requireView().findViewById<View>(R.id.sq_item_fragment_forum_main_page_search_view)) {
            MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}tiezisousuo")
            activity?.let {
                SearchTopicActivity.startActivity(it, AppConfig.homeSearch)
            }
        }
    }

    override fun onDestroyView() {
        // Releases both forum lists and drops the label adapter before the base class tears down
        // the view; the lookups are nullable in case the view is already gone.
        view?.findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv)?.release()
        view?.findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_list_rv)?.release()
        labelAdapter = null
        super.onDestroyView()
    }

    /**
     * Both handlers share a name, but EventBus dispatches by parameter type, so login and logout
     * each restart the refresh; the nullable lookup ignores events that arrive while no view
     * exists.
     */
    @Subscribe
    fun onLoginSuccess(loginSuccessEvent: LoginSuccessEvent) {
        view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh(0)
    }

    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh(0)
    }

    companion object

}
