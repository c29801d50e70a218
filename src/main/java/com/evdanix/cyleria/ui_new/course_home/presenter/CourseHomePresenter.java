/*
 * Presenter for one class's course home screen. It takes a view and a ClassListBean and builds its
 * own model. Public methods start requests through the model, through static API classes or
 * through helper singletons. Each callback stores its result in a field and then calls one of the
 * view's reset or show methods, and the view reads the data back through the getters. Popups are
 * gated by the dialogOrder tags: getMsgByNet adds "notice", the privilege logic adds the two
 * privilege tags, and ableShowDialog checks them. destroy() nulls the view; most callbacks test
 * for that before touching the UI.
 */
package com.evdanix.cyleria.ui_new.course_home.presenter;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.evdanix.cyleria.api.ReuseTormeVelApi;
import com.evdanix.cyleria.entity.ClassBBSInfoBean;
import com.evdanix.cyleria.entity.ClassServiceAndStatusBean;
import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.entity.ExtensionEntranceBean;
import com.evdanix.cyleria.entity.FeedbackBean;
import com.evdanix.cyleria.entity.FiltStatusBean;
import com.evdanix.cyleria.entity.DraleLorBean;
import com.evdanix.cyleria.entity.DraleLorPackBean;
import com.evdanix.cyleria.entity.DraleLorRecordBean;
import com.evdanix.cyleria.entity.NoticeBean;
import com.evdanix.cyleria.entity.ProUpParamBean;
import com.evdanix.cyleria.hepler.TormeVelHelper;
import com.evdanix.cyleria.hepler.ClassListFiltHelper;
import com.evdanix.cyleria.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.cyleria.ui_new.course_home.bean.TcpBean;
import com.evdanix.cyleria.ui_new.course_home.contract.CourseHomeContract;
import com.evdanix.cyleria.ui_new.course_home.model.CourseHomeModelImpl;
import com.evdanix.cyleria.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.cyleria.ui_new.course_home.service_type.MyServiceUtilsNew;
import com.evdanix.cyleria.ui_new.course_home.service_type.RestudyNew;
import com.evdanix.cyleria.ui_new.course_home.service_type.SwitchClassNew;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.TeacherDialogueBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import callback.AdCallback;
import callback.DataCallback;
import callback.ShareLoadingCallback;

import app.helper.StringUtils2;
import utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import app.account.AppInfoUtils;
import app.account.UserInfoUtils;

/**
 * Holds all screen state for a single class. Nothing here is reset between requests, so each field
 * keeps its last successful value until a newer response replaces it.
 */
public class CourseHomePresenter {

    /**
     * Set to null by destroy(). Callbacks that may arrive later check it before calling into the
     * view.
     */
    private CourseHomeContract.IView iView;
    private CourseHomeContract.IModel iModel;
    /**
     * Given at construction. The getters below return -1, an empty string or a fresh bean when it
     * is null, but hasOpenTcp and part of getCourseTip read it directly.
     */
    private ClassListBean classListBean;
    /**
     * Filled by getMyServiceByNet. It drives showDialogRule and the service list, and
     * getServiceApiBean returns an empty bean while it is null.
     */
    private ClassServiceAndStatusBean mServiceAndStatusBean;
    private ClassShortInfo classShortInfo;
    /**
     * Cached by getClassType: 0 while unresolved, 1 from an open switch-class service, 2 from an
     * open restudy service. Once it is nonzero it is never recomputed.
     */
    private int classType;
    /**
     * Result of getFiltStatusByNet. It feeds showTcp, handleFiltDialog and getNewInsurance, and
     * each of them does nothing with it while it is null.
     */
    private FiltStatusBean filtStatusBean;
    private TeacherDialogueBean teacherDialogueBean;
    private DraleLorBean draleLorBean;

    /**
     * Course material for the teacher dialogue (flagType 6); the next field holds the one for the
     * mock exam (flagType 2). Both are returned by getTextDownBean.
     */
    private TextDownBean textTDBean;
    private TextDownBean textMockBean;

    private ClassBBSInfoBean classBBSInfoBean;

    /**
     * Tags of dialog stages that are finished. setDialogTag keeps each tag at most once, and
     * ableShowDialog reads the list to decide whether a later dialog may appear.
     */
    private List<String> dialogOrder;
    /**
     * Becomes true only through resetNoticeState. showDialogRule returns early until then, so
     * service dialogs never appear before the notice stage is done.
     */
    private boolean isNoticeFinish;

    private boolean noNeedWxDialogByNet;
    private boolean wxHasBind;//是否绑定了微信
    /**
     * msgFinish and feedFinish are set after the first response of any kind, so that repeated
     * calls of getMsgByNet and getServiceFeedback do not send the request again.
     */
    private boolean msgFinish;
    private boolean feedFinish;

    private List<BannerEntity> bannerEntities;
    private List<TcpBean> tcpBeans;

    /**
     * Formatted end date that getCourseTip writes as a side effect. It stays null until
     * getCourseTip has run once.
     */
    private String coursePastTime;
    private long warrantyStart;//开课时间
    private long warrantyEnd;//重修结束时间

    private ProUpParamBean proUpParamBean;//专属回显参数
    private List<AbsServiceNew> myServices;

    /**
     * isShowMore is cleared at the start of every getCourseTip call. isMockMore is true when the
     * mock list has more than one exam.
     */
    private boolean isShowMore, isMockMore;
    /**
     * Set by getExtensionEntrance. getCourseTip's live-course branch chooses its wording from it.
     */
    private ExtensionEntranceBean extensionBean;

    public CourseHomePresenter(CourseHomeContract.IView iView, ClassListBean classListBean) {
        this.iView = iView;
        this.classListBean = classListBean;
        iModel = new CourseHomeModelImpl();
        // Default service list, shown before getMyServiceByNet replaces it. The flag passed in is
        // whether the class type is 6.
        myServices = MyServiceUtilsNew.getDefaultService(classListBean.getType() == 6);
        dialogOrder = new ArrayList<>();
        bannerEntities = new ArrayList<>();
    }

