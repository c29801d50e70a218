/*
 * Runs the question-bank home screen: it binds the header, countdown, stats and module-grid views,
 * observes the QbankHomeViewModel LiveData streams and renders each result, and places one child
 * fragment (a module page, a no-data page or a network-error page) into qbank_home_frame. With a
 * connection, refreshData starts the loads, and the observers both update the UI and cache what
 * they show in the "qbank-setting" SPUtils store; without one, loadOfflineData rebuilds the screen
 * from that cache. Pull-to-refresh, the server-busy dialog's dismissal, the network-error retry,
 * onResume and type-1 sticky page-state events lead back into refreshData or the VIP,
 * consultant-icon and robot refreshers. The EventBus registration made in initData is undone in
 * onDestroy, and the scroll listener set in initListener sends the scroll-state broadcast and
 * drives the bubble and robot animations.
 */
package com.evdanix.qbank.ui.home

import app.account.SessionUtils
import app.account.UserInfoUtils
import ad.AdManager
import ad.CrmParamsSetter
import ad.ParentViewControl
import adclick.AdClickEvent
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.city.CityListDialog
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.module_frame.integral.IntegralExportCallback
import com.evdanix.module_frame.integral.IntegralVipSkuEntity
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.UserVipHelper
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.event.RefreshVipEvent
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity
import com.evdanix.qbank.listener.QbankHomeNotDataListener
import com.evdanix.qbank.listener.QbankNetWorkRetryListener
import com.evdanix.qbank.ui.chapter.QbankTestChapterFragment
import com.evdanix.qbank.ui.home.fragment.QbankNetWorkErrorFragment
import com.evdanix.qbank.ui.home.fragment.QbankNotDataFragment
import com.evdanix.qbank.ui.home.viewmodel.QbankHomeViewModel
import com.evdanix.qbank.ui.list.QbankBetActivity
import com.evdanix.qbank.ui.list.QbankHistoryActivity
import com.evdanix.qbank.ui.list.QbankPSCListActivity
import com.evdanix.qbank.ui.points.QbankTestingPointsFragmentNew
import com.evdanix.qbank.ui.special.fragment.QbankSpecialListFragment
import com.evdanix.qbank.ui.training.QbankTopicTrainingActivity
import com.evdanix.qbank.view.QbankFocusOnWxDialog
import com.evdanix.qbank_transfer.QbankCallback
import com.evdanix.qbank_transfer.QbankConfig as QbankServerConfig
import com.evdanix.qbank_transfer.bean.QbankHomePageStateChangeEventVo
import com.evdanix.qbank_transfer.bean.QbankZTToAppletEvent
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.prilania.GridViewPager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mars.xlog.Log
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import app.qbank.dialog.CommonDialog
import dialog.ServerBusyDialog
import com.blankj.utilcode.util.SizeUtils
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.functions.Consumer
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import popup.MorePopup
import adapters.QbankAdapters
import rxview.RxViewClicks
import qbank.QbankManager
import app.util.DensityUtils
import com.evdanix.unique_id.ApplicationsHelper
import qbank3.QbankBroadcastSender
import qbank3.QbankUrlBuilder
import qbank3.SlideAnimator
import qbank3.NumberFormatter
import qbank3.VipRedeemDialog
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Serves as the click listener for most header views (see onClick), supplies the banner show and
 * hide calls of ParentViewControl, and overrides onAdClick to tag ad clicks from this page.
 */
@NBSInstrumented
class QbankHomeFragment : QbankBaseFragment(), ParentViewControl, CrmParamsSetter, View.OnClickListener {
    /**
     * Made visible only once setupSubjectPicker has a non-empty subject list; the view model
     * rotates it one way when the subject popup opens and back when it is dismissed.
     */
    lateinit var titlePullIv: ImageView
    lateinit var titleText: TextView

    //科目选择pop
    private var titlePopup: QbankAdapters? = null

    //更多点选
    private lateinit var morePopup: MorePopup

    //关注公众号弹窗
    private lateinit var focusOnWxDialog: QbankFocusOnWxDialog

    /**
     * Shown only when isQbankAppEnabled is true; otherwise backIv is shown in its place (see
     * initView).
     */
    lateinit var toggleIv: ImageView

    //pop遮罩
    private lateinit var shadowView: View

    //切换城市弹窗
    private var examSelectDialog: CityListDialog? = null

    //头像
    private lateinit var handIv: ImageView
    /**
     * Made visible in refreshUserHead only when the client type is 1 and QbankUrlBuilder returns a
     * non-null URL.
     */
    private lateinit var handVipIv: ImageView

    //考试时间
    lateinit var examDay1: TextView
    /**
     * examDay1 to examDay3 each hold one character of the countdown's ext string; examDay3 is
     * hidden when a two-character month is shown.
     */
    lateinit var examDay2: TextView
    lateinit var examDay3: TextView
    /**
     * examTv1 is the label before the digits and examTv2 the unit after them ("天", "月" or "月
     * (次年)").
     */
    lateinit var examTv1: TextView
    lateinit var examTv2: TextView

    //刷新、布局
    lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Its scroll position feeds the listener in initListener, and type-2 page-state events scroll
     * it back to the top.
     */
    lateinit var scrollView: NestedScrollView

    //维护布局
    lateinit var maintainCloseIv: ImageView
    /**
     * maintainTimeTv shows the maintenance text; maintainView is made visible by every
     * maintainObserver emission, while maintainLl is shown only when that text is non-null.
     */
    lateinit var maintainTimeTv: TextView
    lateinit var maintainView: View
    lateinit var maintainLl: LinearLayout

    //viewModel
    private lateinit var qbankHomeViewModel: QbankHomeViewModel

    //服务繁忙弹窗
    lateinit var serverBusyDialog: ServerBusyDialog

    /**
     * Looks up the same view id as handIv, so the avatar that Glide loads into is also the view
     * whose taps go to onClick.
     */
    lateinit var headIv: ImageView
    lateinit var nameTv: TextView
    lateinit var backIv: ImageView
    lateinit var moreIv: ImageView
    lateinit var titlePullCl: ConstraintLayout
    /**
     * Visible only while the user is logged out; refreshUserHead switches it on each call.
     */
    lateinit var loginRl: RelativeLayout
    lateinit var loginTextRl: RelativeLayout
    lateinit var examCountDownLl: LinearLayout

    //积分兑换会员商品
    var vipSkuEntity: IntegralVipSkuEntity? = null

    //用于模拟内置应用入口可见性的控制Layout
    lateinit var mockLayout: LinearLayout
    /**
     * mockLl and gufenLl sit inside mockLayout, whose visibility follows mockSkuObserver; their
     * clicks are also throttled to one per 1000 ms in initListener.
     */
    lateinit var mockLl: LinearLayout
    lateinit var gufenLl: LinearLayout
    lateinit var zixunIv: ImageView
    lateinit var wechatIv: ImageView
    lateinit var zxLayout: LinearLayout
    /**
     * Lottie view that loops forever once playing (set in initView); robotZxFl is its container
     * and is shown or hidden by refreshRobot.
     */
    lateinit var robotZxIv: LottieAnimationView
    lateinit var robotZxFl: FrameLayout
    /**
     * Holds the raw "learning_consultant" online-config value; it starts as "4" until
     * refreshConsultantIcon or a type-3 event reads it. The same rule ("4", empty or sku VIP)
     * picks both the zixunIv icon and its click action, so the two must stay in step.
     */
    private var consultantType = "4"
    /**
     * Both animators are built lazily on the first scroll in their direction and then reused; the
     * isInitialized checks in the scroll listener guard against building them twice.
     */
    lateinit var tranRobotZxLeft: ObjectAnimator
    lateinit var tranRobotZxRight: ObjectAnimator
    /**
     * True once scrollY has passed 1700; it makes the scroll-state broadcast fire once per
     * crossing instead of on every scroll callback.
     */
    var scrolledFar: Boolean = false
    /**
     * Tracks whether zxLayout is slid in, so each crossing of the 500 threshold starts exactly one
     * slide.
     */
    var zxLayoutVisible = true;

