/*
 * Presenter for a past course's home page that loads the class's short info, then its extension
 * entrance when extension is allowed, and a teacher dialogue list, and reports results through the
 * lambdas passed to its constructor. The two request chains each set their own completion flag on
 * error, exception or success, and refreshView calls showFunc only after both flags are set. It
 * passes whether any extra entrance was shown. getCourseTip builds the service-period text from
 * whatever data has arrived, and as a side effect it records warrantyStart, warrantyEnd and
 * isShowMore.
 */
package com.evdanix.cyleria.ui_new.course_home.presenter

import app.account.UserInfoUtils
import com.evdanix.cyleria.api.TormeVelApi
import com.evdanix.cyleria.entity.ClassShortInfo
import com.evdanix.cyleria.entity.ExtensionEntranceBean
import com.evdanix.cyleria.hepler.TormeVelHelper
import com.evdanix.cyleria.ui_new.course_home.contract.CourseHomeContract
import com.evdanix.cyleria.ui_new.course_home.model.CourseHomeModelImpl
import com.evdanix.module_frame.cyleria.ClassListBean
import com.evdanix.module_frame.cyleria.TeacherDialogueBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.evdanix.cet.util.DateUtils
import app.helper.StringUtils2

/**
 * classListBean must be non-null before getClassDateInfo or getExtensionEntrance runs, because
 * both dereference it with !!. getCourseTip treats a null value as a fallback case.
 */
