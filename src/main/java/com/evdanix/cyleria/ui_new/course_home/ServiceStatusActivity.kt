/*
 * Shows a service-guarantee screen whose body text comes from the "content" intent extra and whose
 * class data comes from the "classListBean" extra. Tapping tv_bt checks the network and then, only
 * for a class whose hasService is 1, calls SobotHelper.serviceByNet. The activity is the loading
 * callback for that request, so showShareLoading and hideShareLoading show and dismiss one reused
 * ProgressDialog around it.
 */
package com.evdanix.cyleria.ui_new.course_home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evdanix.cyleria.R
import com.evdanix.cyleria.hepler.SobotHelper
import com.evdanix.module_frame.cyleria.ClassListBean
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.ToastUtils2
import com.evdanix.tool_core.view.ProgressDialog
import com.evdanix.tool_core.view.TitleView
import callback.ShareLoadingCallback
import app.helper.StringUtils2
import io.reactivex.disposables.Disposable
import app.util2.NetworkUtils2

/**
 * 类的介绍：<本课程没有开通保障>
 */
class ServiceStatusActivity : DActivity(), ShareLoadingCallback {
    var titleView: TitleView? = null
    var tv_content: TextView? = null

    var classListBean: ClassListBean? = null
    var progressDialog: ProgressDialog? = null
    override fun getCreateViewLayoutId(): Int {
        return R.layout.ai_activity_service_status
    }

    override fun initDataBeforeView() {
        // This is null when the extra is absent, and onClick then takes the toast branch instead
        // of requesting service.
        classListBean = intent.getParcelableExtra("classListBean")
    }

    override fun initDataAfterView() {
    }

    override fun findView(view: View?, bundle: Bundle?) {
        titleView = FBIA(R.id.title_view) as TitleView?
        tv_content = FBIA(R.id.tv_content) as TextView?
    }

    override fun initListener() {
        // Clicks on tv_bt are throttled to one per second and routed to onClick below.
        BindingClickHelper.bindClickThrottled1s(FBIA(R.id.tv_bt), this)
    }

    override fun initView(view: View?, bundle: Bundle?) {
        titleView?.setLeftIcon(R.drawable.tc_v3_0_title_back_img_black, 10, 17) { finish() }
            ?.setTitleText("服务保障", 18, R.color.cl_333333)
        val content = intent.getStringExtra("content")
        // A null or empty extra leaves the text blank rather than showing a null value.
        tv_content?.text = if (StringUtils2.isNotEmpty(content)) content else ""
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_bt) {
            // A tap while offline stops here with a toast, before the class is checked.
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                ToastUtils2.showCenter(getString(R.string.ai_str_duia_d_net_error_tip))
                return
            }
            if (classListBean != null && classListBean!!.hasService == 1) {
                val skuId = classListBean!!.skuId
                // This activity is passed both as the context and as the ShareLoadingCallback, and
                // classScheduleId is sent as a string.
                SobotHelper.serviceByNet(
                    this,
                    15855875,
                    skuId,
                    this,
                    classListBean!!.classScheduleId.toString()
                )
            } else {
                ToastUtils2.showCenter("暂未开通教务服务")
            }
        }
    }

    override fun showShareLoading() {
        // The dialog is built once and made dismissible, and later requests reuse it.
        if (progressDialog == null) {
            progressDialog = ProgressDialog()
            progressDialog!!.setDismissible(true)
            progressDialog!!.setMessage("加载中...")
        }
        progressDialog?.show(supportFragmentManager, null)
    }

    override fun hideShareLoading() {
        progressDialog?.dismiss()
    }

    override fun onShareSubscribe(disposable: Disposable?) {

    }
}
