/*
 * Shows the screen for an expired course, built from a ClassListBean taken from the launching
 * intent. initDataBeforeView reads that bean and creates a CoursePastPresenter with four
 * callbacks: one refreshes the title tip, two reveal the extension and dialogue-material rows, and
 * the last hides the loading view and chooses between the two function layouts. initView reads the
 * presenter, so initDataBeforeView must already have run. initDataAfterView starts the presenter's
 * requests only when the device is connected. All clicks go through onClick, which opens the cache
 * screen, a dialog or a scheme page, with network checks before most of them. Tracing-agent calls
 * wrap the lifecycle methods.
 */
package com.evdanix.cyleria.ui_new.course_home

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat


import com.evdanix.cyleria.R
import com.evdanix.cyleria.dialog.ClassExpireDateDialog
import com.evdanix.cyleria.dialog.OtherCoursePastLGDialog
import com.evdanix.cyleria.hepler.TormeVelHelper
import com.evdanix.cyleria.ui.addofflinecache.view.VideoAndPdfCacheActivity
import com.evdanix.cyleria.ui_new.course_home.presenter.CoursePastPresenter
import com.evdanix.module_frame.cyleria.ClassListBean
import com.evdanix.module_frame.cyleria.TeacherDialogueBean
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.SchemeHelper
import com.evdanix.tool_core.helper.ToastUtils2
import app.util2.NetworkUtils2
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

import com.evdanix.cet.util.DateUtils

/**
 * 过期课程页
 */