class CoursePastPresenter(var classListBean: ClassListBean?,
                          var resetTitleTip: () -> Unit,
                          var showExtensionEntrance: (isFinish: Boolean) -> Unit,
                          var showMsEntrance: (teacherDialogueList: ArrayList<TeacherDialogueBean>) -> Unit,
                          var showFunc: (isH: Boolean) -> Unit) {

    var iModel: CourseHomeContract.IModel? = CourseHomeModelImpl()
    /**
     * Set to true when the teacher dialogue request ends, whatever its outcome.
     */
    var isMsFinish = false
    /**
     * Set to true when the class-info and extension chain ends. This happens either when extension
     * is not allowed, when a request fails, or when the extension request returns.
     */
    var isYanqiFinish = false
    /**
     * Set to true when either the extension entrance or the dialogue entrance has been shown. It
     * is passed to showFunc.
     */
    var isMoreFunc = false

    var classShortInfo: ClassShortInfo? = null
    var extensionBean: ExtensionEntranceBean? = null

    /*重修服务期起止时间*/
    var warrantyStart = 0L
    /**
     * Filled in only by getCourseTip, so it stays 0 until that method has run with some data.
     */
    var warrantyEnd = 0L
    var isDestory = false
    var isShowMore: Boolean = false

    /**
     * Replaces only resetTitleTip and showExtensionEntrance with no-ops. Late success callbacks
     * also check isDestory before invoking the entrance lambdas, but refreshView can still call
     * showFunc.
     */
    fun destory() {
        isDestory = true
        resetTitleTip = {}
        showExtensionEntrance = {}
    }

    /**
     * 获取班级简要信息
     */
    fun getClassDateInfo() {
        // Results land in classShortInfo, which getCourseTip reads, so the title tip is asked to
        // refresh as soon as the info arrives.
        iModel?.getClassShortInfo(UserInfoUtils.getUserId2().toInt(), UserInfoUtils.getStudentId2(), classListBean!!.classStudentId, object : MVPModelCallbacks<ClassShortInfo> {
            override fun onError(throwable: Throwable) {
                isYanqiFinish = true
                refreshView()
            }

            override fun onException(model: BaseModel<*>?) {
                isYanqiFinish = true
                refreshView()
            }

            override fun onSuccess(info: ClassShortInfo?) {
                classShortInfo = info
                // The tip is refreshed here without extension data, and refreshed again after
                // getExtensionEntrance stores extensionBean.
                if (!isDestory) resetTitleTip.invoke()
                // If info is null, neither branch below runs, so isYanqiFinish keeps its current
                // value.
                info?.apply {
                    TormeVelHelper.handleDownloadInterval(classListBean, downloadInterval)
                    //能否延期获取延期入口
                    if (allowGua == 1) getExtensionEntrance()
                    else {
                        // No extension request is made, so this chain is complete now.
                        isYanqiFinish = true
                        refreshView()
                    }
                }
            }
        })
    }

    /**
     * Resets isShowMore first, so each call reflects only the current data. For example, with
     * classEnd > 0, allowGua = 1, no extensionBean and hasAllCourseStatus = 1, isPic is false. The
     * result then says the service period may extend to deadLine, with isShowMore = true and
     * warrantyEnd = deadLine.
     */
    fun getCourseTip(): String {
        isShowMore = false
        var tip = ""
        if (classShortInfo != null) {
            warrantyStart = classShortInfo!!.classStartTime
            //结课时间没过
            if (classShortInfo!!.classEnd <= 0) {
                warrantyEnd = classShortInfo!!.classStopTime
                tip = if (classShortInfo!!.allowGua == 1) {
                    isShowMore = true
                    "重修服务期至" + DateUtils.formatDate(classShortInfo!!.classStopTime) + "，到期符合条件可逐年延期至" + DateUtils.formatDate(classShortInfo!!.deadLine)
                } else {
                    "重修服务期至" + DateUtils.formatDate(classShortInfo!!.classStopTime)
                }
            } else {
                //全部结课且类型不为6时直接展示重修期限。
                var isPic = false
                if (classListBean != null) {
                    // A class whose courses all have status 2 and whose type is not 6 shows only
                    // the service-period end.
                    isPic = classListBean!!.hasAllCourseStatus == 2 && classListBean!!.type != 6
                }
                if (isPic) {
                    warrantyEnd = classShortInfo!!.classStopTime
                    tip = "重修服务期至" + DateUtils.formatDate(classShortInfo!!.classStopTime)
                } else {
                    if (classShortInfo!!.allowGua == 1) {
                        if (extensionBean != null) {
                            // An extension that has been applied for with result 1 uses deadLine
                            // as the end without the conditional wording.
                            if (extensionBean!!.delayApplyStatus == 1 && extensionBean!!.delayApplyResult == 1) {
                                warrantyEnd = classShortInfo!!.deadLine
                                tip = "直播课至" + DateUtils.formatDate(classShortInfo!!.classEnd) + "结课，重修服务期至" + DateUtils.formatDate(classShortInfo!!.deadLine)
                            } else if (extensionBean!!.isShowEntrance || extensionBean!!.delayApplyStatus != 0) {
                                isShowMore = true
                                warrantyEnd = classShortInfo!!.deadLine
                                tip = "本期直播课至" + DateUtils.formatDate(classShortInfo!!.classEnd) + "结课，重修服务期如满足延期条件，至" + DateUtils.formatDate(classShortInfo!!.deadLine)
                            } else {
                                warrantyEnd = classShortInfo!!.classStopTime
                                tip = "直播课至" + DateUtils.formatDate(classShortInfo!!.classEnd) + "结课，重修服务期至" + DateUtils.formatDate(classShortInfo!!.classStopTime)
                            }
                        }
                        else {
                            // Until the extension request returns, the tip assumes extension is
                            // possible.
                            isShowMore = true
                            warrantyEnd = classShortInfo!!.deadLine
                            tip = "本期直播课至" + DateUtils.formatDate(classShortInfo!!.classEnd) + "结课，重修服务期如满足延期条件，至" + DateUtils.formatDate(classShortInfo!!.deadLine)
                        }
                    } else {
                        warrantyEnd = classShortInfo!!.classStopTime
                        tip = "直播课至" + DateUtils.formatDate(classShortInfo!!.classEnd) + "结课，重修服务期至" + DateUtils.formatDate(classShortInfo!!.classStopTime)
                    }
                }
            }
        } else {
            // Without class info, the tip falls back to the list bean's own times. If that bean is
            // also null, the tip stays empty and the warranty fields keep their earlier values.
            if (classListBean != null) {
                warrantyStart = classListBean!!.classStartTime
                warrantyEnd = classListBean!!.classStopTime
                var isPic = false
                if (classListBean != null) {
                    isPic = classListBean!!.hasAllCourseStatus == 2 && classListBean!!.type != 6
                }
                if (isPic) tip = "重修服务期至" + DateUtils.formatDate(classListBean!!.classStopTime)
                else tip = "直播课至" + DateUtils.formatDate(classListBean!!.classStudentStopTime) + "结课，重修服务期至" + DateUtils.formatDate(classListBean!!.classStopTime)
            }
        }
        return tip
    }

    /* 延期入口 */
    fun getExtensionEntrance() {
        // Called only from getClassDateInfo when allowGua is 1.
        iModel!!.getExtensionEntrance(UserInfoUtils.getUserId2().toInt(), classListBean!!.classStudentId, object : MVPModelCallbacks<ExtensionEntranceBean> {
            override fun onError(throwable: Throwable) {
                isYanqiFinish = true
                refreshView()
            }

            override fun onException(model: BaseModel<*>?) {
                isYanqiFinish = true
                refreshView()
            }

            override fun onSuccess(bean: ExtensionEntranceBean?) {
                // The flag is set before the null check, so a null bean still completes the chain.
                isYanqiFinish = true
                if (bean != null) {
                    extensionBean = bean
                    if (!isDestory) {
                        //是否展示延期入口
                        if (bean.isShowEntrance) {
                            //已申请延期且结果为0时提示
                            val isHint = bean.delayApplyStatus == 1 && bean.delayApplyResult == 0
                            // The argument is true only when an application exists and its result
                            // is 0.
                            showExtensionEntrance.invoke(isHint)
                            isMoreFunc = true
                        }
                        // Recomputes the tip now that extensionBean can change the branch chosen
                        // in getCourseTip.
                        resetTitleTip.invoke()
                    }
                }
                refreshView()
            }
        })
    }

    fun getTeacherDialogueList(pageNum: Int, pageSize: Int) {
        // This request runs independently of the class-info chain, and its outcome sets
        // isMsFinish.
        ServiceGenerator.getService(TormeVelApi::class.java)
                .getFamousDialogueList(pageNum.toLong(), pageSize, UserInfoUtils.getUserId2())
                .compose(RxSchedulers.compose()).subscribe(object : BaseObserver<ArrayList<TeacherDialogueBean>>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        isMsFinish = true
                        refreshView()
                    }

                    override fun onException(model: BaseModel<*>?) {
                        super.onException(model)
                        isMsFinish = true
                        refreshView()
                    }

                    override fun onSuccess(list: ArrayList<TeacherDialogueBean>?) {
                        isMsFinish = true
                        // The entrance is shown only for a non-empty list and while the presenter
                        // has not been destroyed.
                        if (!isDestory && StringUtils2.isNotEmpty(list)) {
                            showMsEntrance.invoke(list!!)
                            isMoreFunc = true
                        }
                        refreshView()
                    }
                })
    }

    fun refreshView() {
        // Whichever chain finishes last triggers showFunc. If both chains finish, it is called
        // once, from the one that finishes second.
        if (isMsFinish && isYanqiFinish) {
            showFunc.invoke(isMoreFunc)
        }
    }
}