    /**
     * Attaches each exam's record by matching the record's mockId to the exam's id. It changes the
     * exam beans in place and returns nothing.
     */
    private void convertMockData(DraleLorPackBean mockData) {
        if (mockData == null) {
            return;
        }
        // Both the exam list and the record list must be non-empty; otherwise no exam gets a
        // record.
        if (!StringUtils2.isNotEmptyList(mockData.getClassMockExams()) || !StringUtils2.isNotEmptyList(mockData.getClassDraleLorRecord())) {
            return;
        }
        //将考试记录转map
        SparseArray<DraleLorRecordBean> mockRecordMap = new SparseArray<>();
        for (DraleLorRecordBean recordBean : mockData.getClassDraleLorRecord()) {
            // SparseArray.put replaces an existing key, so when two records share a mockId the
            // later one in the list wins.
            mockRecordMap.put(recordBean.getMockId(), recordBean);
        }
        //将转换好的数据对应到考试
        for (int i = 0; i < mockData.getClassMockExams().size(); i++) {
            DraleLorBean draleLorBean = (DraleLorBean) mockData.getClassMockExams().get(i);
            // SparseArray.get returns null for a missing key, so exams without a record keep
            // whatever record they already had.
            if (mockRecordMap.get(draleLorBean.getId()) == null) {
                continue;
            }
            draleLorBean.setClassDraleLorRecordBean(mockRecordMap.get(draleLorBean.getId()));
        }
    }

    /**
     * Chooses the exam to feature, in four steps. First, the first exam in list order whose exam
     * window contains now. Next, the earliest-starting exam whose class session contains now.
     * Next, the first exam that starts after now. Last, the exam that starts latest. An empty list
     * gives null. The data list passed in is sorted in place in the last two steps.
     */
    private DraleLorBean getRightDraleLor(List<DraleLorBean> data) {
        DraleLorBean targetBean = null;
        long curTime = TimeHelper.getCurrentTime();

        for (DraleLorBean draleLorBean : data) {
            // Both bounds are inclusive. Example: with now = 100, an exam spanning 50..100 is
            // picked here.
            if (curTime >= draleLorBean.getExamStartTime() && curTime <= draleLorBean.getExamEndTime()) {
                targetBean = draleLorBean;
                return targetBean;
            }
        }

        List<DraleLorBean> tempData = new ArrayList<>();
        for (DraleLorBean draleLorBean : data) {
            // Exams without a class date, or with an empty start or end time, cannot match a
            // session and are skipped in this step.
            if (draleLorBean.getClassDate() != 0 && StringUtils2.isNotEmptyString(draleLorBean.getClassStartTime()) && StringUtils2.isNotEmptyString(draleLorBean.getClassEndTime())) {
                // The session window is built by combining the class date with its start and end
                // time strings. This is the same pair of calls the sort below uses.
                if (curTime >= (DateUtils.combineDateAndTime(draleLorBean.getClassDate(), draleLorBean.getClassStartTime()))
                        && curTime <= (DateUtils.combineDateAndTime(draleLorBean.getClassDate(), draleLorBean.getClassEndTime()))) {
                    tempData.add(draleLorBean);
                }
            }
        }

        if (StringUtils2.isNotEmptyList(tempData)) {
            Collections.sort(tempData, new Comparator<DraleLorBean>() {
                @Override
                public int compare(DraleLorBean oBean1, DraleLorBean oBean2) {
                    if (DateUtils.combineDateAndTime(oBean1.getClassDate(), oBean1.getClassStartTime()) == DateUtils.combineDateAndTime(oBean2.getClassDate(), oBean2.getClassStartTime())) {
                        return 1;
                    }
                    return new Long(DateUtils.combineDateAndTime(oBean1.getClassDate(), oBean1.getClassStartTime())).compareTo(new Long(DateUtils.combineDateAndTime(oBean2.getClassDate(), oBean2.getClassStartTime())));
                }
            });

            // After sorting by session start, only the first element is taken: the loop breaks on
            // its first pass.
            ListIterator<DraleLorBean> iterator = tempData.listIterator();
            while (iterator.hasNext()) {
                targetBean = iterator.next();
                break;
            }
        } else {
            // No session matches, so the list is sorted by exam start. Example: with now = 100 and
            // exam starts 200, 50 and 120, the order becomes 50, 120, 200. The loop below then
            // returns the exam starting at 120.
            Collections.sort(data, new Comparator<DraleLorBean>() {
                @Override
                public int compare(DraleLorBean oBean1, DraleLorBean oBean2) {
                    if (oBean1.getExamStartTime() == oBean2.getExamStartTime()) {
                        return 1;
                    }
                    return new Long(oBean1.getExamStartTime()).compareTo(new Long(oBean2.getExamStartTime()));
                }
            });

            ListIterator<DraleLorBean> iterator = data.listIterator();
            while (iterator.hasNext()) {
                //寻找第一场即将开始的考试
                DraleLorBean tempBean = iterator.next();
                if (curTime < tempBean.getExamStartTime()) {
                    targetBean = tempBean;
                    return targetBean;
                }
            }

            // Reached only when every exam starts at or before now. Example: with now = 300 and
            // the starts above, the exam starting at 200 is returned.
            if (StringUtils2.isNotEmptyList(data)) {
                targetBean = data.get(data.size() - 1);//所有考试结束后默认为最后一场模考一模考解析
            }
        }

        return targetBean;
    }

