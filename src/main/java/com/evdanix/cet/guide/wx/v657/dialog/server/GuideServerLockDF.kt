/*
 * Checks a relationship or lock state through serverLockViewModel and reports the outcome to the
 * caller as a fragment result. actionLiveData drives handleState: "none" is reported and then
 * either closes the dialog or shows the info layout, while any other non-null state closes the
 * dialog and is passed on. The loading layout follows checkFlow and retries through
 * checkLockState. After a successful login, the check runs again on the next activity resume.
 */
package com.evdanix.cet.guide.wx.v657.dialog.server

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.R
import com.evdanix.cet.guide.wx.v657.dialog.super1.GuideDF
import com.evdanix.cet.loadding.CetLoadingLayout

class GuideServerLockDF() : GuideDF() {

    val justNeedData by lazy { arguments?.getBoolean("just_need_data") ?: false }

    override fun shouldShowInfo(): Boolean = false

    /**
     * The dialog is dismissed on login only when the current guide is marked as locked.
     */
    override fun shouldDismissOnLogin(): Boolean = getCurrentGuide()?.isLock == true

    private fun reportNoneRelationship() {
        // Both results use the same request key, so a listener tells them apart by the
        // "relationship" value.
        setFragmentResult("guide_server_df_result_key", bundleOf("relationship" to "none"))
    }

    private fun reportRelationship(relationship: String) {
        setFragmentResult("guide_server_df_result_key", bundleOf("relationship" to relationship))
    }

    private fun observeState() {
        serverLockViewModel.actionLiveData.observe(viewLifecycleOwner) { state ->
            handleState(state)
        }
    }

    private fun handleState(state: String?) {
        // A null state is ignored, so nothing happens until the view model posts a value.
        if (state == "none") {
            reportNoneRelationship()
            // Callers that set just_need_data only want the result, so the info layout is skipped.
            if (justNeedData) {
                dismiss()
            } else {
                showInfoLayout()
            }
        } else if (state != null) {
            // 有正常的关系链，关闭
            dismiss()
            // 同时抛给调用方
            reportRelationship(state)
        }
    }

    private fun bindLoading() {
        view?.findViewById<CetLoadingLayout>(R.id.load_layout)!!.observe(
            viewLifecycleOwner,
            serverLockViewModel.checkFlow
        )
        view?.findViewById<CetLoadingLayout>(R.id.load_layout)!!.setRetryAction {
            serverLockViewModel.checkLockState()
        }
    }

    override fun onLoginFlowSuccess() {
        // The callback fires on the first resume after login, re-checks once, and then unregisters
        // itself.
        ActivityUtils.addActivityLifecycleCallbacks(requireActivity(), object : Utils.ActivityLifecycleCallbacks() {
            override fun onActivityResumed(activity: Activity) {
                hideInfoLayout()
                serverLockViewModel.checkLockState()
                ActivityUtils.removeActivityLifecycleCallbacks(activity, this)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeState()
        bindLoading()
        // Skips a second request when the state is already there, for example after re-creation.
        if (!serverLockViewModel.isReady()) {
            serverLockViewModel.checkLockState()
        }
    }

    companion object {
        private val TAG2: String = GuideServerLockDF::class.java.name

        /**
         * The returned tag is the fully qualified class name.
         */
        fun tag(): String {
            return TAG2
        }
    }
}
