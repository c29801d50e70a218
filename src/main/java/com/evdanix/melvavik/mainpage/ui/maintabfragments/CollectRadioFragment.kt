/*
 * Shows a paged post list inside a pull-to-refresh layout and maps the list's error callbacks to
 * substitute screens. On setup, the list view is given this fragment as its callback, the filter
 * type and the user id, and then starts loading. Pull-down and pull-up each clear any substitute
 * screen, ask the list to refresh or load more, and stop the layout's spinner in the completion
 * lambda. The error callbacks act only while the list is empty, and their retry action triggers
 * the same refresh path through autoRefresh.
 */
package com.evdanix.melvavik.mainpage.ui.maintabfragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import app.util.ToastUtils2
import base.MessageView
import luntan.topiclist.AppConfig

class CollectRadioFragment : BaseFragment(), MessageView {

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_collect_radio

    }

    /**
     * The fragment is passed as the list's callback, so the list can report back through the
     * MessageView methods below; the list must be configured before startLoad runs.
     */
    override fun initData() {
        val forumListRV = view?.findViewById<ForumListRV?>(R.id.fragment_collect_radio_rv)
        if(forumListRV!=null){
            forumListRV.setCallbackAndWillSelectedUser(this, AppConfig.FILTRATE_TYPE.typeCollectSpecialD, UserHelper.POST_PERSON_UID)
            forumListRV.startLoad()
        }
    }

    override fun initViews() {
        val fragmentMineCollectRadioRefreshLayout = view?.findViewById<SmartRefreshLayout?>(R.id.fragment_mine_collect_radio_refresh_layout)
        fragmentMineCollectRadioRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                resetLayout()
                val forumListRV = view?.findViewById<ForumListRV?>(R.id.fragment_collect_radio_rv)
                // The completion lambda ends the header animation; without it the layout would
                // stay in its refreshing state.
                forumListRV?.refresh{
                  view?.findViewById<SmartRefreshLayout?>(R.id.fragment_mine_collect_radio_refresh_layout)?.finishRefresh()
                }
            }
        })

        val fragmentMineCollectRadioRefreshLayout1 = view?.findViewById<SmartRefreshLayout?>(R.id.fragment_mine_collect_radio_refresh_layout)
        fragmentMineCollectRadioRefreshLayout1?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                resetLayout()
                val forumListRV = view?.findViewById<ForumListRV?>(R.id.fragment_collect_radio_rv)
                // Same pattern as refresh, but finishLoadMore stops the footer spinner.
                forumListRV?.loadMore{
                    view?.findViewById<SmartRefreshLayout?>(R.id.fragment_mine_collect_radio_refresh_layout)?.finishLoadMore()
                }
            }
        })
    }

    override fun click(view: View) {

    }

    /**
     * The list is released only when the whole activity is finishing; if just this view is torn
     * down while the activity lives on, release is skipped.
     */
    override fun onDestroyView() {
       if(activity!!.isFinishing){
           view?.findViewById<ForumListRV?>(R.id.fragment_collect_radio_rv)?.release()
       }
        super.onDestroyView()
    }

    override fun showToast(toastString: String) {
        ToastUtils2.showTextToast(context, toastString)
    }

    override fun showFailure(throwable: Throwable) {
        showToast(getString(R.string.mobile_wrong_server_exception))
    }

    /**
     * If the list already shows items, they are left in place and nothing happens. Otherwise a
     * load-failure screen appears, and its retry calls autoRefresh(0), which fires the refresh
     * listener above at once.
     */
    override fun reportError(throwable: Throwable) {
        val adapter = requireView().findViewById<RecyclerView>(R.id.fragment_collect_radio_rv).adapter
        if (adapter != null && adapter.itemCount > 0) {
            return
        }
        showEmpty(BaseSubstituteEnum.loadingFail) {
            resetLayout()
            view?.findViewById<SmartRefreshLayout?>(R.id.fragment_mine_collect_radio_refresh_layout)?.autoRefresh(0)
        }
    }

    /**
     * Same early return as reportError, but shows the no-network substitute screen.
     */
    override fun logError(throwable: Throwable) {
        val adapter = requireView().findViewById<RecyclerView>(R.id.fragment_collect_radio_rv).adapter
        if (adapter != null && adapter.itemCount > 0) {
            return
        }
        showEmpty(BaseSubstituteEnum.noNet) {
            resetLayout()
            view?.findViewById<SmartRefreshLayout?>(R.id.fragment_mine_collect_radio_refresh_layout)?.autoRefresh(0)
        }
    }

    /**
     * Shows the empty-data screen with no retry action, and only when the list has no items.
     */
    override fun showError(throwable: Throwable) {
        val adapter = requireView().findViewById<RecyclerView>(R.id.fragment_collect_radio_rv).adapter
        if (adapter != null && adapter.itemCount > 0) {
            return
        }
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

}