    /**
     * 做两档处理if-else
     */
    private void judgeWxDialog() {
        // With no view or no parameters, both privilege tags are marked done, so
        // ableShowDialog("evaluate") is not held up by this stage.
        if (iView == null) {
            setDialogTag("privilege_un");
            setDialogTag("privilege_ed");
            return;
        }
        if (proUpParamBean == null) {
            setDialogTag("privilege_un");
            setDialogTag("privilege_ed");
            return;
        }
        // A non-empty openProPu takes priority over noOpenProPu. When both are empty, nothing
        // changes: no dialog, no flags, no tags.
        if (StringUtils2.isNotEmptyString(proUpParamBean.getOpenProPu())) {
            // The value "1" shows the bind dialog and sets the frame-helper flag. The privilege
            // tags are not added on this path.
            if (proUpParamBean.getOpenProPu().equals("1")) {
                //已开启专属特权，弹已开启弹窗
                iView.showWxBindDialog();
                TormeVelFrameHelper.getInstance().setHasSepecialExit(true);
            } else {
                //已开启专属特权，设置切换班级icon
                iView.showSwitchClassIcon();
                setDialogTag("privilege_un");
                setDialogTag("privilege_ed");
            }

            // This reads the singleton flag, which may have been set by this call or by any
            // earlier one. The entrance can therefore appear in the "else" branch too.
            if (TormeVelFrameHelper.getInstance().isHasSepecialExit()) {
                iView.showWxBindEntrance();
            }
            noNeedWxDialogByNet = true;
            wxHasBind = true;
        } else if (StringUtils2.isNotEmptyString(proUpParamBean.getNoOpenProPu())) {
            // "1" shows the unbind dialog and leaves the privilege tags unset. Any other non-empty
            // value shows only the entrance and marks both tags done.
            if (proUpParamBean.getNoOpenProPu().equals("1")) {
                iView.showWxUnbindDialog();
                noNeedWxDialogByNet = false;
            } else {
                iView.showWxBindEntrance();
                noNeedWxDialogByNet = true;
                setDialogTag("privilege_un");
                setDialogTag("privilege_ed");
            }
            wxHasBind = false;
        }
    }

    private void setClassShortInfo(ClassShortInfo classShortInfo) {
        this.classShortInfo = classShortInfo;
    }

    /**
     * Shows at most one dialog per application and status. The status last shown is stored per
     * application id in ShareCommonStore, so the same id and status pair never shows twice, across
     * launches too. It is called from both resetNoticeState and getMyServiceByNet, so it does its
     * work when the later of the two arrives.
     */
    private void showDialogRule() {
        if (!isNoticeFinish) {
            return;
        }
        if (mServiceAndStatusBean != null) {

            int classChangeId = mServiceAndStatusBean.getClassStudentChangeId();
            int classDropoutId = mServiceAndStatusBean.getClassDropOutId();
            int classRebuildId = mServiceAndStatusBean.getClassRebuildId();

            //切换班级弹窗
            if (mServiceAndStatusBean.getClassStudentChangeStatus() == 1 && ShareCommonStore.getBanJiOnlineChangeStatus(classChangeId) != 1) {//申请
                // The status is stored before the view check. A dialog skipped because the view
                // was gone is still counted as shown.
                ShareCommonStore.setBanJiOnlineChangeStatus(classChangeId, 1);
                if (iView != null) {
                    iView.showSwitchClassDialog();
                }
            } else if (mServiceAndStatusBean.getClassStudentChangeStatus() == 3 && ShareCommonStore.getBanJiOnlineChangeStatus(classChangeId) != 3) {//申请失败
                ShareCommonStore.setBanJiOnlineChangeStatus(classChangeId, 3);
                if (iView != null) {
                    iView.showSwitchClassFailDialog();
                }
            }

            //退费弹窗
            if (mServiceAndStatusBean.getClassDropOutStatus() == 1 && ShareCommonStore.getBanJiOnlineDropOutStatus(classDropoutId) != 1) {//申请
                ShareCommonStore.setBanJiOnlineDropOutStatus(classDropoutId, 1);
                if (iView != null) {
                    iView.showDropoutDialog();
                }
            } else if (mServiceAndStatusBean.getClassDropOutStatus() == 3 && ShareCommonStore.getBanJiOnlineDropOutStatus(classDropoutId) != 3) {//申请失败
                ShareCommonStore.setBanJiOnlineDropOutStatus(classDropoutId, 3);
                if (iView != null) {
                    iView.showDropoutFailDialog();
                }
            }

            //重修弹窗
            if (mServiceAndStatusBean.getClassRebuildStatus() == 1 && ShareCommonStore.getBanJiOnlineRebuildStatus(classRebuildId) != 1 && ShareCommonStore.getBanJiOnlineRebuildStatusByClassId(getClassId()) == 0) {//申请
                ShareCommonStore.setBanJiOnlineRebuildStatus(classRebuildId, 1);
                if (iView != null) {
                    iView.showRestudyDialog();
                }
            } else if (mServiceAndStatusBean.getClassRebuildStatus() == 3 && ShareCommonStore.getBanJiOnlineRebuildStatus(classRebuildId) != 3) {//申请失败
                ShareCommonStore.setBanJiOnlineRebuildStatus(classRebuildId, 3);
                if (iView != null) {
                    iView.showRestudyFailDialog();
                }
            } else if (mServiceAndStatusBean.getClassRebuildStatus() == 4 && ShareCommonStore.getBanJiOnlineRebuildStatus(classRebuildId) != 4) {//审核通过，待付款
                ShareCommonStore.setBanJiOnlineRebuildStatus(classRebuildId, 4);
                if (iView != null) {
                    iView.showRestudyToPayDialog();
                }
            }
        }
    }

