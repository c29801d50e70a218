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
import config.AppConfig
import kotlinx.android.synthetic.main.lt_fragment_forum_qiu_zhu.*
import org.greenrobot.eventbus.Subscribe
import forum2.ForumQiuZhuPresenter
import app.util.DensityUtils
import app.util.ToastUtils2

class ForumQiuZhuFragment : BaseFragment(), MessageView {
    private val presenter = ForumQiuZhuPresenter(this)

    private var labelAdapter: FiltrateLabelAdapter? = null

    override fun initData() {
        Log.d("ForumQiuZhuFragment", " business")
        presenter.startLoad()

        // Pull-to-refresh and load-more both call resetLayout first, clearing any empty or error
        // state so the list shows again while loading.
        item_fragment_forum_qiu_zhu_refresh_layout.P {
            Log.d("ForumQiuZhuFragment", " onRefresh")
            resetLayout()
            // The no-more-data flag is cleared only after the refresh callback runs, so a page end
            // reached before the refresh stays in force until fresh data arrives.
            presenter.refreshQiuZhu {
                resetNoMoreData()
                item_fragment_forum_qiu_zhu_refresh_layout.v(0)
            }
        }
        item_fragment_forum_qiu_zhu_refresh_layout.O {
            Log.d("ForumQiuZhuFragment", " onLoadMore")
            resetLayout()
            presenter.loadQiuZhu { item_fragment_forum_qiu_zhu_refresh_layout.q(0) }
        }

        ClickThrottler.bindClickThrottle(sq_item_fragment_forum_qiu_zhu_search_view, this)
    }

    override fun initViews() {
        MobclickAgent.onEvent(activity, "${SkuHelper.GROUP_ID}qzbiaoqian")
        // Nested scrolling is turned off so both lists scroll with the outer refresh layout and do
        // not take its gestures.
        item_fragment_forum_qiu_zhu_label_list_rv.isNestedScrollingEnabled = false
        item_fragment_forum_qiu_zhu_label_list_rv.layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, RecyclerView.HORIZONTAL, false)
        item_fragment_forum_qiu_zhu_label_list_rv.itemAnimator = DefaultItemAnimator()
        item_fragment_forum_qiu_zhu_label_list_rv.addItemDecoration(SpacesItemDecoration(DensityUtils.dp(context, 5f), 0))

        item_fragment_forum_qiu_zhu_list_rv.isNestedScrollingEnabled = false
        item_fragment_forum_qiu_zhu_list_rv.setCallbackAndUseWhere(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_forum_qiu_zhu
    }

    override fun getViewContext(): Context {
        return getFragmentContext()
    }

    val listView: ForumListRV
        get() {
            return item_fragment_forum_qiu_zhu_list_rv
        }

    fun resetNoMoreData() {
        item_fragment_forum_qiu_zhu_refresh_layout.N(false)
    }

    fun showNoMoreData() {
        item_fragment_forum_qiu_zhu_refresh_layout.N(true)
    }

    override fun showToast(toastContent: String) {
        ToastUtils2.showTextToast(context, toastContent)
    }

    override fun click(view: View) {
        if (view == sq_item_fragment_forum_qiu_zhu_search_view) {
            activity?.also {
                SearchTopicActivity.start(it, AppConfig.searchTopicFrom)
            }
        }
    }

    fun setLabels(labels: List<LabelLunTanHomeSearch>?) {
        if (labels.isNullOrEmpty()) {
            item_fragment_forum_qiu_zhu_label_list_rv?.setVisibility(View.GONE)
            return
        }
        item_fragment_forum_qiu_zhu_label_list_rv?.setVisibility(View.VISIBLE)
        // The first non-empty label list builds the adapter; an empty or null list only hides the
        // row and leaves any existing adapter and its data as they were.
        if (labelAdapter == null) {
            labelAdapter = FiltrateLabelAdapter(labels)
            item_fragment_forum_qiu_zhu_label_list_rv?.setAdapter(labelAdapter)
            labelAdapter?.setOnItemClickListener(object : OnItemClickListenerNoDouble() {
                override fun itemClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                    // The item is read from the adapter's current data at click time, so a click
                    // after replaceData opens the new label, not the one first passed in.
                    val label = adapter.data[position] as LabelLunTanHomeSearch
                    activity?.also {
                        // A null showLabel goes out as an empty string; nothing starts once the
                        // fragment is detached and activity is null.
                        FiltrateSearchResultActivity.start(it, AppConfig.filtrateSearchFrom, label.type, label.showLabel ?: "")
                    }
                }
            })
            return
        }
        // Later calls reuse the adapter and its single click listener and only swap the data, so
        // the listener is never attached twice and the list keeps its adapter.
        labelAdapter!!.replaceData(labels)
    }

    override fun onDestroyView() {
        // The list is released before the base teardown, while the synthetic view reference can
        // still resolve; it is null-safe because the view may already be gone.
        item_fragment_forum_qiu_zhu_list_rv?.release()
        super.onDestroyView()
    }

    override fun reportError(throwable: Throwable) {
        // The three failure callbacks share one retry: clear the error state and trigger the
        // refresh layout again. showError only shows the empty state and gives no retry.
        showEmpty(BaseSubstituteEnum.loadingFail) {
            resetLayout()
            item_fragment_forum_qiu_zhu_refresh_layout?.o(0)
        }
    }

    override fun logError(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.noNet) {
            resetLayout()
            item_fragment_forum_qiu_zhu_refresh_layout?.o(0)
        }
    }

    override fun showFailure(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.loadingFail) {
            resetLayout()
            item_fragment_forum_qiu_zhu_refresh_layout?.o(0)
        }
    }

    override fun showError(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    /**
     * Logging in or out reruns the refresh, since the list content can depend on the user; the
     * null-safe call skips this when the view is not there.
     */
    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        item_fragment_forum_qiu_zhu_refresh_layout?.o(0)
    }

    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        item_fragment_forum_qiu_zhu_refresh_layout?.o(0)
    }
}
