/*
 * Shows the testing points of the current subject as an expandable list, loading data through
 * QbankTestingPointsViewModel and reacting to two LiveData streams. pointsObserver handles the
 * top-level list: with pointId at 0 it builds the adapter, whose action object sends row taps to
 * handlePointClick. Expanding a row stores its parent id, recycler view and listener, then
 * requests type-2 data. typedPointsObserver either appends or refreshes that data depending on
 * currentType. initViewModel assigns viewModel before calling loadData, which needs it.
 */
package com.evdanix.qbank.ui.points

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.points.QbankPointOneAdapter
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankPaperIntentBuilder
import com.evdanix.qbank.api.UserVipHelper
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.QbankHomeNotDataListener
import com.evdanix.qbank.ui.points.viewmodel.QbankTestingPointsViewModel
import app.qbank.dialog.CommonDialog
import app.qbank.ui.TestingPointsActions
import app.account.UserInfoUtils
import qbank3.QbankBroadcastSender
import qbank3.VipRedeemDialog

class QbankTestingPointsFragmentNew : QbankBaseFragment() {
    var adapter: QbankPointOneAdapter? = null
    /**
     * Stays 0 until a row is expanded; once positive, pointsObserver keeps the existing adapter
     * and only swaps its rows, and onResume requests typed data for this id.
     */
    var pointId = 0L
    /**
     * When false the fragment shows the view model's error and empty views itself; when true those
     * branches only hide the list.
     */
    var showTitle = true
        private set

    lateinit var recyclerView: RecyclerView
    lateinit var titleLayout: LinearLayout
    lateinit var vipImage: ImageView
    /**
     * Read from the "model_vip_state" argument; marks the whole module as VIP-only, which gates
     * handlePointClick and shows vipImage.
     */
    private var vipState = false
    lateinit var listTestingLayout: ConstraintLayout
    lateinit var viewModel: QbankTestingPointsViewModel
    var notDataListener: QbankHomeNotDataListener? = null
        private set
    /**
     * Set to the adapter's action object on each expand; typedPointsObserver skips refreshing
     * while it is still null.
     */
    var pointListener: TestingPointsActions? = null

    /**
     * Set to 2 by onResume and to 1 by an expand. After a paper starts it takes the type that
     * handlePointClick was given.
     */
    var currentType = 1 //为2时typedPointsObserver追加数据,否则更新展开项

    /**
     * A null list is treated as a failed request and an empty list as no data. Both call
     * notDataListener and hide the list, and the two differ only in which view model view is
     * shown.
     */
    private var pointsObserver: Observer<ArrayList<TestingPointsEntity>?> = object : Observer<ArrayList<TestingPointsEntity>?> {
        override fun onChanged(pointsEntities: ArrayList<TestingPointsEntity>?) {
            // After an expand, the adapter built earlier is kept with its action object, so only
            // its rows are replaced.
            if (pointId > 0) {  //父节点
                if (pointsEntities == null) {
                    notDataListener?.onNoData()
                    listTestingLayout.visibility = View.GONE
                    if (!showTitle) viewModel.showErrorView()
                } else if (pointsEntities.size == 0) {  //没有数据隐藏
                    notDataListener?.onNoData()
                    if (!showTitle) viewModel.showEmptyView()
                    listTestingLayout.visibility = View.GONE
                } else {    //显示数据
                    viewModel.hideEmptyView()
                    listTestingLayout.visibility = View.VISIBLE
                    adapter?.setData(pointsEntities)
                    adapter?.notifyDataSetChanged()
                }
            } else {
                if (pointsEntities == null) {   //请求出错显示
                    notDataListener?.onNoData()
                    if (!showTitle) viewModel.showErrorView()
                    listTestingLayout.visibility = View.GONE
                } else if (pointsEntities.size == 0) {  //没有数据隐藏
                    notDataListener?.onNoData()
                    if (!showTitle) viewModel.showEmptyView()
                    listTestingLayout.visibility = View.GONE
                } else {    //显示数据
                    viewModel.hideEmptyView()
                    listTestingLayout.visibility = View.VISIBLE
                    // Each top-level response while pointId is 0 builds a new adapter with a new
                    // action object, replacing the previous one.
                    adapter = QbankPointOneAdapter(pointsEntities, object : TestingPointsActions {
                        override fun onPointsExpand(parentId: Long, recyclerView: RecyclerView, isExpand: Boolean) {
                            // This overwrites the fragment's recyclerView field with the one the
                            // adapter passes, so later top-level rebuilds attach to whichever view
                            // was stored last.
                            this@QbankTestingPointsFragmentNew.recyclerView = recyclerView
                            this@QbankTestingPointsFragmentNew.pointId = parentId
                            this@QbankTestingPointsFragmentNew.pointListener = this
                            // A collapse only records the ids; only an expand triggers a load.
                            if (isExpand) {
                                viewModel.loadPoints(QbankConfig.INSTANCE.subId, parentId, 2)
                                currentType = 1
                            }
                        }

                        // Open and practice pass type 1. Review, redo, share and delete pass type
                        // 2, which becomes currentType if a paper actually starts.
                        override fun onPointsOpen(data: TestingPointsEntity) {
                            handlePointClick(data, 1)
                        }

                        override fun onPointsPractice(data: TestingPointsEntity) {
                            handlePointClick(data, 1)
                        }

                        override fun onPointsReview(data: TestingPointsEntity) {
                            handlePointClick(data, 2)
                        }

                        override fun onPointsRedo(data: TestingPointsEntity) {
                            handlePointClick(data, 2)
                        }

                        override fun onPointsShare(data: TestingPointsEntity) {
                            handlePointClick(data, 2)
                        }

                        override fun onPointsDelete(data: TestingPointsEntity) {
                            handlePointClick(data, 2)
                        }

                    })
                    recyclerView.adapter = adapter
                }
            }
        }
    }