    /**
     * Rebuilds the agreement rows from scratch, always in this order: the guarantee or course
     * agreement, the scholarship (type 3), the open-notice agreement (type 4) and the employment
     * agreement (type 5). Each row's tip comes from the agreement status: 3 gives the expired
     * label, 2 the signed label, and any other value a blank tip.
     */
    private void showTcp() {
        tcpBeans = new ArrayList<>();//每次都更新
        if (filtStatusBean != null) {
            // When an insurance id is set, the guarantee row with type 6 is used whatever the
            // agreement type is. With no insurance and agreement type 0, no agreement row is
            // added.
            if (filtStatusBean.getInsuranceId() > 0 || filtStatusBean.getAgreementType() == 0) {
                if (filtStatusBean.getInsuranceId() > 0) {
                    TcpBean tcpBean = filtStatusBean.getAgreementStatus() == 3 ? new TcpBean("《服务保障协议》", "", "已失效", 6)
                            : (filtStatusBean.getAgreementStatus() == 2 ? new TcpBean("《服务保障协议》", "", "已签署", 6)
                            : new TcpBean("《服务保障协议》", "", "", 6));
                    tcpBeans.add(tcpBean);
                }
            } else {
                if (filtStatusBean.getAgreementType() == 1) {
                    TcpBean tcpBean1 = filtStatusBean.getAgreementStatus() == 3 ? new TcpBean("《服务保障协议》", "", "已失效", 1)
                            : (filtStatusBean.getAgreementStatus() == 2 ? new TcpBean("《服务保障协议》", "", "已签署", 1)
                            : new TcpBean("《服务保障协议》", "", "", 1));
                    tcpBeans.add(tcpBean1);
                } else if (filtStatusBean.getAgreementType() == 2) {
                    TcpBean tcpBean2 = filtStatusBean.getAgreementStatus() == 3 ? new TcpBean("《课程协议》", "", "已失效", 2)
                            : (filtStatusBean.getAgreementStatus() == 2 ? new TcpBean("《课程协议》", "", "已签署", 2)
                            : new TcpBean("《课程协议》", "", "", 2));
                    tcpBeans.add(tcpBean2);
                }
            }
        }
        if (classShortInfo != null) {
            if (classShortInfo.getBurse() == 1) {
                TcpBean tcpBean3 = new TcpBean("优学奖学金", "", "", 3);
                tcpBeans.add(tcpBean3);
            }
        }
        if (filtStatusBean != null) {
            if (filtStatusBean.getClassOpenNoticeTime() != 0) {
                // The signing time is formatted as yyyy.MM.dd. A time of 0 means no row.
                String tip = "签署时间" + DateUtils.formatTime(filtStatusBean.getClassOpenNoticeTime(), "yyyy.MM.dd");
                TcpBean tcpBean4 = new TcpBean("课程开课协议", "", tip, 4);
                tcpBeans.add(tcpBean4);
            }
        }
        if (classShortInfo != null) {
            if (classShortInfo.getEmploymentAgreementTemplateId() != 0) {
                TcpBean tcpBean5 = new TcpBean("就业协议", "", "", 5);
                tcpBeans.add(tcpBean5);
            }
        }
        // The list is rebuilt every time, but the view is told to redraw only when the frame
        // helper says agreements are shown.
        if (TormeVelFrameHelper.getInstance().isShowAgreement()) {
            if (iView != null) {
                iView.resetTcp();
            }
        }
    }

