/*
 * Shows a dialog that exists to obtain a stored id, record it through recordOriginalId and close.
 * A logged-in user goes straight to loginSuccess. Otherwise a one-shot activity-resume callback is
 * registered and login is opened, and on return the login state decides between loginSuccess and
 * dismissing. When no id is stored, clearCache is called and the load layout plus an observer on
 * clearFlow take over, dismissing on SUCCESS.
 */
package com.evdanix.cet.guide.wx.v657.dialog.super1

import android.app.Activity
import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.R
import com.evdanix.cet.guide.wx.v657.superdf.GuideDFSuper
import com.evdanix.cet.loadding.CetLoadingLayout

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import app.guide.popup.GuidePopupManager
import app.helper.AppRouter
import app.viewmodel.bindToPoster
import app.resource.LoadStatus
import ui.NetErrorToastListener

class OriginalGuideDF : GuideDFSuper() {

    override fun getLayoutId() = R.layout.cet_v657_get_original_df

    private fun loginSuccess() {
        if (GuidePopupManager.hasSpOriginalId()) {
            recordOriginalId(GuidePopupManager.spOriginalId)
            dismiss()
        } else {
            serverLockViewModel.clearCache()
        }
    }

    private fun setupLoadingLayout() {
        requireView().findViewById<CetLoadingLayout>(R.id.load_layout)
            .observe(viewLifecycleOwner, serverLockViewModel.clearFlow)
        requireView().findViewById<CetLoadingLayout>(R.id.load_layout)
            .setRetryAction {
                serverLockViewModel.clearCache()
            }
    }

    /**
     * Records spOriginalId and closes on SUCCESS; every other status is left to the load layout
     * and toast listener.
     */
    private fun observeLoadStateForDismiss() {
        val listener = NetErrorToastListener()
        listener.bindToPoster(viewLifecycleOwner, serverLockViewModel.clearFlow)
        serverLockViewModel.clearFlow.observe(viewLifecycleOwner) {
            when (it.status) {
                LoadStatus.SUCCESS -> {
                    recordOriginalId(GuidePopupManager.spOriginalId)
                    dismiss()
                }

                else -> {
                    //no op
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are attached before loginSuccess can call clearCache, so its result reaches
        // them.
        observeLoadStateForDismiss()
        setupLoadingLayout()
        if (LoginUserInfoHelper.getInstance().isLogin) {
            loginSuccess()
        } else {
            // Registered before openLogin so that this activity resuming after the login screen
            // closes is caught.
            ActivityUtils.addActivityLifecycleCallbacks(
                requireActivity(),
                object : Utils.ActivityLifecycleCallbacks() {
                    override fun onActivityResumed(activity: Activity) {
                        if (LoginUserInfoHelper.getInstance().isLogin) {
                            loginSuccess()
                        } else {
                            dismiss()
                        }
                        // Removing the callbacks makes this a one-shot check.
                        ActivityUtils.removeActivityLifecycleCallbacks(activity)
                    }
                })
            AppRouter.openLogin(
                context,
                getCurrentGuide()?.registScene,
                getCurrentGuide()?.registPosition
            )
        }
    }

    companion object {
        fun newInstance(sceneId: Int): OriginalGuideDF {
            val df = OriginalGuideDF()
            val bundle = Bundle()
            bundle.putInt("sceneC_id", sceneId)
            df.arguments = bundle
            return df
        }
    }
}