    /**
     * Cleared when a robot translation starts and set again when it ends, so no second translation
     * starts while one is running.
     */
    var animationEnabled = true;

    /**
     * True while robotZxIv rests at translationX 0 (its start state and the end of
     * tranRobotZxLeft); false after tranRobotZxRight has moved it out by 40.18 dp.
     */
    var robotTucked = true

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_home
    }

    /**
     * Used after the bubble or the zixun consult entry is tapped; a type-3 page-state event can
     * show it again.
     */
    private fun hideZxLayout() {
        zxLayout.visibility = View.GONE
    }

    /**
     * Registers every observer with the fragment as lifecycle owner, so LiveData delivers results
     * only while the fragment is at least started. The observers are properties, so they must
     * already be initialised when this runs.
     */
    override fun createViewModel(): QbankBaseViewModel {
        qbankHomeViewModel = ViewModelProviders.of(this).get(QbankHomeViewModel::class.java)
        qbankHomeViewModel.subjects.observe(this, subjectObserver)
        qbankHomeViewModel.examInfos.observe(this, examInfosObserver)
        qbankHomeViewModel.userInfo.observe(this, userInfoObserver)
        qbankHomeViewModel.modelInfos.observe(this, modelObserver)
        qbankHomeViewModel.pointsUpdate.observe(this, pointsObserver)
        qbankHomeViewModel.timeRange.observe(this, maintainObserver)
        // The !! makes a null value throw. The value is reset to false after the dialog is shown,
        // so a redelivery of the last value (for example after the fragment restarts) does not
        // show the dialog again.
        qbankHomeViewModel.expired.observe(this, Observer { expired ->
            if (expired!!) {
                serverBusyDialog.show()
                qbankHomeViewModel.expired.value = false
            }
        })
        qbankHomeViewModel.mockSkuFlag.observe(this, mockSkuObserver)
        return qbankHomeViewModel
    }

    /**
     * Every ad click from this page gets the same event id and type before it is passed on.
     */
    override fun onAdClick(adClickEvent: AdClickEvent) {
        adClickEvent.eventId = "c_xn_ad"
        adClickEvent.eventType = "other"
    }

    /**
     * 更新用户头像
     */
    fun refreshUserHead() {
        // isLogin2 alone decides whether the login prompt row is shown.
        if (UserInfoUtils.isLogin2()) {
            loginRl.visibility = View.GONE
        } else {
            loginRl.visibility = View.VISIBLE
        }

        //头像
        Glide.with(this).load(QbankUrlBuilder.buildUrl(UserInfoUtils.getUserPic2()))
                .placeholder(R.drawable.nqbank_user_img)
                .error(R.drawable.nqbank_user_img)
                .apply(RequestOptions.bitmapTransform(CircleCrop())).into(handIv)

        // The badge is only ever made visible here; when the condition fails, its current
        // visibility is left as it was.
        val headVipUrl = QbankUrlBuilder.buildUrl(SessionUtils.getToken(activity))
        if (QbankConfig.INSTANCE.getClientType() == 1 && headVipUrl != null) {
            handVipIv.visibility = View.VISIBLE
            Glide.with(this).load(headVipUrl).into(handVipIv)
        }
        //用户名
        val name = UserVipHelper.INSTANCE.userToken
        // Logged-in users see UserVipHelper's userToken in the name view, everyone else sees the
        // fixed login/register prompt.
        if (UserInfoUtils.isLogin2()) {
            rootView?.findViewById<TextView>(R.id.qbank_home_name_tv)?.text = name
        } else {
            rootView?.findViewById<TextView>(R.id.qbank_home_name_tv)?.text = "登录/注册"
        }
    }


    /**
     * Given to each QbankNetWorkErrorFragment created by loadOfflineData and refreshData; a retry
     * reloads the banner and calls refreshData, which either starts the loads or puts up a fresh
     * error page. The Parcel members write no fields.
     */
    private val retryListener: QbankNetWorkRetryListener = object : QbankNetWorkRetryListener {
        override fun onRetry() {
            this@QbankHomeFragment.loadBanner()
            this@QbankHomeFragment.refreshData()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel?, flags: Int) {}
    }

    /**
     * Passed to module fragments under the "flistener" bundle key in showHomeModels, so a module
     * page can swap itself for QbankNotDataFragment by calling onNoData.
     */
    private val notDataListener: QbankHomeNotDataListener = object : QbankHomeNotDataListener {
        override fun onNoData() {
            childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankNotDataFragment()).commit()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel?, flags: Int) {}
    }

    /**
     * Sticky, so an event posted before initData registers is delivered as soon as registration
     * happens; the views and view model must already be set by then, because every branch uses
     * them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun changeHomePageState(vo: QbankHomePageStateChangeEventVo) {
        // Type 1 re-reads the current subject from QbankConfig, so the title and subject list
        // update before refreshData reloads exam, user and module data for that subject.
        if (1 == vo.type) {
            //刷新首页数据
            updateTitle(QbankConfig.INSTANCE.getSubjectKey())
            qbankHomeViewModel.loadSubjects(QbankConfig.INSTANCE.getSkuId().toLong(), false)
            loadBanner()
            refreshData()
            refreshVipState2()
            refreshConsultantIcon()
            refreshRobot()
        } else if (2 == vo.type) {
            //回到顶部
            scrollView.fling(0)
            // scrolledFar is reset directly because the scroll listener only sends a broadcast
            // when the flag changes.
            scrollView.smoothScrollTo(0, 0)
            scrolledFar = false
        } else if (3 == vo.type) {
            //更新咨询气泡
            if (QbankServerConfig.getInstance(context).isZixunEnabled) {
                // Only "1" and "2" show the bubble; any other value, including empty, hides it.
                // Nothing changes when isZixunEnabled is false.
                consultantType = OnlineConfigAgent.getInstance().getConfigValue(context, "learning_consultant")
                if ("1" == consultantType || "2" == consultantType) {
                    zxLayout.visibility = View.VISIBLE;
                } else {
                    zxLayout.visibility = View.GONE;
                }
            }
        }
        // Removing the sticky event stops it from being redelivered when this or another
        // subscriber registers later.
        EventBus.getDefault().removeStickyEvent(vo)
    }

    /**
     * Cuts long subject names to fit the header. With isZixunEnabled, "ABCDEFGHIJKL" (12 chars)
     * becomes "ABCDEFG..."; without it, it becomes "ABCDEFGHIJ...". Names at or under the limit
     * are shown unchanged, and lengths are counted in UTF-16 units.
     */
    private fun updateTitle(subName: String) {
        Log.e("QBankLog", "QbankHomeFragment-subname:" + subName);
        var subname = subName
        if (QbankServerConfig.getInstance(activity)
                        .isZixunEnabled) {
            if (subname.length > 7) {
                subname = subname.substring(0, 7)
                subname += "..."
            }
            titleText.setText(subname);
        } else {
            if (subname.length > 10) {
                subname = subname.substring(0, 10)
                subname += "..."
            }
            titleText.setText(subname);
        }
        Log.e("QBankLog", "QbankHomeFragment-subname-after:" + titleText.getText());
    }

    /**
     * Reads the config value on each call, so an online-config change shows up on the next resume,
     * VIP event or type-1 event. The icon is left untouched when isZixunEnabled is false.
     */
    private fun refreshConsultantIcon() {
        if (QbankServerConfig.getInstance(context)
                        .isZixunEnabled) {
            consultantType = OnlineConfigAgent.getInstance().getConfigValue(context, "learning_consultant")
            // An empty or "4" value, or a VIP user for the current sku, gets the nqbank_sy_icon_fx
            // icon; any other value gets nqbank_sy_icon_kf. onClick uses the same test to pick the
            // tap action.
            if ("4" == consultantType || TextUtils.isEmpty(consultantType) || UserInfoUtils.isSkuVip2(QbankConfig.INSTANCE.getSkuId().toLong())) {
                zixunIv.setImageResource(R.drawable.nqbank_sy_icon_fx)
            } else {
                zixunIv.setImageResource(R.drawable.nqbank_sy_icon_kf)
            }
        }
    }

    /**
     * Requires QbankManager.serveListener to be set; the !! throws otherwise. Showing the robot
     * restarts its Lottie loop.
     */
    private fun refreshRobot() {
        if (QbankManager.serveListener!!.isShowRobot) {
            robotZxFl.visibility = View.VISIBLE
            robotZxIv.playAnimation()
        } else {
            robotZxFl.visibility = View.GONE
            // The loop is cancelled only when it is running, so a hidden robot stays idle.
            if (robotZxIv.isAnimating()) {
                robotZxIv.cancelAnimation()
            }
        }
    }

    //刷新会员状态
    private fun refreshVipState2() {
        // Only a true result updates the page; false and onError leave the current VIP-dependent
        // icon and robot as they are.
        QbankManager.serveListener!!.refreshVipState(object : QbankCallback<Boolean> {
            override fun onSuccess(b: Boolean) {
                if (b) {
                    updateVipState(true)
                    refreshConsultantIcon()
                    refreshRobot()
                }
            }

            override fun onError() {
            }
        })
    }

    /**科目*/
    private var subjectObserver: Observer<ArrayList<HomeSubjectEntity>> = Observer<ArrayList<HomeSubjectEntity>> { b -> setupSubjectPicker(b!!) }

    /**
     * Chooses the countdown from how many exam entries arrive. Exactly one entry is shown
     * directly, and its city is remembered; for several, the saved city picks the entry and a
     * CityListDialog lets the user switch; for null or an empty list there is no dialog.
     */
    private var examInfosObserver: Observer<ArrayList<HomeExamInfosEntity>?> = Observer<ArrayList<HomeExamInfosEntity>?> { b ->
        //若有考试时间 有一个、1个以上：设置为可见 0个：不可见
        if (b == null) {
            rootView!!.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility = View.GONE
            this@QbankHomeFragment.showExamCountdown(null)
            examSelectDialog = null
        } else if (b.size == 1) {
            rootView!!.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility = View.VISIBLE
            // Caches the single city under a key per subject id, so selectedCity returns it if the
            // list later grows to several entries.
            if (b[0].cityName != null) {
                SPUtils.getInstance("qbank-setting")
                        .put("qbank_home_exam_city_" + QbankConfig.INSTANCE.getSubId(), b[0].cityName)
            }
            this@QbankHomeFragment.showExamCountdown(b[0])
            examSelectDialog = null
        } else if (b.size > 1) {
            rootView!!.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility = View.VISIBLE
            var isSelectCityExist = false
            // The loop does not stop at a match, so if several entries share the saved city name,
            // the last one is what stays on screen.
            for (entity in b) {
                if (entity.cityName == this@QbankHomeFragment.selectedCity()) {
                    this@QbankHomeFragment.showExamCountdown(entity)
                    isSelectCityExist = true
                }
            }
            //所选考试城市不存在 默认设置成未开始
            if (!isSelectCityExist) {
                // With no saved city, or a saved city missing from the list, the dashes
                // placeholder is shown until the user picks one.
                this@QbankHomeFragment.showExamCountdown(null)
            }

            // The dialog exists only in this branch, so tapping the countdown does nothing for
            // zero or one entry. Confirming position 2 shows b[2] and saves b[2].cityName for the
            // current subject id.
            examSelectDialog = CityListDialog(context!!, b, object : CityListDialog.Listener {
                override fun onCancel() {

                }

                override fun onConfirm(position: Int) {
                    this@QbankHomeFragment.showExamCountdown(b[position])
                    SPUtils.getInstance("qbank-setting")
                            .put("qbank_home_exam_city_" + QbankConfig.INSTANCE.getSubId(), b
                                    .get(position).cityName)
                }
            })
        } else {
            // showExamCountdown forces the countdown layout visible, so it is called first and the
            // layout is hidden after it.
            this@QbankHomeFragment.showExamCountdown(null)
            rootView!!.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility = View.GONE
            examSelectDialog = null
        }
    }

    /**
     * Writes the same strings to the view and to SPUtils under keys built from sku id and subject
     * id, so loadOfflineData can show them for the same pair. A null entity gives "0" and "0%".
     */
    private var userInfoObserver: Observer<HomeUserInfoEntity?> = Observer<HomeUserInfoEntity?> { b ->
        rootView!!.findViewById<TextView>(R.id.qbank_home_topic_quantity_tv).setText(if (b == null) "0" else b.doTitleCount.toString())
        // The percentage text is NumberFormatter's output with "%" appended; the raw accuracy
        // value is not stored.
        rootView!!.findViewById<TextView>(R.id.qbank_home_accuracy_tv).setText(if (b == null) "0%" else NumberFormatter.formatNumber(b.accuracy) + "%")
        SPUtils.getInstance("qbank-setting")
                .put("qbank_home_user_topic_quantity_" + QbankConfig.INSTANCE.getSkuId() + "_" + QbankConfig.INSTANCE.getSubId(), if (b == null) "0" else b.doTitleCount.toString())
        SPUtils.getInstance("qbank-setting")
                .put("qbank_home_user_accuracy_" + QbankConfig.INSTANCE.getSkuId() + "_" + QbankConfig.INSTANCE.getSubId(), if (b == null) "0%" else NumberFormatter.formatNumber(b.accuracy) + "%")
    }

    /**
     * A notice dialog opens only when isAlert is 1; any other value, or a null entity, is ignored.
     */
    private var pointsObserver: Observer<HomePointsUpdateEntity?> = Observer<HomePointsUpdateEntity?> { entity ->
        if (entity != null && entity.isAlert === 1) {
            showNoticeDialog(entity.details)
        }
    }

    /**
     * Every emission shows the maintenance view; a null string only hides the inner row that holds
     * the time text.
     */
    private var maintainObserver: Observer<String> = Observer<String> { s ->

        maintainView.visibility = View.VISIBLE

        if (s == null) {
            maintainLl.visibility = View.GONE
        } else {
            maintainLl.visibility = View.VISIBLE
            maintainTimeTv.text = s
        }
    }

    /**
     * Passes the list straight to showHomeModels, which also handles null and empty lists.
     */
    private var modelObserver: Observer<ArrayList<HomeModelInfoEntity>> = Observer<ArrayList<HomeModelInfoEntity>> { b -> showHomeModels(b) }

    //内置应用入口的显示
    private var mockSkuObserver: Observer<Boolean> = Observer<Boolean> { b ->
        if (b) {
            mockLayout.visibility = View.VISIBLE
        } else {
            mockLayout.visibility = View.GONE
        }
    }

    /**
     * Splits the modules into the one marked default, which fills qbank_home_frame, and the rest
     * with codes 8, 21, 2, 3, 5, 20, 1 or 12, which become the grid. The full list is then cached
     * for offline use.
     */
    private fun showHomeModels(b: ArrayList<HomeModelInfoEntity>?) {
        if (b != null && b.size > 0) {
            val qbankModelsTemp = ArrayList<HomeModelInfoEntity>()
            var hasDefault = false
            for (i in 0 until b.size) {
                var model = b[i]
                // A default module never goes into the grid. If several are marked default, each
                // commits a replace, so the last one ends up in the frame.
                if (model.isDefault === 1) {
                    hasDefault = true
                    //默认模块：有网络时加载对应页面
                    if (NetworkUtils.isConnected()) {
                        val bundle = Bundle()
                        // The module fragment gets the no-data listener, and model_vip_state is
                        // true only when isVip is 2.
                        bundle.putParcelable("flistener", notDataListener)
                        bundle.putBoolean("model_vip_state", model.isVip === 2)
                        Log.e("homepagemodle", model.code.toString())
                        // Code 2 loads the chapter page, 21 the testing-points page and 8 the
                        // special list; any other default code gets the no-data page.
                        when (model.code) {
                            2 ->
                                childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankTestChapterFragment().newInstance(bundle)).commit()

                            21 ->
                                //考点定位
                                childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankTestingPointsFragmentNew().newInstance(bundle)).commit()

                            8 ->
                                //专项练习
                                childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankSpecialListFragment().newInstance(bundle)).commit()

                            else ->
                                //默认为无数据
                                childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankNotDataFragment()).commit()
                        }
                    } else {
                        // While offline, a default module shows the network-error page instead of
                        // its own page.
                        childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankNetWorkErrorFragment()).commit()
                    }
                } else if (model.code == 8 || model.code == 21 || model.code == 2 || model.code == 3 || model.code == 5 || model.code == 20 || model.code == 1 || model.code == 12) {
                    // Codes outside this list are neither shown in the grid nor opened on click.
                    qbankModelsTemp.add(b[i])
                }
            }

            // Without a default module the frame still gets a page, so it is never left empty.
            if (!hasDefault) {
                childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankNotDataFragment()).commit()
            }

            // The grid shows four items per page, and each item goes through the click rules
            // below.
            rootView?.findViewById<GridViewPager>(R.id.qbank_home_gv)?.let { gridViewPager ->
                gridViewPager.setPageSize(4).let { pageByGridRows ->
                    pageByGridRows.setGridItemClickListener(object : GridViewPager.OnGridItemClickListener {
                        // Checks run in a fixed order: login first, then VIP, then the launch for
                        // the item's code. Each gate returns early, so a logged-out user never
                        // reaches the VIP check.
                        override fun onItemClick4(pagePosition: Int, itemPositionInPage: Int, item: HomeModelInfoEntity) {
                            //未登录时的登录来源
                            val actionTypeFrom = when (item.code) {
                                8 ->
                                    "r_ztmkzczx_tikuregister"

                                21 ->
                                    "r_ztmkzckd_tikuregister"

                                2 ->
                                    "r_ztmkzczj_tikuregister"

                                3 ->
                                    "r_ztmkzczt_tikuregister"

                                5 ->
                                    "r_ztmkzcmn_tikuregister"

                                else ->
                                    "r_tiku"
                            }
                            // The login broadcast carries the per-code source string chosen above;
                            // codes without one send "r_tiku".
                            if (!UserInfoUtils.isLogin2()) {
                                //未登录
                                QbankBroadcastSender.sendLoginFromIndex(actionTypeFrom)
                                return
                            }
                            //没有会员 但是模块需要会员
                            if (!UserVipHelper.INSTANCE.isUserVip() && item.isVip == 2) {
                                //弹出积分兑换弹窗
                                if (vipSkuEntity != null) {
                                    // vipSkuEntity is set only by a successful, non-null result of
                                    // the integral lookup in refreshData; until then the plain VIP
                                    // dialog is shown instead.
                                    VipRedeemDialog.showIntegralRedeemDialog(context, childFragmentManager)
                                } else {
                                    showVipDialog()
                                }
                                return
                            }
                            // This list intent is shared by codes 2, 8 and 21, which differ only
                            // in the "code" extra; code 21 passes 10, not 21.
                            val intent = Intent(context, QbankPSCListActivity::class.java)
                            when (item.code) {
                                1 ->
                                    QbankBroadcastSender.sendActionType5()

                                2 ->
                                    startActivity(intent.putExtra("code", 2))

                                3 -> {
                                    // For client type 15, an empty or "true" Pop_ups_test value
                                    // posts QbankZTToAppletEvent instead of opening
                                    // QbankHistoryActivity; any other value or client type opens
                                    // the history page.
                                    val isShowDialog = OnlineConfigAgent.getInstance().getConfigValue(context, "Pop_ups_test")
                                    if (QbankConfig.INSTANCE.getClientType() == 15) {
                                        if (isShowDialog.isEmpty() || isShowDialog == "true") {
                                            EventBus.getDefault().post(QbankZTToAppletEvent())
                                            return
                                        }
                                    }
                                    startActivity(Intent(context, QbankHistoryActivity::class.java))
                                }

                                5 ->
                                    startActivity(Intent(context, QbankBetActivity::class.java))

                                8 ->
                                    startActivity(intent.putExtra("code", 8))

                                12 ->
                                    startActivity(Intent(context, QbankFastTrainActivity::class.java))

                                20 ->
                                    startActivity(Intent(context, QbankTopicTrainingActivity::class.java))

                                21 ->
                                    //考点定位模块
                                    startActivity(intent.putExtra("code", 10))
                            }
                        }

                    }).setData(qbankModelsTemp)
                }
            }
            // Caches the whole incoming list, default module included, so an offline rebuild can
            // pick the same default page again. The key string must stay identical to the one
            // loadOfflineData reads.
            rootView!!.findViewById<GridViewPager>(R.id.qbank_home_gv).visibility = View.VISIBLE
            SPUtils.getInstance("qbank-setting")
                    .put("qbank_home_moodel_infos_" + QbankConfig.INSTANCE.getSkuId() + "_" + QbankConfig.INSTANCE.getSubId(), Gson().toJson(b))
        } else {
            // A null or empty list hides the grid and shows the no-data page.
            rootView!!.findViewById<GridViewPager>(R.id.qbank_home_gv).visibility = View.GONE
            childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankNotDataFragment()).commit()
        }
    }

    //初始化科目弹窗数据
    private fun setupSubjectPicker(b: ArrayList<HomeSubjectEntity>?) {
        // With a non-empty list, this builds the subject popup and shows the pull arrow; otherwise
        // titlePopup becomes null and title taps do nothing.
        if (b != null && b.size > 0) {
            titlePullIv.setVisibility(View.VISIBLE)
            //添加默认选中
            var index = -1
            // index stays -1 when no subject name equals the stored subject key, so no row starts
            // selected; when several match, the last one wins.
            for (i in 0 until b.size) {
                if (b[i].subName == QbankConfig.INSTANCE.getSubjectKey()) {
                    index = i
                }
            }
            titlePopup = QbankAdapters(context!!, b, index, object : QbankAdapters.SubjectClickListener {
                // QbankConfig's subject id and key are updated before refreshData, because every
                // load in refreshData reads the subject id from QbankConfig.
                override fun onClick(position: Int) {
                    val subname = b[position].subName
                    updateTitle(subname)
                    QbankConfig.INSTANCE.setSubId(b[position].id)
                    QbankConfig.INSTANCE.setSubjectKey(b[position].subName)
                    refreshData()//刷新
                }
            }, object : QbankAdapters.DismissListener {
                // Reverses what the title click in onClick did: fades and hides the shadow and
                // rotates the arrow back.
                override fun onDismiss() {
                    shadowView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.nqbank_home_pop_fade_out))
                    shadowView.visibility = View.GONE
                    qbankHomeViewModel.rotateArrow(titlePullIv, false)
                }

            })
        } else {
            // A null popup makes the title click in onClick do nothing.
            titlePopup = null
        }


    }


    //加载离线数据
    private fun loadOfflineData() {
        // Puts up the error page with retryListener first, so the user can retry while the cached
        // values below fill the rest of the screen.
        childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankNetWorkErrorFragment().newInstance().setRetryListener(retryListener)).commit()

        // No exam data is cached, so the countdown always shows dashes offline.
        this@QbankHomeFragment.showExamCountdown(null)
        var doQuestion = SPUtils.getInstance("qbank-setting")
                .getString("qbank_home_user_topic_quantity_" + QbankConfig.INSTANCE.getSkuId() + "_" + QbankConfig.INSTANCE.getSubId())
        var accuracy = SPUtils.getInstance("qbank-setting")
                .getString("qbank_home_user_accuracy_" + QbankConfig.INSTANCE.getSkuId() + "_" + QbankConfig.INSTANCE.getSubId())
        // Cached stats are used only when both values exist; otherwise both fall back to "0" and
        // "0%".
        if (doQuestion.length > 0 && accuracy.length > 0) {
            rootView!!.findViewById<TextView>(R.id.qbank_home_topic_quantity_tv).text = doQuestion
            rootView!!.findViewById<TextView>(R.id.qbank_home_accuracy_tv).text = accuracy
        } else {
            rootView!!.findViewById<TextView>(R.id.qbank_home_topic_quantity_tv).text = "0"
            rootView!!.findViewById<TextView>(R.id.qbank_home_accuracy_tv).text = "0%"
        }
        //科目
        GlobalScope.launch(Dispatchers.Main) {
            // The coroutine runs on the main thread, so the cache read and JSON parsing happen
            // there, after the current call returns.
            var subjectData = SPUtils.getInstance("qbank-setting")
                    .getString("qbank_transfer_subject_data_" + QbankConfig.INSTANCE.getSkuId())
            // Each JSON array element is turned into a HomeSubjectEntity with Gson; with nothing
            // cached, setupSubjectPicker(null) clears the popup.
            if (subjectData.length > 0) {
                var subjectJsonArray: JsonArray = JsonParser().parse(SPUtils.getInstance("qbank-setting")
                        .getString("qbank_transfer_subject_data_" + QbankConfig.INSTANCE.getSkuId())).asJsonArray
                val gson = Gson()
                var subjectArray = ArrayList<HomeSubjectEntity>()
                for (element: JsonElement? in subjectJsonArray) {
                    subjectArray.add(gson.fromJson(element, HomeSubjectEntity::class.java))
                }
                setupSubjectPicker(subjectArray)
            } else {
                setupSubjectPicker(null)
            }
        }
        //模块数据
        GlobalScope.launch(Dispatchers.Main) {
            // Reads the module list that showHomeModels cached for the same sku and subject id.
            var modelInfo = SPUtils.getInstance("qbank-setting")
                    .getString("qbank_home_moodel_infos_" + QbankConfig.INSTANCE.getSkuId() + "_" + QbankConfig.INSTANCE.getSubId())
            if (modelInfo.length > 0) {
                var modelInfoJsonArray: JsonArray = JsonParser().parse(SPUtils.getInstance("qbank-setting")
                        .getString("qbank_home_moodel_infos_" + QbankConfig.INSTANCE.getSkuId() + "_" + QbankConfig.INSTANCE.getSubId())).asJsonArray
                val gson = Gson()
                var modelArray = ArrayList<HomeModelInfoEntity>()
                for (element: JsonElement? in modelInfoJsonArray) {
                    modelArray.add(gson.fromJson(element, HomeModelInfoEntity::class.java))
                }
                // Both branches end in showHomeModels, which shows the no-data page when the cache
                // is empty.
                setLoading(false)
                showHomeModels(modelArray)
            } else {
                setLoading(false)
                showHomeModels(null)
            }
        }
    }

    /**显示missVip弹窗 */
    fun showVipDialog() {
        // Shown when a VIP-only module is tapped and no integral redeem offer is available. The
        // confirm button sends the consult event only when QbankConfig reports a login; otherwise
        // it shows a toast.
        CommonDialog(context!!).withContent("本项目只有VIP成员可以学习哈!")
                .withButtonStyle(1)
                .withButtonText("点击咨询")
                .withIcon(R.drawable.nqbank_dialog_common_consult)
                .withCloseVisible(true)
                .withCancelable(false)
                .withConfirmListener(object : CommonDialog.ClickListener {
                    override fun onClick() {
                        if (QbankConfig.INSTANCE.isLoggedIn()) {
                            QbankBroadcastSender.sendConsultEvent("c_guide_vip")
                        } else {
                            showToast("暂未开通咨询功能")
                        }
                    }
                })
                .show()

    }
    /**显示通知弹窗  */
    fun showNoticeDialog(content: String) {
        // Cannot be dismissed by back or outside taps; the only button closes it through
        // EmptyClickListener, which adds no action.
        CommonDialog(context!!).withContent(content)
                .withButtonStyle(0)
                .withCancelable(false)
                .withTitle("通 知")
                .withButtonText("我知道了")
                .withConfirmListener(QbankHomeFragment.EmptyClickListener())
                .show()
    }

    /**通知弹窗的确认监听  */
    internal class EmptyClickListener : CommonDialog.ClickListener {
        override fun onClick() {

        }
    }

    /**加载banner */
    fun loadBanner() {
        // The arguments are passed to AdManager as they are; the drawable is its empty-state
        // image.
        val fragment = AdManager.createBannerFragment(15, -1, 1035,
                263, R.drawable.nqbank_home_banner_empty);

        // replace, not add, so repeated calls from refresh and retry keep a single banner fragment
        // in the frame.
        childFragmentManager.beginTransaction().replace(R.id.qbank_home_banner_frame, fragment).commit()
    }

    /**刷新数据  */
    fun refreshData() {
        // Needs a connection: it then starts the exam, user and module loads, whose results arrive
        // through the observers registered in createViewModel. Offline, it only puts up the
        // network-error page.
        if (NetworkUtils.isConnected()) {
            qbankHomeViewModel.loadExamInfos(QbankConfig.INSTANCE.getSkuId().toLong(), QbankConfig.INSTANCE.getSubId())
            //刷新用户信息
            qbankHomeViewModel.loadUserInfo(QbankConfig.INSTANCE.getSkuId().toLong(), QbankConfig.INSTANCE.getSubId())
            qbankHomeViewModel.loadModelInfos(QbankConfig.INSTANCE.getSkuId().toLong(), QbankConfig.INSTANCE.getSubId())
            //处理内置应用
            if (QbankServerConfig.getInstance(context).isQbankAppEnabled) {
                // The result arrives through mockSkuObserver, which shows or hides mockLayout.
                qbankHomeViewModel.checkMockSku(context!!, QbankConfig.INSTANCE.getSkuId())
            }

            // Stores a non-null result in vipSkuEntity and records in SPUtils whether one exists.
            // A null result clears the flag but leaves any earlier vipSkuEntity in place; errors
            // change nothing.
            IntegralAExportHelper.getInstance().getVipBySkuAndTime(1, object : IntegralExportCallback<IntegralVipSkuEntity> {
                override fun onSuccess(t: IntegralVipSkuEntity?) {
                    if (t != null) {
                        vipSkuEntity = t
                        SPUtils.getInstance("qbank-setting").put("sp_qbank_have_integral_shop", true)
                    } else {
                        SPUtils.getInstance("qbank-setting").put("sp_qbank_have_integral_shop", false)
                    }
                }

                override fun onError(e: Throwable?) {
                }

                override fun onException(errorCode: Int) {
                }
            })

        } else {
            // The error page gets retryListener so that its retry calls back into loadBanner and
            // refreshData.
            childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankNetWorkErrorFragment().newInstance().setRetryListener(retryListener)).commit()
        }
        // Runs on both paths, so the pull-to-refresh spinner always stops, even before the loads
        // finish.
        refreshLayout.finishRefresh()

    }

    /**显示考试倒计时  */
    fun showExamCountdown(homeExamInfosEntity: HomeExamInfosEntity?) {
        // Each call first makes all three digits, the unit and the layout visible, so a view
        // hidden by an earlier call (for example the exam-day case) comes back unless this call
        // hides it again.
        examDay1.visibility = View.VISIBLE
        examDay2.visibility = View.VISIBLE
        examDay3.visibility = View.VISIBLE
        examTv2.visibility = View.VISIBLE
        rootView!!.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility = View.VISIBLE

        if (homeExamInfosEntity != null) {

            // Type 1 is shown as a month with "预计开考"; any other type is a day count with "考试倒计时".
            examTv1.setText(if (homeExamInfosEntity.type == 1) "预计开考" else "考试倒计时")
            examTv2.setText(if (homeExamInfosEntity.type == 1) if (homeExamInfosEntity.isNextYear()) "月 (次年)" else "月" else "天")
            //月份2位
            if (homeExamInfosEntity.type == 1 && homeExamInfosEntity.ext.toString().length == 2) {
                // Type 1 with ext "09" shows "0" and "9" and hides the third digit.
                examDay1.setText(homeExamInfosEntity.ext.substring(0, 1))
                examDay2.setText(homeExamInfosEntity.ext.substring(1, 2))
                examDay3.visibility = View.GONE
            } else if (homeExamInfosEntity.type != 1 && homeExamInfosEntity.ext.toString() == "000") {
                //考试当天 天数 000
                examTv1.setText("今日考试，祝样例学员旗开得胜！")
                // A non-type-1 ext of "000" hides all digits and the unit, leaving only the
                // message in examTv1.
                examDay1.visibility = View.GONE
                examDay2.visibility = View.GONE
                examDay3.visibility = View.GONE
                examTv2.visibility = View.GONE
            } else {
                // A non-type-1 ext of "045" shows "0", "4", "5" followed by "天".
                if (homeExamInfosEntity.type != 1 && homeExamInfosEntity.ext.toString().length == 3) {
                    //距离考试天数
                    examDay1.setText(homeExamInfosEntity.ext.substring(0, 1))
                    examDay2.setText(homeExamInfosEntity.ext.substring(1, 2))
                    examDay3.setText(homeExamInfosEntity.ext.substring(2, 3))
                }

            }
            // These checks run after the ones above and override them: "-1" shows dashes, and "-2"
            // shows dashes and then hides the whole countdown layout.
            if (homeExamInfosEntity.ext.toString() == "-1") {
                //未开始
                examTv1.setText("考试倒计时")
                examTv2.setText("天")
                examDay1.setText("-")
                examDay2.setText("-")
                examDay3.setText("-")
                examDay3.visibility = View.VISIBLE
            } else if (homeExamInfosEntity.ext.toString() == "-2") {
                examTv1.setText("考试倒计时")
                examTv2.setText("天")
                examDay1.setText("-")
                examDay2.setText("-")
                examDay3.setText("-")
                examDay3.visibility = View.VISIBLE
                rootView!!.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility = View.GONE
            }
        } else {
            // A null entity shows the dashes placeholder with the layout left visible.
            examTv1.setText("考试倒计时")
            examTv2.setText("天")
            examDay1.setText("-")
            examDay2.setText("-")
            examDay3.setText("-")
            examDay3.visibility = View.VISIBLE
        }
    }

    /**
     * Registers with EventBus first, so a pending sticky page-state event is handled at once.
     * Online, it uses the subjects passed in the "data" argument when there are any, and otherwise
     * loads them; offline, everything comes from the cache.
     */
    override fun initData() {

        EventBus.getDefault().register(this@QbankHomeFragment)

        // Subjects passed in the "data" argument skip the subject network load.
        val data = arguments?.getSerializable("data") as ArrayList<HomeSubjectEntity>?

        updateTitle(QbankConfig.INSTANCE.getSubjectKey())

        // The points notice and the VIP refresh run only online; offline, loadOfflineData rebuilds
        // the page from cache.
        if (NetworkUtils.isConnected()) {

            //刷新科目
            if (data != null && data.size > 0) {
                this@QbankHomeFragment.setupSubjectPicker(data)
            } else {
                qbankHomeViewModel.loadSubjects(QbankConfig.INSTANCE.getSkuId().toLong(), false)
            }
            qbankHomeViewModel.loadPointsUpdate(QbankConfig.INSTANCE.getSubId())
            refreshData()
            refreshVipState2()

        } else {
            //无网络 加载离线数据
            loadOfflineData()
        }
        //部分sku显示关注公众号入口
        var skuIds = intArrayOf(9, 10, 56, 11, 21, 14)
        // The listed values are compared with the client type, not the sku id; wechatIv is only
        // ever shown here.
        if (skuIds.contains(QbankConfig.INSTANCE.getClientType())) {
            wechatIv.visibility = View.VISIBLE
        }

        refreshUserHead()

        // Resets the scroll position before the banner loads so the page opens at the top.
        scrollView.scrollTo(0, 0)
        loadBanner()
    }

    /**
     * Records the login state at creation; onResume compares against it to decide between a light
     * and a full refresh.
     */
    override fun initDataBeforeView(savedInstanceState: Bundle?) {
        lastLoginState = UserInfoUtils.isLogin2()
        morePopup = MorePopup(activity!!)
        focusOnWxDialog = QbankFocusOnWxDialog()
    }

    /**
     * Returns the city saved for the current subject id by examInfosObserver or by the city
     * dialog.
     */
    fun selectedCity(): String {
        return SPUtils.getInstance("qbank-setting").getString("qbank_home_exam_city_" + QbankConfig.INSTANCE.getSubId())
    }

    fun setLoading(loading: Boolean) {
    }

    fun updateVipState(isVip: Boolean) {
    }

    /**
     * Binds every view field; the click and scroll listeners are attached later in initListener,
     * so this must run first.
     */
    override fun initView(v: View?) {
        //首页科目
        titlePullIv = v!!.findViewById<View>(R.id.qbank_home_title_pull_iv) as ImageView
        shadowView = v.findViewById<View>(R.id.qbank_home_shadow_iv) as View
        titleText = v.findViewById<View>(R.id.qbank_home_title_tv) as TextView

        //首页头像
        handIv = v.findViewById<View>(R.id.qbank_home_head_iv) as ImageView
        handVipIv = v.findViewById<View>(R.id.qbank_home_head_vip_iv) as ImageView

        //首页考试时间
        examDay1 = v.findViewById<View>(R.id.qbank_home_exam_day1) as TextView
        examDay2 = v.findViewById<View>(R.id.qbank_home_exam_day2) as TextView
        examDay3 = v.findViewById<View>(R.id.qbank_home_exam_day3) as TextView
        examTv1 = v.findViewById<View>(R.id.qbank_home_exam_tv1) as TextView
        examTv2 = v.findViewById<View>(R.id.qbank_home_exam_tv2) as TextView

        //刷新
        refreshLayout = v.findViewById<View>(R.id.qbank_home_srl) as SmartRefreshLayout
        scrollView = v.findViewById<View>(R.id.qbank_home_sv) as NestedScrollView

        //维护布局
        maintainCloseIv = v.findViewById<View>(R.id.qbank_maintain_close) as ImageView
        maintainTimeTv = v.findViewById<View>(R.id.qbank_maintain_time) as TextView
        maintainView = v.findViewById<View>(R.id.qbank_home_maintain_view) as View
        maintainLl = v.findViewById<View>(R.id.qbank_maintain_ll) as LinearLayout

        //机器人咨询
        robotZxIv = v.findViewById(R.id.qbank_home_iv_robot_zx)
        robotZxFl = v.findViewById(R.id.qbank_home_fl_robot_zx)
        //动画设置
        robotZxIv.setRenderMode(RenderMode.HARDWARE)
        // The robot animation restarts from the beginning forever once played; refreshRobot and
        // the scroll listener start, pause, resume and cancel it.
        robotZxIv.repeatCount = ValueAnimator.INFINITE
        robotZxIv.repeatMode = ValueAnimator.RESTART

        // Same id as handIv, so this field and handIv hold the same view.
        headIv = v.findViewById<View>(R.id.qbank_home_head_iv) as ImageView
        nameTv = v.findViewById<View>(R.id.qbank_home_name_tv) as TextView
        backIv = v.findViewById<View>(R.id.qbank_home_back_iv) as ImageView
        moreIv = v.findViewById<View>(R.id.qbank_home_more_iv) as ImageView
        titlePullCl = v.findViewById<View>(R.id.qbank_home_title_pull_cl) as ConstraintLayout
        examCountDownLl = v.findViewById<View>(R.id.qbank_home_exam_count_down_ll) as LinearLayout

        toggleIv = v.findViewById(R.id.qbank_home_toggle)
        loginRl = v.findViewById(R.id.qbank_home_rl_login)
        loginTextRl = v.findViewById(R.id.qbank_home_rl_login_text)

        //内置应用时显示切换按钮，否则显示返回
        val qbankConfig = QbankServerConfig.getInstance(context!!)
        // Shows either the toggle or the back button, never both.
        if (qbankConfig.isQbankAppEnabled) {
            toggleIv.visibility = View.VISIBLE
            backIv.visibility = View.GONE
        } else {
            toggleIv.visibility = View.GONE
            backIv.visibility = View.VISIBLE
        }

        //模拟Layout
        mockLayout = v.findViewById(R.id.ll_mock_layout)
        //两个入口单独设置点击
        mockLl = v.findViewById(R.id.ll_mock)
        gufenLl = v.findViewById(R.id.ll_gufen)

        zixunIv = v.findViewById(R.id.iv_zixun)
        wechatIv = v.findViewById(R.id.iv_wechat)
        zxLayout = v.findViewById(R.id.ll_zx_layout)

        // zixunIv is visible only when isZixunEnabled; refreshConsultantIcon then picks its image.
        if (QbankServerConfig.getInstance(context!!).isZixunEnabled) {
            zixunIv.visibility = View.VISIBLE
        } else {
            zixunIv.visibility = View.GONE
        }

        //服务繁忙弹窗
        serverBusyDialog = ServerBusyDialog(context!!).setDismissListener(object : ServerBusyDialog.DismissListener {
            // Closing the server-busy dialog, which the expired observer opens, retries all data
            // loads.
            override fun onDismiss(dialog: DialogInterface) {
                refreshData()
            }
        })
    }


    /**
     * Hides the banner ad container; showBannerAd makes it visible again.
     */
    override fun hideBannerAd() {
       rootView!!.findViewById<FrameLayout>(R.id.qbank_home_banner_gg).visibility = View.GONE
    }

    override fun showBannerAd() {
        rootView!!.findViewById<FrameLayout>(R.id.qbank_home_banner_gg).visibility = View.VISIBLE
    }

    /**
     * Sends taps from the header, countdown and consult views to their actions; an unmatched id
     * does nothing.
     */
    override fun onClick(v: View?) {
        val id = v!!.id
        when (id) {
            // These entries do nothing for a logged-in user; logged out, they send the login
            // broadcast with the "r_tiku" source.
            R.id.qbank_home_head_iv, R.id.qbank_home_name_tv,
            R.id.qbank_home_rl_login_text ->
                if (!UserInfoUtils.isLogin2()) {
                    QbankBroadcastSender.sendLoginFromIndex("r_tiku")
                }

            R.id.qbank_home_back_iv -> activity?.finish()

            R.id.qbank_home_toggle -> {
                val qbankConfig = QbankServerConfig.getInstance(context!!)
                // Sends a local broadcast with action "<package name>.QBANK_ACTION" and
                // QBANK_ACTION_TYPE 11, only while isQbankAppEnabled is true.
                if (qbankConfig.isQbankAppEnabled) {
                    val intent = Intent()
                    intent.action = ApplicationsHelper.context().packageName + ".QBANK_ACTION"
                    intent.putExtra("QBANK_ACTION_TYPE", 11)
                    LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent)
                }
            }

            R.id.qbank_home_more_iv ->
                //若是没有登录 更多点击需要触发登录
                if (!UserInfoUtils.isLogin2()) {
                    QbankBroadcastSender.sendLoginFromIndex("r_tiku")
                } else {
                    // Logged-in users get the more popup anchored to the tapped view; logged-out
                    // users get the login broadcast instead.
                    morePopup.show(v)
                }

            R.id.qbank_home_title_pull_cl ->
                //切换科目
                if (titlePopup != null) {
                    // Opens only when setupSubjectPicker built a popup; the popup's dismiss
                    // listener undoes the arrow and shadow changes.
                    qbankHomeViewModel.rotateArrow(titlePullIv, true)
                    titlePopup?.show(v)
                    shadowView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.nqbank_home_pop_fade_in))
                    shadowView.visibility = View.VISIBLE
                }

            // examSelectDialog is non-null only when several exam cities exist, so otherwise the
            // tap does nothing.
            R.id.qbank_home_exam_count_down_ll -> examSelectDialog?.show()

            //点击展示咨询体系的入口
            R.id.iv_zixun -> {
                // Same test as in refreshConsultantIcon, so the action matches the icon on screen.
                if ("4" == consultantType || TextUtils.isEmpty(consultantType) || UserInfoUtils.isSkuVip2(QbankConfig.INSTANCE.getSkuId().toLong())) {
                    // The hosting activity must implement LifecycleProvider; the cast throws
                    // otherwise.
                    QbankBroadcastSender.dispatchEvent(activity as LifecycleProvider<*>, "SHARE_SOURCE_QBANK_HOME");
                } else {
                    hideZxLayout()
                    QbankBroadcastSender.sendConsultEvent("c_guide_login");
                }
            }
            //机器人咨询
            R.id.qbank_home_iv_robot_zx -> {
                // Tapping the robot always sends the consult event with "c_guide_login", whatever
                // the login state.
                QbankBroadcastSender.sendConsultEvent("c_guide_login");
            }
            //咨询体系气泡
            R.id.ll_zx_layout -> {
                // Tapping the bubble hides it for good until a type-3 event shows it again.
                hideZxLayout()
                QbankBroadcastSender.sendConsultEvent("c_guide_login");
            }
        }
    }

    override fun initListener() {
        // A pull reloads the banner and all data; refreshData stops the spinner.
        refreshLayout.setOnRefreshListener {
            loadBanner()
            refreshData()
        }
        // The maintenance close button closes the whole activity.
        maintainCloseIv.setOnClickListener({ v ->
            activity?.finish()
        })


        // These views share onClick, which switches on the view id.
        headIv.setOnClickListener(this@QbankHomeFragment)
        nameTv.setOnClickListener(this@QbankHomeFragment)
        backIv.setOnClickListener(this@QbankHomeFragment)
        toggleIv.setOnClickListener(this@QbankHomeFragment)
        moreIv.setOnClickListener(this@QbankHomeFragment)
        titlePullCl.setOnClickListener(this@QbankHomeFragment)
        examCountDownLl.setOnClickListener(this@QbankHomeFragment)
        loginTextRl.setOnClickListener(this@QbankHomeFragment)

        //内置应用入口的点击事件
        mockLl.setOnClickListener(this@QbankHomeFragment)

        gufenLl.setOnClickListener(this@QbankHomeFragment)

        //为具体入口设置节流点击监听
        RxViewClicks.clicks(mockLl).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(QbankHomeFragment.ModelRegisterConsumer())

        // throttleFirst passes the first click and drops the others for 1000 ms.
        RxViewClicks.clicks(gufenLl).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(QbankHomeFragment.ModelRefreshConsumer())


        // Uses fragmentManager!!, so a tap while the fragment is detached throws.
        RxViewClicks.clicks(wechatIv).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            override fun accept(o: Any?) {
                focusOnWxDialog.show(fragmentManager!!, focusOnWxDialog.javaClass.simpleName)
            }
        })

        // zixunIv, the robot and the bubble share onClick too.
        zixunIv.setOnClickListener(this)

        robotZxIv.setOnClickListener(this)

        zxLayout.setOnClickListener(this)

        //滚动监听
        scrollView.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY > 1700) {
                // Crossing the 1700 line in either direction sends exactly one broadcast:
                // scrolling from 1600 to 1800 sends true once, and going back to 1500 sends false
                // once.
                if (!scrolledFar) {
                    scrolledFar = true
                    QbankBroadcastSender.sendHomeScrollState(true)
                }
            } else {
                if (scrolledFar) {
                    scrolledFar = false
                    QbankBroadcastSender.sendHomeScrollState(false)
                }
            }
            //气泡动画
            if (scrollY > 500) {
                // Beyond 500 the bubble slides 100 dp out; back at or under 500, it slides back to
                // 0. The flag keeps each slide from restarting on every callback.
                if (zxLayoutVisible) {
                    zxLayoutVisible = false
                    SlideAnimator.INSTANCE.animateSlide(zxLayout, 0f, DensityUtils.dp2px(context, 100f).toFloat(), 2)
                }
            } else {
                if (!zxLayoutVisible) {
                    zxLayoutVisible = true
                    SlideAnimator.INSTANCE.animateSlide(zxLayout, DensityUtils.dp2px(context, 100f).toFloat(), 0f, 2)
                }
            }
            //机器人动画
            if (scrollY - oldScrollY < 0) {
                //上滑
                if (robotZxFl.isShown && animationEnabled) {
                    //收起
                    if (!this::tranRobotZxLeft.isInitialized) {
                        //初始化 动画
                        tranRobotZxLeft = ObjectAnimator.ofFloat(robotZxIv, "translationX", SizeUtils.dp2px(40.18f).toFloat(), 0f)

                        // Moving the robot back takes 300 ms, from 40.18 dp to 0.
                        tranRobotZxLeft.duration = 300
                        tranRobotZxLeft.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator) {

                            }

                            // When the move back ends, the robot counts as tucked again and a new
                            // move may start. There is no cancel handling, so a cancelled run
                            // leaves animationEnabled false.
                            override fun onAnimationEnd(animation: Animator) {
                                robotTucked = true
                                animationEnabled = true
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            // Blocks any new robot move until this one ends.
                            override fun onAnimationStart(animation: Animator) {
                                animationEnabled = false
                            }

                        })
                    }
                    // The robot moves back, and its Lottie loop resumes, only if it was moved out
                    // before.
                    if (!robotTucked) {
                        robotZxIv.resumeAnimation()

                        tranRobotZxLeft.start()
                    }
                }
            } else {
                //下滑
                if (robotZxFl.isShown && animationEnabled) {
                    // Scrolling down, or no vertical change, moves the robot 40.18 dp out over 300
                    // ms, once.
                    if (!this::tranRobotZxRight.isInitialized) {
                        tranRobotZxRight = ObjectAnimator.ofFloat(robotZxIv, "translationX", 0f, SizeUtils.dp2px(40.18f).toFloat())

                        tranRobotZxRight.duration = 300

                        tranRobotZxRight.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator) {

                            }

                            override fun onAnimationEnd(animation: Animator) {
                                robotTucked = false
                                animationEnabled = true
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationStart(animation: Animator) {
                                animationEnabled = false
                            }

                        })
                    }
                    // The robot moves out only from its tucked position, and its Lottie loop is
                    // paused during the move if it was running.
                    if (robotTucked) {
                        if (robotZxIv.isAnimating()) {
                            robotZxIv.pauseAnimation()
                        }
                        tranRobotZxRight.start()
                    }
                }
            }
        }
    }


    /**
     * Ends the EventBus registration made in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@QbankHomeFragment)
    }


    /**
     * Set in initDataBeforeView and updated only when onResume sees the login state change.
     */
    private var lastLoginState: Boolean = false

    /**
     * The VIP refresh runs on every resume. Online, an unchanged login state reloads only user
     * stats and the avatar, while a changed state reloads everything and records the new state.
     * Offline, refreshData just puts up the error page.
     */
    override fun onResume() {
        super.onResume()
        this@QbankHomeFragment.refreshVipState2()
        if (NetworkUtils.isConnected()) {
            Log.e("onResume-user", "isLogin:${UserInfoUtils.isLogin2()}   userStatus$lastLoginState")
            //如果登录状态不改变 只加载用户数据
            if (UserInfoUtils.isLogin2() == lastLoginState) {
                // Exam and module data stay as they are, because the login state has not changed.
                qbankHomeViewModel.loadUserInfo(QbankConfig.INSTANCE.getSkuId().toLong(), QbankConfig.INSTANCE.getSubId())
                this@QbankHomeFragment.refreshUserHead()
            } else {
                //登录状态改变，刷新数据
                this@QbankHomeFragment.refreshData()
                // Recording the new state after the refresh means the next resume with the same
                // state takes the light path.
                this@QbankHomeFragment.refreshUserHead()
                lastLoginState = UserInfoUtils.isLogin2()
            }
            refreshConsultantIcon();
            refreshRobot();
        } else {
            this@QbankHomeFragment.refreshData()
        }
    }


    /**从其他页面返回刷新当前vip状态 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshVip(vo: RefreshVipEvent) {
        // Not sticky, so only events posted while registered arrive; it re-reads the consultant
        // icon and robot visibility without reloading data.
        Log.e("refreshVip", "接收到EventBus")
        refreshConsultantIcon()
        refreshRobot();
    }

    internal class ModelRegisterConsumer : Consumer<Any> {
        @Throws(Exception::class)
        override fun accept(`object`: Any) {
        }
    }

    internal class ModelRefreshConsumer : Consumer<Any> {
        @Throws(Exception::class)
        override fun accept(`object`: Any) {
        }
    }

}