    /**
     * True only when both the class info and the forum info are loaded, the class has forum 1 and
     * the forum has isShow 1.
     */
    public boolean ableJumpDY() {
        if (classBBSInfoBean == null || classShortInfo == null) {
            return false;
        } else {
            if (classShortInfo.getClassForum() == 1 && (classBBSInfoBean.getIsShow() == 1)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Privilege dialogs need the notice stage done. The evaluate dialog needs notice and both
     * privilege tags. Any other tag is always allowed. Example: with tags ["notice",
     * "privilege_un"], the privilege dialogs may show but evaluate may not.
     */
    public boolean ableShowDialog(@NonNull String tag) {
        boolean canShow = true;
        switch (tag) {
            case "privilege_ed":
            case "privilege_un":
                if (!dialogOrder.contains("notice")) {
                    canShow = false;
                }
                break;
            case "evaluate":
                if (!dialogOrder.contains("notice") || !dialogOrder.contains("privilege_un") || !dialogOrder.contains("privilege_ed")) {
                    canShow = false;
                }
                break;
            default:
                break;
        }
        return canShow;
    }

    /**
     * Toggles the subscription to the teacher dialogue. It needs teacherDialogueBean, which
     * getFamousDialogue loads, because the bean is read without a null check.
     */
    public void changeSubNum() {
        if (iView != null) {
            iView.showShareLoading();
        }
        // Status 0 sends 0 (subscribe). Any other status sends 1 (cancel).
        final int subStatus = getTeacherDialogueBean().getSubscribeStatus() == 0 ? 0 : 1;
        iModel.saveUserSubscribe(getTeacherDialogueBean().getId(), subStatus, (int) UserInfoUtils.getUserId2(), new MVPModelCallbacks<String>() {
            // The label is fixed when the request starts, so the toast matches the action sent
            // even if the bean changes in the meantime.
            String tmp = subStatus == 0 ? "预约" : "取消预约";

            @Override
            public void onError(Throwable e) {
                if (iView == null) return;
                iView.hideShareLoading();
                ToastUtils2.showCenter(tmp + "失败");
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (iView == null) return;
                iView.hideShareLoading();
                ToastUtils2.showCenter(tmp + "失败");
            }

            @Override
            public void onSuccess(String data) {
                if (iView == null) return;
                iView.hideShareLoading();
                // The count and status are updated locally and not refetched. Example: status 0
                // and count 10 become status 1 and count 11 after success.
                int preNum = getTeacherDialogueBean().getSubscribCount() + (subStatus == 0 ? 1 : -1);
                getTeacherDialogueBean().setSubscribCount(preNum);
                int newStatus = subStatus == 0 ? 1 : 0;
                getTeacherDialogueBean().setSubscribeStatus(newStatus);
                iView.resetSub();
                ToastUtils2.showCenter(tmp + "成功");
            }
        });
    }

    /**
     * Toasts are shown whether or not the view still exists. Only finishing the activity needs the
     * view.
     */
    public void closeClass() {
        iModel.closeClass(getClassListBean().getClassStudentId(), (int) UserInfoUtils.getUserId2(), UserInfoUtils.getStudentId2(), getClassListBean().getClassTypeId(),
                new MVPModelCallbacks<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtils2.showCenter("班级已关闭");
                        if (iView != null) {
                            iView.finishActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils2.showCenter("关闭班级失败");
                    }

                    @Override
                    public void onException(BaseModel model) {
                        ToastUtils2.showCenter("关闭班级失败");
                    }
                });
    }

    public void destroy() {
        iView = null;
    }

    public void getAdByNet() {
        // The last argument is 2 for VIP users and 1 for everyone else.
        ReuseCoreApi.getBanner(AppInfoUtils.getAppType2(), getCourseSkuId(), TormeVelFrameHelper.getInstance().
                getCourseHomeAdPosition(), UserInfoUtils.isVip2() ? 2 : 1, new AdCallback() {
            @Override
            public void successAdCallBack(long s, List<BannerEntity> banner) {
                if (iView == null) return;
                // A null or empty result keeps the previous banners and does not refresh the view.
                if (StringUtils2.isNotEmptyList(banner)) {
                    for (BannerEntity entity : banner) {
                        // Each banner is stamped with this class's sku before it is stored.
                        entity.setSku(getCourseSkuId());
                    }
                    setBannerEntities(banner);
                    iView.resetBanner();
                }
            }

            @Override
            public void noNetAdCallBack(long s) {

            }

            @Override
            public void noDataAdCallBack(long s) {

            }
        });
    }

    public List<BannerEntity> getBannerEntities() {
        return bannerEntities;
    }

    public void getClassBBSInfo() {
        int type = 0;
        iModel.getClassBBS(getClassListBean().getClassId(), (int) UserInfoUtils.getUserId2(), type, new MVPModelCallbacks<ClassBBSInfoBean>() {
            @Override
            public void onSuccess(ClassBBSInfoBean classBBSInfoBean) {
                CourseHomePresenter.this.classBBSInfoBean = classBBSInfoBean;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {
                // Only state -2 clears the stored forum info. Other failures keep the previous
                // value, and so does ableJumpDY's result.
                if (baseModel.getState() == -2) {
                    classBBSInfoBean = null;
                }
            }
        });
    }

    public void getClassDateInfo() {
        iModel.getClassShortInfo((int) UserInfoUtils.getUserId2(), UserInfoUtils.getStudentId2(),
                getClassListBean().getClassStudentId(), new MVPModelCallbacks<ClassShortInfo>() {
                    @Override
                    public void onSuccess(ClassShortInfo classShortInfo) {
                        // The info is stored before showTcp so that the scholarship and employment
                        // rows can see it. showTcp still runs when the result is null, and then
                        // builds only the rows that come from filtStatusBean.
                        setClassShortInfo(classShortInfo);
                        showTcp();
                        if (classShortInfo != null) {
                            TormeVelHelper.handleDownloadInterval(classListBean, classShortInfo.getDownloadInterval());
                            // When the class allows an extension, the title tip is refreshed only
                            // after getExtensionEntrance succeeds, because getCourseTip needs
                            // extensionBean. Otherwise it is refreshed at once.
                            if (classShortInfo.getAllowGua() == 1) {
                                getExtensionEntrance();
                            } else {
                                if (iView != null) iView.resetTitleTip();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onException(BaseModel baseModel) {

                    }
                });
    }

    public int getClassId() {
        return classListBean == null ? -1 : classListBean.getClassId();
    }

    public ClassListBean getClassListBean() {
        // Returns a fresh default bean instead of null, so callers can chain getters without
        // checks.
        return classListBean == null ? new ClassListBean() : classListBean;
    }

    public ClassShortInfo getClassShortInfo() {
        return classShortInfo;
    }

    public int getClassStudentId() {
        if (classListBean == null) return -1;
        return classListBean.getClassStudentId();
    }

    /**
     * Resolves the class type from the service list. Only the first nonzero result sticks, so
     * later services cannot override it. Example: [SwitchClassNew closed, RestudyNew open] gives
     * 2. With both open, it gives 1. An empty list returns 0 and leaves the cache alone.
     */
    public int getClassType() {
        if (StringUtils2.isNotEmptyList(myServices)) {
            for (AbsServiceNew serviceNew : myServices) {
                if (classType == 0 && serviceNew instanceof SwitchClassNew) {
                    int isOpen = ((SwitchClassNew) serviceNew).getIsOpen();
                    classType = isOpen == 1 ? 1 : 0;
                }
                if (classType == 0 && serviceNew instanceof RestudyNew) {
                    int isOpen = ((RestudyNew) serviceNew).getIsOpen();
                    classType = isOpen == 1 ? 2 : 0;
                }
            }
            return classType;
        }
        return 0;
    }

    public String getCourseName() {
        return classListBean == null ? "" : classListBean.getClassTypeTitle();
    }

    public String getCourseNum() {
        return classListBean == null ? "" : classListBean.getClassNo();
    }

    public String getCoursePastTime() {
        return coursePastTime;
    }

    public int getCourseSkuId() {
        if (classListBean == null) return -1;
        return classListBean.getSkuId();
    }

    /**
     * Builds the service-period text. As side effects it sets warrantyStart, warrantyEnd,
     * coursePastTime and isShowMore, so the matching getters give current values only after this
     * has run.
     */
    public String getCourseTip() {
        isShowMore = false;
        if (classShortInfo != null) {
            warrantyStart = classShortInfo.getClassStartTime();
            // A class end of 0 or less takes the text path that mentions only the restudy period.
            // A yearly extension up to the deadline is added when allowGua is 1.
            if (classShortInfo.getClassEnd() <= 0) {
                warrantyEnd = classShortInfo.getClassStopTime();
                if (classShortInfo.getAllowGua() == 1) {//允许顺延
                    isShowMore = true;
                    coursePastTime = DateUtils.formatDate(classShortInfo.getDeadLine());
                    return "重修服务期至" + DateUtils.formatDate(classShortInfo.getClassStopTime()) + "，到期符合条件可逐年延期至" + coursePastTime;
                } else {//不允许顺延
                    coursePastTime = DateUtils.formatDate(classShortInfo.getClassStopTime());
                    return "重修服务期至" + coursePastTime;
                }
            } else {
                // The live-course texts are used when hasAllCourseStatus is not 2 or the class
                // type is 6. Any other case takes the plain stop-time text.
                if (classListBean.getHasAllCourseStatus() != 2 || classListBean.getType() == 6) {
                    //有直播部分，不允许顺延时使用班级到期时间，允许顺延时使用顺延后的到期时间
                    if (classShortInfo.getAllowGua() == 1) {
                        if (extensionBean != null) {
                            // The extension counts as passed only when both apply status and apply
                            // result are 1.
                            if (extensionBean.getDelayApplyStatus() != 1 || extensionBean.getDelayApplyResult() != 1) {//当前未通过
                                // && binds tighter than ||, so this reads: entrance shown, or
                                // (status not 0 and (result not -1 or status not 1)). Example: no
                                // entrance, status 1, result -1 gives the stop-time text. Status 2
                                // with result 0 gives the deadline text.
                                if (extensionBean.isShowEntrance() || extensionBean.getDelayApplyStatus() != 0 &&
                                        (extensionBean.getDelayApplyResult() != -1 || extensionBean.getDelayApplyStatus() != 1)) {
                                    isShowMore = true;
                                    warrantyEnd = classShortInfo.getDeadLine();
                                    coursePastTime = DateUtils.formatDate(classShortInfo.getDeadLine());
                                    return "本期直播课至" + DateUtils.formatDate(classShortInfo.getClassEnd()) + "结课，重修服务期如满足延期条件，至" + coursePastTime;
                                } else {
                                    warrantyEnd = classShortInfo.getClassStopTime();
                                    coursePastTime = DateUtils.formatDate(classShortInfo.getClassStopTime());
                                    return "直播课至" + DateUtils.formatDate(classShortInfo.getClassEnd()) + "结课，重修服务期至" + coursePastTime;
                                }
                            } else {
                                warrantyEnd = classShortInfo.getDeadLine();
                                coursePastTime = DateUtils.formatDate(classShortInfo.getDeadLine());
                                return "直播课至" + DateUtils.formatDate(classShortInfo.getClassEnd()) + "结课，重修服务期至" + coursePastTime;
                            }
                        } else {
                            isShowMore = true;
                            warrantyEnd = classShortInfo.getDeadLine();
                            coursePastTime = DateUtils.formatDate(classShortInfo.getDeadLine());
                            return "本期直播课至" + DateUtils.formatDate(classShortInfo.getClassEnd()) + "结课，重修服务期如满足延期条件，至" + coursePastTime;
                        }
                    } else {
                        warrantyEnd = classShortInfo.getClassStopTime();
                        coursePastTime = DateUtils.formatDate(classShortInfo.getClassStopTime());
                        return "直播课至" + DateUtils.formatDate(classShortInfo.getClassEnd()) + "结课，重修服务期至" + coursePastTime;
                    }
                } else {
                    warrantyEnd = classShortInfo.getClassStopTime();
                    coursePastTime = DateUtils.formatDate(classShortInfo.getClassStopTime());
                    return "重修服务期至" + coursePastTime;
                }
            }
        } else if (classListBean != null) {
            // Without class info, the dates come from the list bean. The live-course end uses the
            // student's own stop time.
            warrantyStart = classListBean.getClassStartTime();
            warrantyEnd = classListBean.getClassStopTime();
            coursePastTime = DateUtils.formatDate(classListBean.getClassStopTime());
            if (classListBean.getHasAllCourseStatus() != 2 || classListBean.getType() == 6) {
                return "直播课至" + DateUtils.formatDate(classListBean.getClassStudentStopTime()) + "结课，重修服务期至" + coursePastTime;
            } else {
                return "重修服务期至" + coursePastTime;
            }
        }
        return "";
    }

    public int getCourseType() {
        return classListBean == null ? -1 : classListBean.getCourseType();
    }

    public void getExamQuery() {
        // A non-empty cached list on ReuseCoreApi is used directly with no request. Otherwise it
        // is fetched; on failure the dialog is still shown, with null.
        if (StringUtils2.isNotEmptyList(ReuseCoreApi.livePlayRedCopywritings)) {
            if (iView != null) {
                iView.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
            }
        } else {
            if (iView != null) {
                iView.showShareLoading();
            }
            ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {
                @Override
                public void onSuccess(ArrayList<String> data) {
                    if (iView != null) {
                        iView.hideShareLoading();
                        iView.showLivingRedDialog(data);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (iView != null) {
                        iView.hideShareLoading();
                        iView.showLivingRedDialog(null);
                    }
                }

                @Override
                public void onException(BaseModel baseModel) {
                    if (iView != null) {
                        iView.hideShareLoading();
                        iView.showLivingRedDialog(null);
                    }
                }
            });
        }
    }

    public void getExtensionEntrance() {
        iModel.getExtensionEntrance((int) UserInfoUtils.getUserId2(), getClassListBean().getClassStudentId(), new MVPModelCallbacks<ExtensionEntranceBean>() {
            @Override
            public void onSuccess(ExtensionEntranceBean extensionEntranceBean) {
                // A null result keeps the previous extensionBean and does not refresh the view.
                if (extensionEntranceBean != null) {
                    extensionBean = extensionEntranceBean;
                    if (iView != null) {
                        iView.resetTitleTip();
                        if (extensionEntranceBean.isShowEntrance()) {
                            // The argument is true only when apply status is 1 and apply result is
                            // 0.
                            iView.showExtensionEntrance(extensionEntranceBean.getDelayApplyStatus() == 1 && extensionEntranceBean.getDelayApplyResult() == 0);
                        }
                        //延期弹窗
                        if (extensionEntranceBean.isNoticeStatus()) {
                            iView.showExtensionDialog();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    public void getFamousDialogue() {
        iModel.getFamousDialogue(getClassListBean().getClassId(), getClassListBean().getSkuId(), (int) UserInfoUtils.getUserId2(), new MVPModelCallbacks<TeacherDialogueBean>() {
            @Override
            public void onSuccess(TeacherDialogueBean teacherDialogueBean) {
                if (iView == null) return;
                // A null result keeps the previous bean. A non-null one is stored first, because
                // initCourseware(6) reads it to get its id.
                if (teacherDialogueBean != null) {
                    CourseHomePresenter.this.teacherDialogueBean = teacherDialogueBean;
                    if (iView != null) {
                        iView.resetTeacherDialogue();
                    }
                    initCourseware(6);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    /**
     * When isShowDialog is true, a loading callback is supplied and the intercept dialog is
     * evaluated. When it is false, the request runs silently with a null loading callback. Either
     * way, success rebuilds the agreement rows.
     */
    public void getFiltStatusByNet(final boolean isShowDialog) {
        ClassListFiltHelper.getInstance().getFiltStatusByNet(getClassStudentId(), new DataCallback<FiltStatusBean>() {
            @Override
            public void successCallBack(FiltStatusBean data, int from, boolean isHasFirstData) {
                filtStatusBean = data;
                if (isShowDialog) {
                    handleFiltDialog();
                }
                showTcp();
            }

            @Override
            public void noNetCallBack(int from, boolean isHasFirstData) {

            }

            @Override
            public void noDataCallBack(int from, boolean isHasFirstData) {

            }
        }, isShowDialog ? new ShareLoadingCallback() {
            @Override
            public void showShareLoading() {
                if (iView != null) {
                    iView.showShareLoading();
                }
            }

            @Override
            public void hideShareLoading() {
                if (iView != null) {
                    iView.hideShareLoading();
                }
            }

            @Override
            public void onShareSubscribe(io.reactivex.disposables.Disposable disposable) {

            }
        } : null);
    }

    public void getMock() {
        iModel.getMockList(getClassListBean().getClassId(), getClassListBean().getSkuId(), (int) UserInfoUtils.getUserId2(), new MVPModelCallbacks<DraleLorPackBean>() {
            @Override
            public void onSuccess(DraleLorPackBean data) {
                if (iView == null) return;
                // The first exam in server order is featured; getRightDraleLor is not applied
                // here.
                if (StringUtils2.isNotEmptyList(data.getClassMockExams())) {
                    // Records are attached before the first exam is taken, so the featured exam
                    // carries its record.
                    convertMockData(data);
                    draleLorBean = (DraleLorBean) data.getClassMockExams().get(0);
                    isMockMore = (data.getClassMockExams().size() > 1);
                } else {
                    draleLorBean = null;
                    isMockMore = false;
                }

                if (iView != null) {
                    iView.resetMock();
                }

                // The course material is loaded only for a featured exam; initCourseware(2) reads
                // draleLorBean's id.
                if (draleLorBean != null) {
                    initCourseware(2);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    public DraleLorBean getDraleLorBean() {
        return draleLorBean;
    }

    /**
     * First stage of the dialog chain. Once a response has come back, later calls go straight to
     * the view's next stage.
     */
    public void getMsgByNet() {
        if (msgFinish) {
            if (iView != null) {
                iView.getOtherDialogData();
            }
            return;
        }
        int productId = getClassListBean().getSkuId();
        int commodityId = getClassListBean().getClassTypeId();
        int classId = getClassListBean().getClassId();
        int userId = (int) UserInfoUtils.getUserId2();
        iModel.getNewNotice(productId, commodityId, classId, userId, new MVPModelCallbacks<NoticeBean>() {
            @Override
            public void onSuccess(NoticeBean noticeBean) {
                if (iView != null) {
                    if (noticeBean != null) {
                        // When there is a notice, the view shows it. The notice tag and
                        // resetNoticeState are not applied here on this path.
                        iView.showNewNoticeDialog(noticeBean);
                    } else {
                        // When there is no notice, or the request fails, the notice stage ends
                        // here. resetNoticeState may show service dialogs, and the tag unblocks
                        // the privilege dialogs.
                        resetNoticeState();
                        setDialogTag("notice");
                    }
                    iView.getOtherDialogData();
                }
                // Set even when the view is gone, so the request is not repeated after a later
                // call.
                msgFinish = true;
            }

            @Override
            public void onError(Throwable e) {
                if (iView != null) {
                    resetNoticeState();
                    setDialogTag("notice");
                    iView.getOtherDialogData();
                }
                msgFinish = true;
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (iView != null) {
                    resetNoticeState();
                    setDialogTag("notice");
                    iView.getOtherDialogData();
                }

                msgFinish = true;
            }
        });
    }

    public void getMyServiceByNet() {
        iModel.getClassServiceAndStatus(UserInfoUtils.getStudentId2(), getClassListBean().getClassId(), getClassListBean().getClassStudentId(), getClassListBean().getSkuId(), new MVPModelCallbacks<ClassServiceAndStatusBean>() {
            @Override
            public void onSuccess(ClassServiceAndStatusBean data) {
                if (iView == null) return;
                CourseHomePresenter.this.mServiceAndStatusBean = data;
                // showDialogRule does nothing until the notice stage is done; resetNoticeState
                // calls it again then.
                showDialogRule();
                // The list is replaced, but the cached classType is not cleared, so a value
                // getClassType already resolved stays.
                myServices = MyServiceUtilsNew.getServicesFromApi(mServiceAndStatusBean, getClassListBean());
                iView.resetService();
            }

            @Override
            public void onError(Throwable e) {
                if (iView != null) {

                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (iView != null) {

                }
            }
        });
    }

    public List<AbsServiceNew> getMyServices() {
        return myServices;
    }

    public void getNewInsurance() {
        // The request needs the insurance id from the loaded filter status. Nothing happens before
        // getFiltStatusByNet has succeeded.
        if (filtStatusBean == null) return;
        if (iView != null) {
            iView.showShareLoading();
        }
        iModel.getNewInsurance(filtStatusBean.getInsuranceId(), new MVPModelCallbacks<InsuranceBean>() {
            @Override
            public void onSuccess(InsuranceBean insuranceBean) {
                if (iView != null) {
                    iView.hideShareLoading();
                    iView.jumpInsurance(insuranceBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (iView != null) {
                    iView.hideShareLoading();
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (iView != null) {
                    iView.hideShareLoading();
                }
            }
        });
    }

    public void getProUpParam() {
        ReuseTormeVelApi.getProUpParam(new MVPModelCallbacks<ProUpParamBean>() {
            @Override
            public void onSuccess(ProUpParamBean paramBean) {
                // With no view or no parameters, no dialog is needed: both privilege tags are
                // marked done and the flag is set.
                if (iView == null || paramBean == null) {
                    noNeedWxDialogByNet = true;
                    setDialogTag("privilege_un");
                    setDialogTag("privilege_ed");
                    return;
                }
                proUpParamBean = paramBean;
                judgeWxDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Failures mark both privilege tags done but leave noNeedWxDialogByNet unchanged.
                setDialogTag("privilege_un");
                setDialogTag("privilege_ed");
            }

            @Override
            public void onException(BaseModel baseModel) {
                setDialogTag("privilege_un");
                setDialogTag("privilege_ed");
            }
        });
    }

    public ProUpParamBean getProUpParamBean() {
        return proUpParamBean;
    }

    public void getRollFillByNet() {
        ClassListFiltHelper.getInstance().getRollFillByNet(new DataCallback() {
            @Override
            public void successCallBack(Object data, int from, boolean isHasFirstData) {
                // The intercept check uses the stored filtStatusBean, not the data returned by
                // this call.
                handleFiltDialog();
            }

            @Override
            public void noNetCallBack(int from, boolean isHasFirstData) {

            }

            @Override
            public void noDataCallBack(int from, boolean isHasFirstData) {

            }
        }, new ShareLoadingCallback() {
            @Override
            public void showShareLoading() {
                if (iView != null) {
                    iView.showShareLoading();
                }
            }

            @Override
            public void hideShareLoading() {
                if (iView != null) {
                    iView.hideShareLoading();
                }
            }

            @Override
            public void onShareSubscribe(io.reactivex.disposables.Disposable disposable) {

            }
        });
    }

    public ClassServiceAndStatusBean getServiceApiBean() {
        return mServiceAndStatusBean == null ? new ClassServiceAndStatusBean() : mServiceAndStatusBean;
    }

    public void getServiceFeedback() {
        // Sent once per presenter. The first response of any kind sets feedFinish, so later calls
        // return at once.
        if (feedFinish) return;
        ReuseTormeVelApi.getServiceFeedback(new MVPModelCallbacks<FeedbackBean>() {
            @Override
            public void onSuccess(FeedbackBean feedbackBean) {
                if (iView != null) {
                    iView.showServiceFeedbackDialog(feedbackBean);
                }
                feedFinish = true;
            }

            @Override
            public void onError(Throwable e) {
                feedFinish = true;
            }

            @Override
            public void onException(BaseModel baseModel) {
                feedFinish = true;
            }
        });
    }

    public List<TcpBean> getTcpBeans() {
        return tcpBeans;
    }

    public TeacherDialogueBean getTeacherDialogueBean() {
        return teacherDialogueBean;
    }

    /**
     * 2 returns the mock material, 6 the teacher dialogue material, and any other value null.
     */
    public TextDownBean getTextDownBean(int flagType) {
        if (flagType == 2) {
            return textMockBean;
        } else if (flagType == 6) {
            return textTDBean;
        }
        return null;
    }

    public long getWarrantyEnd() {
        return warrantyEnd;
    }

    public long getWarrantyStart() {
        return warrantyStart;
    }

    public boolean handleFiltDialog() {
        // With no filter status loaded, it returns true and the view is not told anything.
        if (filtStatusBean == null) {
            return true;
        }
        int flag = ClassListFiltHelper.getInstance().isNeedIntercept(getClassStudentId(),
                filtStatusBean.getClassOpenNoticeStatus(), filtStatusBean.getAgreementStatus(), filtStatusBean.getAgreementType(), filtStatusBean.getInsuranceId());
        if (iView != null) {
            iView.handleFirstDialog(flag);
        }
        // Returns whether the helper reported an intercept, that is, a nonzero flag.
        return flag != 0;
    }

    public boolean hasOpenTcp() {
        // Reads the open-notice time from the list bean, not from filtStatusBean, and dereferences
        // classListBean without a null check.
        return classListBean.getClassOpenNoticeTime() != 0;
    }

    public void initCourseware(final int flagType) {
        // flagType 2 needs the featured exam and 6 needs the teacher dialogue. Any other value is
        // still requested, with id 0.
        if (flagType == 2 && draleLorBean == null) return;
        else if (flagType == 6 && teacherDialogueBean == null) return;
        int id = 0;
        switch (flagType) {
            case 2://模考
                id = draleLorBean.getId();
                break;
            case 6://名师对话
                id = teacherDialogueBean.getId();
                break;
        }

        iModel.getTextDownBean(getClassListBean().getClassId(), id, flagType, new MVPModelCallbacks<TextDownBean>() {
            @Override
            public void onSuccess(TextDownBean textDownBean) {
                if (iView == null || textDownBean == null) return;
                if (flagType == 2) {
                    textMockBean = textDownBean;
                    iView.resetPdf(2);
                } else if (flagType == 6) {
                    textTDBean = textDownBean;
                    // The PDF state becomes 2 when the material's download state is 1, and 1
                    // otherwise.
                    teacherDialogueBean.setStatePdf(textTDBean.getDownState() == 1 ? 2 : 1);
                    iView.resetPdf(6);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    public boolean isMockMore() {
        return isMockMore;
    }

    public boolean isNoNeedWxDialogByNet() {
        return noNeedWxDialogByNet;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public boolean isWxHasBind() {
        return wxHasBind;
    }

    public boolean judgeSwitchTip() {
        // The same condition that selects the first branch of judgeWxDialog.
        return proUpParamBean != null && StringUtils2.isNotEmptyString(proUpParamBean.getOpenProPu());
    }

    public void removeDialogTag(@NonNull String dialogTag) {
        // Removes the single occurrence, since setDialogTag never adds a tag twice.
        this.dialogOrder.remove(dialogTag);
    }

    /**
     * Ends the notice stage and retries the service dialogs that showDialogRule held back.
     */
    public void resetNoticeState() {
        isNoticeFinish = true;
        showDialogRule();
    }

    public void saveNotice(int productId, int commodityId, int classId) {
        // The second argument is always 1, and every outcome of the request is ignored.
        iModel.saveNotice(productId, 1, commodityId, classId, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    public void setBannerEntities(List<BannerEntity> bannerEntities) {
        // Replaces the reference and does not copy the list.
        this.bannerEntities = bannerEntities;
    }

    public void setDialogTag(@NonNull String dialogTag) {
        // Adding the same tag again has no effect, so the stages can be marked done from several
        // paths.
        if (!this.dialogOrder.contains(dialogTag)) {
            this.dialogOrder.add(dialogTag);
        }
    }
}
