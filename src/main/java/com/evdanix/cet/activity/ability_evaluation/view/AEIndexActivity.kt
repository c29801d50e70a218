/*
 * Shows the ability-evaluation entry screen and drives it through AbilityEvalPresenter. Each
 * onResume checks connectivity and either asks the presenter to load home data or shows a
 * no-network state whose tap retries. The AEIndexView overrides update one shared LoadingLayout,
 * the history link and the start-test button, and cache the total, used and limit counts in
 * fields. Tapping the start button opens an AENoticeDialog; when that dialog is posted on the
 * EventBus, onEvent calls presenter.loadPaper, and startDoItemTest then uses the cached counts to
 * open the test screen. EventBus registration is done in onCreate and undone in onDestroy.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import ability.eval.AbilityEvalPresenter
import app.usetime.VipEntranceStats
import app.util.DensityUtils
import app.util2.NetworkUtils2
import app.util.ToastUtils2
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.mobstat.StatService
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.entity.AbilityEvalutionHome
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.cet.loadding.LoadingLayout
import com.evdanix.cet.view.AENoticeDialog
import com.evdanix.cet.vip.view.VipInfoActivity
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import dialog.ListenDialog
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.disposables.Disposable
import ability.view.AEIndexView

class AEIndexActivity : LchiBaseActivity(), AEIndexView {

    /**
     * Built with this activity as its view at construction time, before onCreate runs.
     */
    val presenter = AbilityEvalPresenter(this)
    /**
     * All three counts stay null until updateVipTestState or updateTestCount runs, and
     * startDoItemTest launches nothing while totalCount or usedCount is still null.
     */
    private var totalCount: Int? = null
    private var usedCount: Int? = null
    /**
     * Only updateVipTestState sets this, and updateTestCount clears it to null, so a non-null
     * value means the last update took the VIP path.
     */
    private var limitCount: Int? = null


    /**
     * Returns the application context rather than the activity.
     */
    override fun getContext() = applicationContext

    /**
     * Makes the whole layout tappable. The listener disables the layout before calling loadHome,
     * so taps made while the request runs don't start extra loads.
     */
    override fun showLoading() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.setBackgroundColor(Color.WHITE)
        findViewById<LoadingLayout>(R.id.loading_layout)?.showLoading()
        findViewById<LoadingLayout>(R.id.loading_layout)?.isEnabled = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.setOnClickListener {
            it.isClickable = false
            it.isEnabled = false
            presenter.loadHome()
        }
    }

    /**
     * Disabling the layout here stops a stray tap from reloading once content is visible.
     */
    override fun hideLoading() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.setBackgroundColor(Color.TRANSPARENT)
        findViewById<LoadingLayout>(R.id.loading_layout)?.hideCurrentView()
        findViewById<LoadingLayout>(R.id.loading_layout)?.isEnabled = false
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = false
    }

    /**
     * Installs no listener of its own, so a tap reloads through the listener that showLoading or
     * showNetworkError set earlier.
     */
    override fun showError() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.isEnabled = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.showLoadFailed()
    }

    override fun showToast(text:String) {
        ToastUtils2.showTextToast(applicationContext,text)
    }

    /**
     * Reloads on every return to the screen, so counts and history refresh after a test or a VIP
     * purchase.
     */
    override fun onResume() {
        super.onResume()
        if(NetworkUtils2.isNetworkAvailable(applicationContext)) {
            presenter.loadHome()
        } else{
            showNetworkError()
        }
    }

    fun showNetworkError() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.setBackgroundColor(Color.WHITE)
        findViewById<LoadingLayout>(R.id.loading_layout)?.showNoNetwork()
        findViewById<LoadingLayout>(R.id.loading_layout)?.isEnabled = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.setOnClickListener {
            // While still offline the tap is ignored and the layout stays enabled, so the user can
            // tap again later.
            if(!NetworkUtils2.isNetworkAvailable(applicationContext)) {
                return@setOnClickListener
            }
            it.isClickable = false
            it.isEnabled = false
            presenter.loadHome()
        }
    }

    override fun showPaperUpdating() {
        val dialog = ListenDialog(this,getString(R.string.cet_ability_evalution_paper_updateing),getString(R.string.cet_ability_evalution_know),null,null)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    override fun showHistory(list: ArrayList<AbilityEvalutionHome.UserPapersBean>?) {
        // A null or empty list hides and disables the history link.
        val isVisibility = list != null && list.size > 0
        findViewById<TextView>(R.id.tv_ae_index_history_result)?.visibility = if(isVisibility) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_ae_index_history_result)?.isClickable = isVisibility
        findViewById<TextView>(R.id.tv_ae_index_history_result)?.isEnabled = isVisibility
        findViewById<TextView>(R.id.tv_ae_index_history_result)?.setOnClickListener {
            // The listener captures this call's list, and a later showHistory replaces it.
            if (list != null) {
                AEHistoryTestRecordActivity.start(this,list)
            }
        }
    }



    /**
     * Chooses by usedCount against limitCount. With limitCount 3 and usedCount 3, the button opens
     * the VIP purchase screen and the alert shows totalCount. With usedCount 1, the alert shows
     * limitCount and a tap opens AENoticeDialog with false.
     */
    override fun updateVipTestState(totalCount: Int, limitCount: Int, usedCount: Int) {
        this.totalCount = totalCount
        this.usedCount = usedCount
        this.limitCount = limitCount
        if(usedCount >= limitCount){
            findViewById<TextView>(R.id.go_test_btn_tv)?.setTextColor(resources.getColor(R.color.cet_btn_color2))
            findViewById<TextView>(R.id.go_test_btn_tv)?.setBackgroundResource(R.drawable.cet_ae_report_share_btn_bg)
            findViewById<TextView>(R.id.go_test_btn_tv)?.text = getString(R.string.cet_ability_evalution_open_vip_go_test)
            findViewById<TextView>(R.id.go_test_btn_tv)?.isEnabled = true
            findViewById<TextView>(R.id.go_test_btn_tv)?.isClickable = true
            findViewById<TextView>(R.id.test_alert_tv)?.text = "${getString(R.string.cet_ability_evalution_can_free_test)}${totalCount}次"
            findViewById<TextView>(R.id.go_test_btn_tv)?.setOnClickListener{
                // The button turns itself off on tap so the VIP screen is not opened twice. It is
                // turned back on when the next update runs after onResume.
                findViewById<TextView>(R.id.go_test_btn_tv)?.isEnabled = false
                findViewById<TextView>(R.id.go_test_btn_tv)?.isClickable = false
                // The "_7" entrance id is passed to VipEntranceStats as it stands.
                VipEntranceStats().onBuyEntranceClicked(applicationContext, "_7")
                VipInfoActivity.startIfGoodsValid(this,null,null)
            }
        } else {
            findViewById<TextView>(R.id.go_test_btn_tv)?.setTextColor(resources.getColor(R.color.cet_btn_color2))
            findViewById<TextView>(R.id.go_test_btn_tv)?.setBackgroundResource(R.drawable.cet_ae_report_share_btn_bg)
            findViewById<TextView>(R.id.go_test_btn_tv)?.text = getString(R.string.cet_ae_start)
            findViewById<TextView>(R.id.go_test_btn_tv)?.isEnabled = true
            findViewById<TextView>(R.id.go_test_btn_tv)?.isClickable = true
            findViewById<TextView>(R.id.test_alert_tv)?.text = "${getString(R.string.cet_ability_evalution_no_vip_free_test)}${limitCount}次"
            findViewById<TextView>(R.id.go_test_btn_tv)?.setOnClickListener{
                val aeNotice = AENoticeDialog.newInstance(false)
                aeNotice.show(supportFragmentManager,"javaClass")
            }
        }
    }

    /**
     * With totalCount 5 and usedCount 2, the alert shows 3/5 and the button opens AENoticeDialog
     * with true. With usedCount 5, it shows 0/5 and the button is disabled without a new listener.
     */
    override fun updateTestCount(totalCount: Int, usedCount: Int) {
        this.totalCount = totalCount
        this.usedCount = usedCount
        this.limitCount = null
        if(usedCount >= totalCount){
            findViewById<TextView>(R.id.go_test_btn_tv)?.setTextColor(resources.getColor(R.color.cet_color1))
            findViewById<TextView>(R.id.go_test_btn_tv)?.setBackgroundResource(R.drawable.cet_ability_avalution_no_test_num)
            findViewById<TextView>(R.id.go_test_btn_tv)?.text = getString(R.string.cet_ae_start)
            findViewById<TextView>(R.id.go_test_btn_tv)?.isEnabled = false
            findViewById<TextView>(R.id.go_test_btn_tv)?.isClickable = false
            findViewById<TextView>(R.id.test_alert_tv)?.text = getString(R.string.cet_ability_evalution_surplus_num) + "0/$totalCount"

        } else {
            findViewById<TextView>(R.id.go_test_btn_tv)?.setTextColor(resources.getColor(R.color.cet_btn_color2))
            findViewById<TextView>(R.id.go_test_btn_tv)?.setBackgroundResource(R.drawable.cet_ae_report_share_btn_bg)
            findViewById<TextView>(R.id.go_test_btn_tv)?.text = getString(R.string.cet_ae_start)
            findViewById<TextView>(R.id.go_test_btn_tv)?.isEnabled = true
            findViewById<TextView>(R.id.go_test_btn_tv)?.isClickable = true
            // The remaining count is totalCount minus usedCount, written before the slash.
            findViewById<TextView>(R.id.test_alert_tv)?.text = "本月剩余测试次数" + "${totalCount-usedCount}/$totalCount"
            findViewById<TextView>(R.id.go_test_btn_tv)?.setOnClickListener{
                val aeNotice = AENoticeDialog.newInstance(true)
                aeNotice.show(supportFragmentManager,"javaClass")
            }
        }
    }

    override fun hideLoadingState() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.setBackgroundColor(Color.TRANSPARENT)
        findViewById<LoadingLayout>(R.id.loading_layout)?.hideCurrentView()
        findViewById<LoadingLayout>(R.id.loading_layout)?.isEnabled = false
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. The posted dialog itself is the event, and a null cetVip means no
     * paper is requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(aeNotice :AENoticeDialog){
        aeNotice.cetVip?.let { presenter.loadPaper(it) }
    }

    override fun initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
        // With fitsSystemWindows off, content draws under the status bar, which is why onCreate
        // pushes the back button down.
        immersionBar.fitsSystemWindows(false)
                .keyboardMode(0)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.transenter)
                .navigationBarEnable(false)
                .fullScreen(false).init()
    }

    /**
     * Tells the base activity that auto sizing is enabled for this screen.
     */
    override fun isAutoSizeEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cet_activity_ae_index)
        findViewById<View>(R.id.back_finish_relativeLayout).setOnClickListener {
            finish()
        }
        (findViewById<ImageView>(R.id.back_finish_btn).layoutParams as ViewGroup.MarginLayoutParams).topMargin = ImmersionBar.getStatusBarHeight(this)+ DensityUtils.dip2px(applicationContext, 12f)
        // Assigning the params back to the view applies the changed margin.
        findViewById<ImageView>(R.id.back_finish_btn).layoutParams = findViewById<ImageView>(R.id.back_finish_btn).layoutParams
        EventBus.getDefault().register(this)
    }

    /**
     * Hands presenter subscriptions to the base activity's addDisposable.
     */
    override fun onSubscribe(disposable: Disposable) {
        super.addDisposable(disposable)
    }

    /**
     * leftCount is the number of tests left after the one being started. For a VIP with totalCount
     * 10 and usedCount 4, it gets leftCount 5 and limit 10. If the intent has no "ae_entrance"
     * extra, the entrance is "unknown".
     */
    override fun startDoItemTest(isVip: Boolean, paper: AbilityEvalutionPaper?) {
        val aeEntrance = intent?.getStringExtra("ae_entrance")?:"unknown"
        if (isVip) {
            if(totalCount != null && usedCount != null && paper != null){
                val limit = totalCount!!
                val leftCount = totalCount!! - usedCount!! -1
                AbilityEvalutionDoItemActivity.start(this,leftCount,limit,paper,aeEntrance)
            }
        } else {
            if(totalCount != null && usedCount != null&&paper != null) {
                // The non-VIP branch uses limitCount, not totalCount, as the cap. For example,
                // limitCount 3 and usedCount 1 give leftCount 1.
                val limit = limitCount!!
                val leftCount = limitCount!! - usedCount!! -1
                AbilityEvalutionDoItemActivity.start(this,leftCount,limit,paper,aeEntrance)
            }
        }
    }

    /**
     * Lets the presenter turn the start button on or off without changing its text or listener.
     */
    override fun setTestButtonEnabled(isEnabled: Boolean) {
        findViewById<TextView>(R.id.go_test_btn_tv)?.isEnabled = isEnabled
        findViewById<TextView>(R.id.go_test_btn_tv)?.isClickable = isEnabled
    }

    companion object{
        fun start(context: Context,aeEntrance: String){
            val intent = Intent(context,AEIndexActivity::class.java)
            intent.putExtra("ae_entrance",aeEntrance)
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if(context !is Activity) {intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)}
            context.startActivity(intent)
            // For an "unknown" entrance no analytics event is sent. Otherwise one event id,
            // ae_start_test_ followed by the entrance, goes to both Baidu StatService and Umeng
            // MobclickAgent.
            if(aeEntrance != "unknown") {
                val eventId = "ae_start_test_${aeEntrance}"
                StatService.onEvent(context.applicationContext, eventId, "") // 百度 明确事件统计
                MobclickAgent.onEvent(context.applicationContext, eventId) //友盟事件统计
            }
        }
    }
}
