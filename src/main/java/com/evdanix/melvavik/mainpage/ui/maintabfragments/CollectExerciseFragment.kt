/*
 * Hosts a ForumListRV set to the collected filter type for the user in UserHelper.POST_PERSON_UID,
 * inside a SmartRefreshLayout. The list reports problems through the MessageView callbacks. Each
 * of these shows a placeholder only when the list has no items, so a failure never hides content
 * that is already shown. Pull-to-refresh and load-more call the list's refresh and loadMore, and
 * the callbacks those calls take finish the matching animation.
 */
package com.evdanix.melvavik.mainpage.ui.maintabfragments

import android.view.View
import app.util.ToastUtils2
import base.MessageView
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import luntan.topiclist.AppConfig

class CollectExerciseFragment: BaseFragment(), MessageView {
    override fun click(v: View) {
    }

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_collect_exercise
    }

    override fun showFailure(t: Throwable) {
        showToast(getString(R.string.mobile_wrong_server_exception))
    }

    override fun showToast(toastString: String) {
        ToastUtils2.showTextToast(context, toastString)
    }

    override fun logError(t: Throwable) {
        val rv = view?.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
        // The elvis binds tighter than the comparison, so a missing view or adapter counts as 0
        // items and the placeholder is shown. Example: with 3 items this returns and the list
        // stays visible.
        if (rv?.adapter?.itemCount ?: 0 > 0) {
            return
        }
        showEmpty(
            BaseSubstituteEnum.noNet
        ){
            // The retry clears the placeholder and then calls autoRefresh(0). That starts the
            // refresh listener in initViews, which reloads the list.
            resetLayout()
            view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_exercise_refresh_layoutf)?.autoRefresh(0)
        }
    }

    override fun reportError(t: Throwable) {
        val rv = view?.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
        if (rv?.adapter?.itemCount ?: 0 > 0) {
            return
        }
        showEmpty(
            BaseSubstituteEnum.loadingFail
        ){
            resetLayout()
            view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_exercise_refresh_layoutf)?.autoRefresh(0)
        }
    }

    override fun showError(t: Throwable) {
        val rv = view?.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
        if (rv?.adapter?.itemCount ?: 0 > 0) {
            return
        }
        // The empty-data placeholder has no retry action, so only a pull-to-refresh brings new
        // data.
        showEmpty(
            BaseSubstituteEnum.dataEmpty
        )
    }

    override fun initData() {
        val rv = view?.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
        // The list has to be given its callback, filter type and user before startLoad. Otherwise
        // results and errors would have no MessageView to reach.
        rv?.setCallbackAndWillSelectedUser(this, AppConfig.FILTRATE_TYPE.typeCollectSpecial, UserHelper.POST_PERSON_UID)
        rv?.startLoad()
    }

    override fun initViews() {
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_exercise_refresh_layoutf)
            ?.setOnRefreshListener {
                // The placeholder is cleared before each request so the list is visible again
                // while it reloads.
                resetLayout()
                view?.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)?.refresh {
                    view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_exercise_refresh_layoutf)?.finishRefresh()
                }
            }
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_exercise_refresh_layoutf)
            ?.setOnLoadMoreListener {
                resetLayout()
                view?.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)?.loadMore {
                    view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_exercise_refresh_layoutf)?.finishLoadMore()
                }
            }
    }

    override fun onDestroyView() {
        // The list is released only when the activity is finishing. A view destroyed while the
        // activity stays alive leaves it as it is.
        if (activity!!.isFinishing) {
            view?.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)?.release()
        }
        super.onDestroyView()
    }
}