    /**
     * Receives the child-level data. With currentType 2 it appends rows, or on null or empty it
     * hides the list. Otherwise it refreshes the expanded item.
     */
    private var typedPointsObserver: Observer<ArrayList<TestingPointsEntity>?> = object : Observer<ArrayList<TestingPointsEntity>?> {
        override fun onChanged(pointsEntities: ArrayList<TestingPointsEntity>?) {
            if (currentType == 2) {
                if (pointsEntities != null && pointsEntities.size > 0) {    //显示数据
                    viewModel.hideEmptyView()
                    listTestingLayout.visibility = View.VISIBLE
                    adapter?.addData(pointsEntities)
                } else {
                    listTestingLayout.visibility = View.GONE
                    if (!showTitle) viewModel.showEmptyView()
                }
            } else if (pointsEntities != null && pointListener != null) {
                adapter?.updateData(pointsEntities, pointListener)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutId() = R.layout.nqbank_fragment_list_testing_points

    override fun initViewModel(): QbankBaseViewModel {
        // The view model is scoped to this fragment and both observers use the fragment as owner,
        // so loadData can only run after this assignment.
        viewModel = ViewModelProviders.of(this).get(QbankTestingPointsViewModel::class.java)
        viewModel.pointsLiveData().observe(this, pointsObserver)
        viewModel.typedPointsLiveData().observe(this, typedPointsObserver)
        loadData()
        return viewModel
    }

    override fun reload() {
        super.reload()
        loadData()
    }

    override fun readIntentExtras(bundle: Bundle?) {

    }

    /**
     * Called on an existing instance; it returns a separate fragment carrying the bundle that
     * initView later reads ("flistener", "model_vip_state", "showTitle").
     */
    fun newInstance(bundle: Bundle): QbankTestingPointsFragmentNew {
        val fragmentNew = QbankTestingPointsFragmentNew()
        fragmentNew.arguments = bundle
        return fragmentNew
    }

    override fun initView(view: View) {
        titleLayout = view.findViewById(R.id.ll_layout)
        vipImage = view.findViewById(R.id.qbank_gv_vip)
        try {
            if (arguments != null) {
                // If "flistener" is missing or of another type the cast throws. The catch then
                // skips the next line, so vipState stays false.
                notDataListener = arguments?.getParcelable<Parcelable>("flistener") as QbankHomeNotDataListener
                vipState = arguments!!.getBoolean("model_vip_state", false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        showTitle = arguments?.getBoolean("showTitle", true) ?: true
        if (showTitle) {
            titleLayout.visibility = View.VISIBLE
        } else {
            titleLayout.visibility = View.GONE
        }
        if (vipState) {
            vipImage.visibility = View.VISIBLE
        } else {
            vipImage.visibility = View.GONE
        }
        recyclerView = view.findViewById(R.id.qbank_fragment_list_testing_points_rv)
        listTestingLayout = view.findViewById(R.id.qbank_fragment_list_testing_cl)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        SizeUtils.dp2px(150f)
    }

    override fun initListener() {

    }

    /**
     * Parent id 0 with type 1 requests the top-level list. When offline, nothing is requested and
     * the error view appears only if showTitle is false.
     */
    fun loadData() {
        if (NetworkUtils.isConnected()) {
            viewModel.hideEmptyView()
            viewModel.loadPoints(QbankConfig.INSTANCE.subId, 0, 1)
        } else {
            if (!showTitle) viewModel.showErrorView()
        }
    }

    /**
     * The confirm button sends a consult event only for a logged-in user; otherwise it shows a
     * toast.
     */
    fun showConsultDialog() {
        CommonDialog(activity!!)
                .withContent("本项目只有VIP成员可以学习哈!")
                .withButtonStyle(1)
                .withButtonText("点击咨询")
                .withIcon(R.drawable.nqbank_dialog_common_consult)
                .withCloseVisible(true)
                .withCancelable(false)
                .withConfirmListener(object : CommonDialog.ClickListener {
                    override fun onClick() {
                        if (QbankConfig.INSTANCE.isLoggedIn)
                            QbankBroadcastSender.sendConsultEvent("c_guide_vip")
                        else
                            showToast("暂未开通咨询功能")
                    }
                })
                .show()
    }

    /**
     * 开始答题
     */
    fun startPaper(paperState: Int, paperId: Long, userPaperId: String) {
        var paperState = paperState
        // A status of 100 is passed on as -1; for example lastDoStatus 100 opens with state -1,
        // while any other value is used unchanged.
        if (paperState == 100) {
            paperState = -1
        }
        // The paper id is converted to a string and the user paper id is forwarded as given; start
        // launches the paper screen.
        val kpData = QbankPaperIntentBuilder(this.activity as Context, 21, paperState)
                .setPaperId(paperId.toString() + "")
                .setUserPaperNumber(userPaperId)
        kpData.start()
    }

    /**
     * Setting currentType to 2 first makes the typed response for pointId be appended. The second
     * call refreshes the top-level list, and when no row was expanded both requests use parent 0.
     */
    override fun onResume() {
        super.onResume()
        currentType = 2
        viewModel.loadPoints(QbankConfig.INSTANCE.subId, pointId, currentType)
        viewModel.loadPoints(QbankConfig.INSTANCE.subId, 0, 1)

    }

    /**
     * The checks run in this order: login, then whether the module is VIP-only, then the user's
     * VIP status. A non-VIP user in a VIP module gets the integral redeem dialog if the
     * "qbank-setting" flag is set, otherwise the consult dialog. currentType changes only when a
     * paper starts.
     */
    fun handlePointClick(data: TestingPointsEntity, type: Int) {

        if (UserInfoUtils.isLogin2()) {    //已登录
            if (vipState) { //vip模块
                if (UserVipHelper.INSTANCE.isUserVip) {    //是vip
                    startPaper(data.lastDoStatus, data.id, data.lastDoUserPaperId.orEmpty())
                    currentType = type
                } else {
                    if (SPUtils.getInstance("qbank-setting").getBoolean("sp_qbank_have_integral_shop", false)) {
                        VipRedeemDialog.showIntegralRedeemDialog(context, fragmentManager)
                    } else {
                        showConsultDialog() //非vip弹咨询框
                    }
                }
            } else {    //非vip模块
                startPaper(data.lastDoStatus, data.id, data.lastDoUserPaperId.orEmpty())
                currentType = type
            }
        } else {    //未登录
            // A user who is not logged in gets only a login broadcast, and no paper is started.
            QbankBroadcastSender.sendLoginFromIndex("r_ztmkzckd_tikuregister")
        }
    }


    override fun initData() {

    }

    /**
     * The observers were bound to the fragment rather than its view, so they stay attached after
     * the view is destroyed, until the fragment itself is.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
