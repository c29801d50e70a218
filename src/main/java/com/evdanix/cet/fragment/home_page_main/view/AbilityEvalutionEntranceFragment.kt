/*
 * Shows or hides a home-page entry card for the ability evaluation, and sends taps to login or to
 * the evaluation screen. refreshEntranceState decides visibility through checks in a fixed order:
 * network, a stored dismissal flag, login, a per-user record flag, the VIP state, and finally a
 * remote home fetch whose paper count settles it. Every outcome passes through setEntranceUiState.
 * That method reports to the parent when the parent is a PlayerView2, and it sets the card's
 * enabled state, image and visibility. The decision runs on activity creation, on refreshData, and
 * on resume after a pause.
 */
package com.evdanix.cet.fragment.home_page_main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.evaluation.AbilityEvaluationRepository
import app.helper.AppRouter
import app.util2.NetworkUtils2
import app.util.SpUtils
import app.account.SessionUtils
import com.evdanix.cet.R
import com.evdanix.cet.activity.ability_evaluation.view.AEIndexActivity
import com.evdanix.cet.entity.AbilityEvalutionHome
import com.evdanix.cet.fragment.BaseFragment
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.facebook.drawee.view.SimpleDraweeView
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import event.EventBuilder
import io.reactivex.disposables.Disposable
import ui.view.PlayerView2
import ui.view.SimpleView
import vip.VipHelper

/**
 * 能力评估入口
 * */
internal class AbilityEvalutionEntranceFragment : BaseFragment(), SimpleView {
    /**
     * Runs the home fetch, and its callbacks make the final show-or-hide decision for logged-in
     * users.
     */
    val presenter = AbilityEvaluationRepository()

    companion object {
        // The key does not include a user id, and it is checked before login. Once the close
        // button sets it, the entrance stays hidden for any user on this device.
        private const val HOME_PAGE_AE_NO_LONGER_SHOW = "home_page_ae_no_longer_show"
    }

    /**
     * Tells the parent about the new state, keyed by this class name. It does nothing when the
     * parent is missing or is not a PlayerView2.
     */
    private fun notifyMainPageAbility(show: Boolean){
        parentFragment.let {
            if(it!=null && it is PlayerView2){
                it.showMessage(AbilityEvalutionEntranceFragment::class.java.name, show)
            }
        }
    }
    /**
     * Works the same as notifyMainPageAbility, but reports through showNotice.
     */
    private fun notifyMainPageVisibility(show: Boolean) {
        parentFragment.let {
            if(it!=null && it is PlayerView2){
                it.showNotice(AbilityEvalutionEntranceFragment::class.java.name, show)
            }
        }
    }
    /**
     * Reruns the whole decision chain, not only the network part.
     */
    override fun refreshData() {
        refreshEntranceState()
    }

    override fun init() {
    }

    /**
     * Clicks are wired before the first refresh. Both steps use the inflated view, which exists by
     * this callback.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initClickEvent()
        refreshEntranceState()
    }

    private fun initClickEvent() {
        view?.findViewById<SimpleDraweeView>(R.id.bg_sdv)?.setOnClickListener {
            if (!LoginUserInfoHelper.getInstance().isLogin()) {
                // These extras go to the login router together with the request, and they carry
                // the same entrance tag that openAbilityEvaluation passes.
                val bundle = Bundle()
                bundle.putString("CET_LOGIN_ACTION_KEY", "TO_AE_INDEX")
                bundle.putString("ae_entrance", "main_page_start")
                AppRouter.startLoginWithParams(EventBuilder(context!!.applicationContext).setExtras(bundle))
            } else {
                openAbilityEvaluation()
            }
        }
        view?.findViewById<View>(R.id.close_btn_sdv)?.setOnClickListener {
            // The flag is saved before the dialog opens, so the next refresh hides the card
            // however the dialog ends. This handler does not hide the card right away.
            SpUtils.putBoolean(context, HOME_PAGE_AE_NO_LONGER_SHOW, true)
            AbilityEvalutionCloseDialogFragment().show(childFragmentManager, AbilityEvalutionCloseDialogFragment::class.java.name)
        }
    }

    /**
     * A loading state hides the entrance instead of showing a placeholder.
     */
    override fun showLoading() {
        setEntranceUiState(false)
    }

