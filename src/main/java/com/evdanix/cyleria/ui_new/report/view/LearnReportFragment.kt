/*
 * Shows one kind of learning record for a class, chosen by the index argument, and opens the
 * matching screen when a record is tapped. Arguments are read and the adapter and presenter are
 * created before the views are found and the list is wired up. Each onResume asks the presenter to
 * reload the first page. The presenter reports back through the LearnReportView methods, which
 * only store data and post a message code. The handler then updates the adapter, the empty or
 * error page and the floating headers.
 */
package com.evdanix.cyleria.ui_new.report.view

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.SessionUtils
import app.account.UserInfoUtils
import app.poster.LearnReportPresenter
import app.util2.NetworkUtils2
import app.view.LearnReportView
import com.evdanix.cyleria.R
import com.evdanix.cyleria.entity.ClassLearnHWorkBean
import com.evdanix.cyleria.entity.ClassLearnTkuBean
import com.evdanix.cyleria.entity.VideoRecordingBean
import com.evdanix.cyleria.ui_new.report.adapter.LearnReportRecordAdapter
import com.evdanix.cyleria.view.FloatingBarItemDecoration
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper
import com.evdanix.module_frame.cyleria.ClassListBean
import com.evdanix.qbank_transfer.QbankCodes
import com.evdanix.tool_core.base.DFragment
import com.evdanix.tool_core.helper.ToastUtils2
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.evdanix.videotransfer.entity.UploadBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * 学习记录列表
 */
class LearnReportFragment : DFragment(), LearnReportView {

    /**
     * Record type shown: 0 course, 1 homework, 2 video, 3 question bank, matching the empty-page
     * texts and click branches. Any other value gets a blank empty page.
     */
    var index: Int = 0
    private var classBean: ClassListBean? = null
    lateinit var presenter: LearnReportPresenter
    lateinit var adapter: LearnReportRecordAdapter
    /**
     * Latest page from the presenter. The handler reads it when message 1 or 5 is handled, not
     * when it was posted, so a newer page stored in between is the one shown.
     */
    var items: List<Any> = ArrayList()
    /**
     * Headers keyed by list position for the floating-bar decoration; showTipMap replaces the
     * whole map.
     */
    var tipMap: HashMap<Int, String> = HashMap()

    /**
     * Message codes: 1 replaces the adapter data, 2 shows the empty page for the current index, 3
     * shows the network error page with a retry, 4 adds a floating header decoration, and 5
     * appends a page. Pending messages are removed in onDestroyView so none reaches the views
     * afterwards.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg!!.what) {
                1 -> {
                    //刷新
                    adapter.setDataList(items.toMutableList(), index)
                }
                2 -> {
                    when (index) {
                        0 -> {
                            progressLoading.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无课程学习记录", "", null)
                        }
                        1 -> {
                            progressLoading.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无作业学习记录", "", null)
                        }
                        2 -> {
                            progressLoading.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无视频学习记录", "", null)
                        }
                        3 -> {
                            progressLoading.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无题库学习记录", "", null)
                        }
                        else -> {
                            progressLoading.showEmpty(R.drawable.ai_v510_ic_def_empty, "", "", null)
                        }
                    }
                }
                3 -> {
                    // Retry reloads the first page (isLoadMore false), so the result replaces the
                    // list rather than appending to it.
                    progressLoading.showError(R.drawable.ai_v510_ic_def_nonet, "网络连接失败，点击重新加载", "", View.OnClickListener {
                        presenter.loadRecords(index, classBean!!, false)
                    })
                }
                4 -> ai_report_rc_list.addItemDecoration(FloatingBarItemDecoration(tipMap)) //添加悬浮标题
                5 -> {
                    //加载更多
                    adapter.addItems(items.toMutableList(), index)
                }
            }

        }
    }

    /**
     * The content view is shown first so an earlier empty or error page is cleared. For a
     * load-more result, a last page only marks the footer as having no more data, other pages post
     * 5 to append, and the footer's loading state ends either way. A first-page result posts 1,
     * which replaces the list.
     */
    override fun showRecordList(list: List<Any>, page: Int, noMoreData: Boolean, isLoadMore: Boolean) {
        progressLoading?.showContent()
        items = list
        if (isLoadMore) {
            if (noMoreData) {
                footer_classes?.setNoMoreData(noMoreData)
            } else {
                handler.sendEmptyMessage(5)
            }
            srl_refesh_classrecord?.finishLoadMore()
        } else {
            handler.sendEmptyMessage(1)
        }
    }