@NBSInstrumented
class CoursePastActivity : DActivity() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Created in initDataBeforeView; its callbacks write to this screen's views, and it is
     * released in onDestroy.
     */
    var presenter: CoursePastPresenter? = null
    /**
     * Course to display; when the intent carries none, an empty bean is put here and the activity
     * finishes.
     */
    var classListBean: ClassListBean? = null

    /**
     * Filled by the presenter's third callback and passed to VideoAndPdfCacheActivity; stays null
     * until that callback fires, and onClick puts it into the intent as it is.
     */
    var msList: ArrayList<TeacherDialogueBean>? = null

    var iv_title_back_white: View? = null
    var tv_title_name: TextView? = null
    var tv_title_num: TextView? = null
    var iv_title_tip: View? = null
    var tv_title_tip: TextView? = null

    var cl_func_main: View? = null
    var cl_func_other: View? = null

    var cl_func_ms: View? = null
    var cl_func_yanqi: View? = null

    /**
     * In onClick these trigger the same actions as cl_func_main and cl_func_other respectively.
     */
    var iv_func_left: View? = null
    var iv_func_right: View? = null

    /**
     * Shows loading while the presenter requests run; sv_more_func and cl_two_function are
     * alternatives, and each branch that sets them makes one visible and hides the other.
     */
    var pfl_course_past: ProgressFrameLayout? = null
    var sv_more_func: View? = null
    var cl_two_function: View? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the base class's creation work is inside the
        // measured span.
        NBSTraceEngine.startTracing(CoursePastActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun getCreateViewLayoutId(): Int =
        R.layout.ai_activity_course_past

    override fun findView(rootView: View?, savedInstanceState: Bundle?) {
        iv_title_back_white = FBIA(R.id.iv_title_back_white)
        // These casts throw ClassCastException if the id resolves to a view that is not of the
        // cast type.
        tv_title_name = FBIA(R.id.tv_title_name) as TextView
        tv_title_num = FBIA(R.id.tv_title_num) as TextView
        tv_title_tip = FBIA(R.id.tv_title_tip) as TextView
        iv_title_tip = FBIA(R.id.iv_title_tip)

        cl_two_function = FBIA(R.id.cl_two_function)
        iv_func_right = FBIA(R.id.iv_func_right)
        iv_func_left = FBIA(R.id.iv_func_left)

        sv_more_func = FBIA(R.id.sv_more_func)

        cl_func_main = FBIA(R.id.cl_func_main)
        cl_func_other = FBIA(R.id.cl_func_other)
        cl_func_ms = FBIA(R.id.cl_func_ms)
        cl_func_yanqi = FBIA(R.id.cl_func_yanqi)

        pfl_course_past = FBIA(R.id.pfl_course_past) as ProgressFrameLayout
    }

    override fun initDataBeforeView() {
        // Launches through a scheme nest the bean inside a "scheme" bundle, while direct launches
        // put it in the intent extras.
        val bundle = intent.getBundleExtra("scheme")
        classListBean = if (bundle != null) {
            bundle.getParcelable("classBean")
        } else {
            intent.getParcelableExtra("classBean")
        }
        // The empty bean keeps the later classListBean!! reads from throwing while finish() takes
        // effect.
        if (classListBean == null) {
            classListBean = ClassListBean()
            finish()
        }

        // The callbacks map in order to: title tip refresh, extension row shown, dialogue list
        // received and its row shown, and content ready with a flag that picks the layout.
        presenter = CoursePastPresenter(classListBean, {
            resetTitleTip()
        }, {
            cl_func_yanqi?.visibility = View.VISIBLE
        }, {
            msList = it
            cl_func_ms?.visibility = View.VISIBLE
        }, {
            // A true flag shows the scrollable sv_more_func and hides cl_two_function; false does
            // the reverse.
            pfl_course_past?.showContent()
            if (it) {
                sv_more_func?.visibility = View.VISIBLE
                cl_two_function?.visibility = View.GONE
            } else {
                sv_more_func?.visibility = View.GONE
                cl_two_function?.visibility = View.VISIBLE
            }
        })
    }

    override fun initImmersionBar() {
        // The second ImmersionBar chain runs after the first, so its status bar colour cl_13110f
        // and dark font settings are the last ones applied.
        ImmersionBar.with(this).also { mImmersionBar = it }
            .fitsSystemWindows(true).statusBarColor(com.evdanix.tool_core.R.color.cl_ffffff).navigationBarEnable(false).fullScreen(false).init()
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.cl_13110f)).init()
    }

    override fun initDataAfterView() {
        // When offline, no request is made: content is shown at once with the two-function layout.
        if (!NetworkUtils2.isConnected()) {
            ToastUtils2.showCenter("网络不给力，请检查网络设置")
            pfl_course_past?.showContent()
            sv_more_func?.visibility = View.GONE
            cl_two_function?.visibility = View.VISIBLE
        } else {
            pfl_course_past?.showLoading()
            presenter?.getClassDateInfo()
            // The !! here depends on initDataBeforeView having left classListBean non-null.
            presenter?.getTeacherDialogueList(classListBean!!.classId, classListBean!!.skuId)
        }
    }

    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        tv_title_name?.text = classListBean?.classTypeTitle
        tv_title_num?.text = classListBean?.classNo
        // Initial tip text; resetTitleTip replaces it when the presenter reports, and only that
        // method can make the tip arrow visible.
        tv_title_tip?.text = presenter?.getCourseTip()
        iv_title_tip?.visibility = View.GONE
    }

    override fun initListener() {
        // The title tip views are not bound here; resetTitleTip binds or unbinds them depending on
        // isShowMore.
        BindingClickHelper.bindClick(iv_title_back_white, this)

        BindingClickHelper.bindClick(iv_func_right, this)
        BindingClickHelper.bindClick(iv_func_left, this)
        BindingClickHelper.bindClick(cl_func_main, this)
        BindingClickHelper.bindClick(cl_func_other, this)
        BindingClickHelper.bindClick(cl_func_ms, this)
        BindingClickHelper.bindClick(cl_func_yanqi, this)
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when {
            v?.id == R.id.iv_title_back_white -> {
                onBackPressed()
            }
            // This branch can only fire after resetTitleTip has bound listeners to these views.
            v?.id == R.id.tv_title_tip || v?.id == R.id.iv_title_tip -> {
                showDateInfoDialog()
            }
            v?.id == R.id.iv_func_left || v?.id == R.id.cl_func_main -> {
                TormeVelHelper.jumpAddOfflineCacheActivity(
                    this,
                    classListBean!!.classId,
                    classListBean,
                    null,
                    true
                )
            }
            v?.id == R.id.iv_func_right || v?.id == R.id.cl_func_other -> {
                // The dialog opens even when the network is unavailable; the toast is only a
                // warning.
                showOtherCoursePastDialog()
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtils2.showCenter("网络连接异常，请检查您的网络")
                }
            }
            v?.id == R.id.cl_func_ms -> {
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtils2.showCenter("网络连接异常，请检查您的网络")
                } else {
                    val intent = Intent(this, VideoAndPdfCacheActivity::class.java)
                    intent.putExtra("downType", 2)
                    // msList may still be null here, in which case the extra carries null.
                    intent.putExtra("learnParamBean", TormeVelHelper.getLearnParamBean(classListBean,null))
                    intent.putParcelableArrayListExtra("dialogueBeans", msList)
                    startActivity(intent)
                }
            }
            v?.id == R.id.cl_func_yanqi -> {
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtils2.showCenter("网络连接异常，请检查您的网络")
                } else {
                    // The scheme page receives the course identifiers both as separate extras and
                    // as the whole bean.
                    val intent = SchemeHelper.buildSchemeIntent(61552, null)
                    intent.putExtra("h5js", 0)
                    intent.putExtra("projectType", 2)
                    intent.putExtra("skuId", classListBean?.skuId)
                    intent.putExtra("classStudentId", classListBean?.classStudentId)
                    intent.putExtra("classId", classListBean?.classId)
                    intent.putExtra("classListBean", classListBean)
                    startActivity(intent)
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the base teardown.
        presenter?.destory()
    }

    private fun showOtherCoursePastDialog() {
        // Each presenter!! throws if the presenter is missing. The subtitle is the two warranty
        // times, each formatted as yy.MM.dd, joined by a hyphen and wrapped in full-width
        // parentheses.
        OtherCoursePastLGDialog.createOtherCoursePastLGDialog(
            classListBean!!.classId,
            classListBean!!.classStudentId,
            classListBean!!.classTypeId,
            "（${app.util4.DateUtils.formatWithPattern(
                presenter!!.warrantyStart,
                "yy.MM.dd"
            )}-${app.util4.DateUtils.formatWithPattern(presenter!!.warrantyEnd, "yy.MM.dd")}）"
        ).show(supportFragmentManager, "")
    }

    private fun showDateInfoDialog() {
        // isGua is true only when classShortInfo exists and its allowGua equals 1; a missing info
        // object gives false.
        val isGua = presenter?.classShortInfo?.let {
            presenter?.classShortInfo?.allowGua == 1
        } ?: false
        // Empty when there is no info or classEnd is not positive; when isGua is true, the text
        // gets the prefix 本期.
        val xuanKeTip = presenter?.classShortInfo?.takeIf { it.classEnd > 0L }?.let {
            "${if (isGua) "本期" else ""}直播课至${DateUtils.formatDate(
                it.classEnd
            )}结课"
        } ?: ""
        // With isGua the deadline comes from deadLine, otherwise from classStopTime; either way it
        // is empty when there is no info.
        val keFuTip =
            if (isGua) {
                presenter?.classShortInfo?.let { "重修服务期如满足延期条件，至${DateUtils.formatDate(it.deadLine)}" } ?: ""
            } else {
                presenter?.classShortInfo?.let { "重修服务期至${DateUtils.formatDate(it.classStopTime)}" } ?: ""
            }
        // With no classShortInfo, the template renders the text "null-null".
        val tips = "${presenter?.classShortInfo?.classTypeTitle}-${presenter?.classShortInfo?.classNo}"

        ClassExpireDateDialog.newInstance().apply {
            setExpireDates(xuanKeTip, keFuTip, tips)
        }.show(supportFragmentManager, "")
    }

    /**
     * Uses !!, so it must run only after findView and initDataBeforeView; binding null detaches
     * the tip click so showDateInfoDialog cannot open.
     */
    fun resetTitleTip() {
        tv_title_tip!!.text = presenter!!.getCourseTip()
        if (presenter!!.isShowMore) {
            iv_title_tip!!.visibility = View.VISIBLE
            BindingClickHelper.bindClick(tv_title_tip, this)
            BindingClickHelper.bindClick(iv_title_tip, this)
        } else {
            iv_title_tip!!.visibility = View.GONE
            BindingClickHelper.bindClick(tv_title_tip, null)
            BindingClickHelper.bindClick(iv_title_tip, null)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Reports the key press to the agent, then keeps the default key handling and its return
        // value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, CoursePastActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        // Begin and end reports bracket super.onRestart so the agent measures only the framework
        // work.
        NBSAppInstrumentation.activityRestartBeginIns(CoursePastActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CoursePastActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        // Start is reported before super.onStart, and its end after super returns.
        NBSApplicationStateMonitor.getInstance().activityStarted(CoursePastActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        // Stop is reported before super.onStop, and no end report follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(CoursePastActivity::class.java.name)
        super.onStop()
    }
}