    private fun openAbilityEvaluation() {
        context?.let { AEIndexActivity.start(it, "main_page_start") }
    }

    /**
     * Example: a logged-out user with a network connection and no dismissal flag sees the card
     * with no request made. A logged-in user is shown the card only after the VIP check and the
     * fetch finish.
     */
    private fun refreshEntranceState() {
        if (NetworkUtils2.isNetworkAvailable(context).not()) {
            setEntranceUiState(false)
            return
        } else{
            if(SpUtils.getBoolean(context, HOME_PAGE_AE_NO_LONGER_SHOW, false)){
                setEntranceUiState(false)
                return
            }
            if (LoginUserInfoHelper.getInstance().isLogin().not()) {
                setEntranceUiState(true)
                return
            } else {
                val userId = LoginUserInfoHelper.getInstance().userId
                // The key includes the user id, so one user's record flag does not hide the
                // entrance for another user.
                if(SpUtils.getBoolean(context,
                                "already_has_ability_evalution_record_$userId", false)){
                    setEntranceUiState(false)
                    return
                }
                // The product id is read now, before the asynchronous VIP check.
                val productId = SessionUtils.getSkuId2(context)
                (VipHelper.manager.checkIsVip { isRenewPeriod ->
                    if(this.isDetached || activity == null){
                        return@checkIsVip
                    }
                    // Without a fetched VIP state the entrance is hidden and no home data is
                    // fetched.
                    if(!VipHelper.manager.isStateFetched){
                        setEntranceUiState(false)
                        return@checkIsVip
                    }
                    // The renew-period flag from the VIP check is passed into the home request
                    // together with the user and product ids.
                    presenter.fetchHome(isRenewPeriod, userId.toLong(), productId, object : OnHttpResponseListenner2<AbilityEvalutionHome> {
                        override fun onFailure(t: AbilityEvalutionHome?, throwable: Throwable) {
                            setEntranceUiState(false)
                        }

                        override fun onSubscribe(disposable: Disposable) {
                            // The subscription is registered through addDisposable instead of
                            // being dropped.
                            addDisposable(disposable)
                        }

                        override fun onSuccsess(t: AbilityEvalutionHome?) {
                            // A null response or a null paper list counts as 0, so the card is
                            // shown. With 2 papers, the card is hidden.
                            val count = t?.userPapers?.size?:0
                            if(count>0){
                                setEntranceUiState(false)
                            } else{
                                setEntranceUiState(true)
                            }
                        }
                    })
                })
            }
        }
    }

    /**
     * The parent is always notified, even when no view exists. Every view access is null-safe, so
     * calling this before or after the view exists only updates the parent.
     */
    private fun setEntranceUiState(shouldShow: Boolean) {
        notifyMainPageAbility(shouldShow)
        notifyMainPageVisibility(shouldShow)
        view?.findViewById<SimpleDraweeView>(R.id.bg_sdv)?.isEnabled = shouldShow
        view?.findViewById<SimpleDraweeView>(R.id.bg_sdv)?.isEnabled = shouldShow
        view?.findViewById<View>(R.id.close_btn_sdv)?.isEnabled = shouldShow
        view?.findViewById<View>(R.id.close_btn_sdv)?.isEnabled = shouldShow
        if (shouldShow) {
            view?.findViewById<SimpleDraweeView>(R.id.bg_sdv)?.setActualImageResource(R.drawable.cet_main_page_ability_evalution_bg)
            view?.visibility = View.VISIBLE
        } else {
            // Resource 0 clears the background image while the card is gone.
            view?.findViewById<SimpleDraweeView>(R.id.bg_sdv)?.setActualImageResource(0)
            view?.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cet_home_page_ability_evalution_entrace, container, false)
    }

    override fun onResume() {
        // paused is read before super.onResume runs, so a refresh happens only when resuming after
        // a pause.
        if (paused) {
            refreshEntranceState()
        }
        super.onResume()
    }
}