    override fun showTipMap(map: HashMap<Int, String>) {
        // clear() acts on the previous map object, not on the incoming map.
        tipMap.clear()
        tipMap = map
        handler.sendEmptyMessage(4)
    }

    override fun showNetError() {
        // A network error is ignored while the adapter already has rows, so a failed reload keeps
        // the old list instead of covering it with the error page.
        if (adapter.dataList.size > 0) {
            return
        }
        handler.sendEmptyMessage(3)
    }

    override fun emptyView() {
        handler.sendEmptyMessage(2)
    }


    override fun getCreateViewLayoutId(): Int {
        return R.layout.ai_fragment_banji_report
    }


    /**
     * Reads index, so initDataBeforeView must already have taken it from the arguments.
     * Pull-to-refresh is always off, and load-more is only on for index 3.
     */
    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        progressLoading = inflateView!!.findViewById(R.id.progressLoading)
        ai_report_rc_list = inflateView!!.findViewById(R.id.ai_report_rc_list)
        srl_refesh_classrecord = inflateView!!.findViewById(R.id.srl_refesh_classrecord)
        footer_classes = inflateView!!.findViewById(R.id.footer_classes)
        srl_refesh_classrecord.setEnableRefresh(false)
        if (index == 3){
            srl_refesh_classrecord.setEnableLoadMore(true)
        }else{
            srl_refesh_classrecord.setEnableLoadMore(false)
        }
    }

    lateinit var ai_report_rc_list: RecyclerView
    lateinit var srl_refesh_classrecord: SmartRefreshLayout
    lateinit var footer_classes: ClassicsFooter
    lateinit var progressLoading : ProgressFrameLayout

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
    }

    /**
     * Uses the adapter created in initDataBeforeView, so that step has to run first or the
     * lateinit access throws.
     */
    override fun initDataAfterView() {
        val layoutManager = LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false)
        ai_report_rc_list.layoutManager = layoutManager
        ai_report_rc_list.adapter = adapter

    }

    /**
     * Without arguments, index stays 0 and classBean stays null. onResume and the click branches
     * dereference classBean with !!, so the arguments are needed.
     */
    override fun initDataBeforeView() {
        if (arguments != null) {
            index = arguments!!.getInt("index")
            classBean = arguments!!.getParcelable("classBean")
        }
        adapter = LearnReportRecordAdapter()
        presenter = LearnReportPresenter(this)
    }

    override fun initListener() {
        //上拉加载
        srl_refesh_classrecord.setOnLoadMoreListener(object : OnLoadMoreListener {
            // Only index 3 loads more pages. When offline, a toast is shown and the footer is
            // finished at once so it does not keep spinning.
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (index == 3){
                    if (NetworkUtils2.isConnected(getActivity())) {
                        presenter.loadRecords(index, classBean!!, true)
                    } else {
                        ToastUtils2.showMessage("网络连接失败，请检查网络设置")
                        srl_refesh_classrecord.finishLoadMore()
                    }
                }
            }
        })
        //点击某个item
        adapter.setListener(object : LearnReportRecordAdapter.RecordClickListener {
            override fun onRecordClick(position: Int) {
                // Each branch casts the tapped row to the record type its index holds, so the
                // adapter data must match the index.
                when (index) {
                    0 -> {
                        //课程
                        val learnRecordBean = adapter.dataList[position] as VideoRecordingBean
                        // The class is looked up by the record's own classId, not the fragment's
                        // classBean. Checks run in order: missing class, suspend 1, type 6 or
                        // isShow 1, then type 4. Only a class that passes all of them opens the
                        // video record with its classStudentId and classTypeId.
                        val newClassBean = TormeVelFrameHelper.findClassById(learnRecordBean.classId)
                        if (newClassBean == null) {
                            ToastUtils2.showMessage("旁听班级暂不支持")
                            return

                        }
                        if (newClassBean.suspend == 1) {
                            ToastUtils2.showMessage("本班级暂时无法进入，请联系教务")
                            return
                        }
                        when {
                            newClassBean.type == 6 || newClassBean.isShow == 1 -> {
                                ToastUtils2.showMessage("班级已过期")
                                return
                            }
                            newClassBean.type == 4 -> {
                                ToastUtils2.showMessage("该班级分期已过期，不能继续学习")
                                return
                            }
                            else -> {
                                presenter.openVideoRecord(learnRecordBean, newClassBean.classStudentId, newClassBean.classTypeId)
                            }
                        }
                    }
                    1 -> {
                        //作业
                        val newClassBean = TormeVelFrameHelper.findClassById(classBean!!.classId)
                        val learnRecordBean = adapter.dataList[position] as ClassLearnHWorkBean
                        if (newClassBean == null) {
                            ToastUtils2.showMessage("班级已过期")
                            return
                        }
                        //新老作业判断
                        if (learnRecordBean.isAItype) {
                            //新的作业
                            presenter.openAiHomework(learnRecordBean, newClassBean!!.classStudentId, newClassBean.classTypeId, newClassBean)
                        } else {
                            //老的作业
                            val classBean = TormeVelFrameHelper.findClassById(newClassBean!!.classId)
                            when {
                                //在班级列表中找不到班级信息或班级信息为过期或班级已结束
                                classBean == null || classBean.type == 6 || classBean.isShow == 1 -> {
                                    ToastUtils2.showMessage("班级已过期")
                                    return
                                }
                                //跳转作业
                                else -> {
                                    //切换sku
                                    TormeVelFrameHelper.getInstance().resetTkSkuInfo(classBean.getSkuId().toLong())
                                    presenter.openHomework(learnRecordBean, classBean.classId, classBean.skuId)
                                }
                            }
                        }
                    }
                    2 -> {
                        //视频
                        val uploadBean = adapter.dataList[position] as UploadBean
                        // Video records open with the fragment class's skuId and need no class
                        // checks.
                        presenter.openUploadRecord(uploadBean, classBean!!.skuId)
                    }
                    3 -> {
                        //题库
                        val learnTkuBean = adapter.dataList[position] as ClassLearnTkuBean
                        // Gate by paper type: codeF needs the class to exist and not be type 6 or
                        // isShow 1. codeC and codeD need VIP status for skuId when skuId is above
                        // 0. Other types pass straight through.
                        if (learnTkuBean.paperType == QbankCodes.codeF) {
                            val newClassBean = TormeVelFrameHelper.findClassById(classBean!!.classId)
                            when {
                                newClassBean == null || newClassBean.type == 6 || newClassBean.isShow == 1 -> {
                                    ToastUtils2.showMessage("班级已过期")
                                    return
                                }
                            }
                        } else if (learnTkuBean.paperType == QbankCodes.codeC ||
                                learnTkuBean.paperType == QbankCodes.codeD) {
                            if (classBean!!.skuId > 0 && !UserInfoUtils.isSkuVip2(classBean!!.skuId.toLong())) {
                                ToastUtils2.showTip("只有本项目的VIP学员才可以学习")
                                return
                            }
                        }

                        //切换sku
                        TormeVelFrameHelper.getInstance().resetTkSkuInfo(classBean!!.skuId.toLong())
                        TormeVelFrameHelper.getInstance().resetTkSubjectData(classBean!!.skuId.toLong(), SessionUtils.getValueByRange(activity,classBean!!.skuId.toLong(),learnTkuBean.subId.toLong()),learnTkuBean.subId.toLong())
                        presenter.openQuestionBankRecord(learnTkuBean, classBean!!.classId)

                    }
                }
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending messages so none touches the views after they are gone.
        handler.removeCallbacksAndMessages(null)
        tipMap.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.loadRecords(index, classBean!!, false)
    }

    override fun onClick(view: View?) {
    }


}
