/*
 * Shows a pull-to-refresh list of collected items for the user ID in UserHelper.POST_PERSON_UID,
 * filtered by typeCollectGeneral. initData hands the ForumListRV this fragment as its MessageView,
 * then starts loading with an empty callback. The refresh and load-more gestures reload the list
 * and close their spinner when it calls back. The failure paths choose a placeholder only while no
 * rows are loaded, and retry from that placeholder goes through the same refresh listener.
 */
package com.evdanix.melvavik.mainpage.ui.maintabfragments

import androidx.recyclerview.widget.RecyclerView
import app.util.ToastUtils2
import base.MessageView
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import luntan.topiclist.AppConfig
import android.view.View

class CollectPostFragment: BaseFragment(), MessageView {
    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_collect_post
    }

    override fun click(view: View) {
    }

    override fun initViews() {
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_other_refresh_layout)?.run {
            // Each gesture first calls resetLayout so that an earlier placeholder is cleared
            // before the list reloads.
            setOnRefreshListener {
                resetLayout()
                view?.findViewById<ForumListRV>(R.id.fragment_collect_other_rv)?.run {
                    refresh { list ->
                        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_other_refresh_layout)?.finishRefresh()
                    }
                }
            }
        }
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_other_refresh_layout)?.run {
            setOnLoadMoreListener {
                resetLayout()
                view?.findViewById<ForumListRV>(R.id.fragment_collect_other_rv)?.run {
                    // finishLoadMore in the callback closes the footer; without it the layout
                    // keeps waiting for load-more to end.
                    loadMore { list ->
                        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_other_refresh_layout)?.finishLoadMore()
                    }
                }
            }
        }
    }

    override fun initData() {
        view?.findViewById<ForumListRV>(R.id.fragment_collect_other_rv)?.run {
            setCallbackAndWillSelectedUser(this@CollectPostFragment, AppConfig.FILTRATE_TYPE.typeCollectGeneral, UserHelper.POST_PERSON_UID)
            // The empty lambda means nothing extra happens when the first load completes.
            startLoad { }
        }
    }

    override fun showFailure(throwable: Throwable) {
        showToast(getString(R.string.mobile_wrong_server_exception))
    }

    override fun showError(throwable: Throwable) {
        // The placeholder is only shown while the list has no items
        if(view!!.findViewById<RecyclerView>(R.id.fragment_collect_other_rv).adapter?.run { itemCount > 0 } == true) {
            return
        }
        // dataEmpty is shown only when the guard found zero items or no adapter.
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun showToast(toastString: String) {
        ToastUtils2.showTextToast(context, toastString)
    }

    override fun reportError(throwable: Throwable) {
        if(view!!.findViewById<RecyclerView>(R.id.fragment_collect_other_rv).adapter?.run { itemCount > 0 } == true) {
            return
        }
        // autoRefresh(0) fires the refresh gesture with no delay, so retry takes the same path as
        // a manual pull.
        showEmpty(BaseSubstituteEnum.loadingFail){
            resetLayout()
            view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_other_refresh_layout)
                ?.autoRefresh(0)
        }
    }

    override fun onDestroyView() {
        // Releasing only when the activity finishes keeps the list alive when the fragment's view
        // is torn down without the activity finishing.
        if(activity!!.isFinishing) {
            view?.findViewById<ForumListRV>(R.id.fragment_collect_other_rv)?.release()
        }
        super.onDestroyView()
    }

    override fun logError(throwable: Throwable) {
        if(view!!.findViewById<RecyclerView>(R.id.fragment_collect_other_rv).adapter?.run { itemCount > 0 } == true) {
            return
        }
        // The noNet placeholder offers the same clear-and-refresh retry as loadingFail.
        showEmpty(BaseSubstituteEnum.noNet){
            resetLayout()
            view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_other_refresh_layout)
                ?.autoRefresh(0)
        }
    }

}
