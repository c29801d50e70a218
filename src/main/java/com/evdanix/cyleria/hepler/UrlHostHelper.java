package com.evdanix.cyleria.hepler;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;

import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

/**
 * Opens pages of other modules from the class module. The forum post page belongs to the
 * community module, so it is opened by class name (its extra "topicId" is the post id).
 */
public class UrlHostHelper {
    private static final String POST_DETAIL = "com.evdanix.community.ui.detail.view.PasteDetailActivity";

    public static void schemeJumpPastedetail(Context context, long postId) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), POST_DETAIL);
        intent.putExtra("topicId", postId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The class's appointment list (muc page, url type "30"). */
    public static void jumpToAppointmentList(Context context, String classStudentId) {
        openMucPage(context, "30", classStudentId);
    }

    /** The class's appointment rules page (muc page, url type "31"). */
    public static void jumpToAppointmentDetail(Context context, String classStudentId) {
        openMucPage(context, "31", classStudentId);
    }

    /** The class's upgrade page for a chapter (muc page, url type "8"). */
    public static void jumpToUpgradeClass(Context context, String classId, String chapterId, String classStudentId) {
        WapLoginFree free = new WapLoginFree();
        free.setClassId(classId);
        free.setChapterId(chapterId);
        free.setClass_studentId(classStudentId);
        openMucPage(context, "8", free);
    }

    /** The complaint page of the class (url type "51": complaint proof upload, with the app's version). */
    public static void jumpToComplaint(Context context, String classId) {
        WapLoginFree free = new WapLoginFree();
        free.setClassId(classId);
        free.setVersion(AppUtils.getAppVersionName());
        openMucPage(context, "51", free);
    }

    /** The class's study evaluation page (url type "17"). */
    public static void jumpToPingjia(Context context, String classTypeId, String classId, String classStudentId) {
        WapLoginFree free = new WapLoginFree();
        free.setClassTypeId(classTypeId);
        free.setClassId(classId);
        free.setClass_studentId(classStudentId);
        openMucPage(context, "17", free);
    }

    /** The class's insurance page (url type "12"), on the insurance screen, which plays its explanation video. */
    public static void jumpToInsurance(Context context, String classId, String orderId, String classStudentId) {
        openInsurancePage(context, "12", classId, orderId, classStudentId);
    }

    /** The class's insurance agreement to sign (url type "13"), on the insurance screen. */
    public static void jumpToAgreement(Context context, String classId, String orderId, String classStudentId) {
        openInsurancePage(context, "13", classId, orderId, classStudentId);
    }

    private static void openInsurancePage(Context context, String urlType, String classId, String orderId, String classStudentId) {
        WapLoginFree free = new WapLoginFree();
        free.setClassId(classId);
        free.setOrderId(orderId);
        free.setClass_studentId(classStudentId);
        Intent intent = new Intent(context, com.evdanix.cyleria.ui.home.InsuranceVideoActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", WapJumpUtils.getWapUrl(urlType, free));
        intent.putExtra("urlType", urlType);
        context.startActivity(intent);
    }

    /**
     * A class service privilege page of the class centre (type 3: the insurance prompt's exam-period
     * choice); page path named after the call.
     */
    public static void jumpToPrivilegeWap(Context context, int type, int classId, long classStudentId) {
        Intent intent = new Intent(context, PayWebActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", pay.freelogin.NewWapLoginUrlUtil.getBaseUrl("muc") + "privilege?type=" + type
                + "&classId=" + classId + "&classStudentId=" + classStudentId);
        context.startActivity(intent);
    }

    /**
     * The privilege page of a guaranteed class (mode 1 switch class, 2 rebuild) for the insurance
     * period and lesson that the insurance page names.
     */
    public static void jumpToPrivilegeWapNew(Context context, int mode, int classId, long classStudentId, int classTypeId,
                                             int periodId, int courseId) {
        Intent intent = new Intent(context, PayWebActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", pay.freelogin.NewWapLoginUrlUtil.getBaseUrl("muc") + "privilege?type=" + mode
                + "&classId=" + classId + "&classStudentId=" + classStudentId + "&classTypeId=" + classTypeId
                + "&periodId=" + periodId + "&courseId=" + courseId);
        context.startActivity(intent);
    }

    /** The class's service-guarantee agreement (url type "13") for the sku, on the insurance screen. */
    public static void jumpToUpInsurance(Context context, String classId, String orderId, String classStudentId, String skuId, int hasService) {
        WapLoginFree free = new WapLoginFree();
        free.setClassId(classId);
        free.setOrderId(orderId);
        free.setClass_studentId(classStudentId);
        free.setSkuId(skuId);
        Intent intent = new Intent(context, com.evdanix.cyleria.ui.home.InsuranceVideoActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", WapJumpUtils.getWapUrl("13", free) + "&hasService=" + hasService);
        intent.putExtra("urlType", "13");
        context.startActivity(intent);
    }

    /** The detail page of a class activity (the class server's activity page; path named after the list's activity/ calls). */
    public static String getActivityDetailUrl(int activityId) {
        return com.evdanix.tool_core.helper.ServerUrls.getKetangUrl() + "activity/detail?activityId=" + activityId
                + "&userId=" + app.account.UserInfoUtils.getUserId2();
    }

    private static void openMucPage(Context context, String urlType, String classStudentId) {
        WapLoginFree free = new WapLoginFree();
        free.setClass_studentId(classStudentId);
        openMucPage(context, urlType, free);
    }

    private static void openMucPage(Context context, String urlType, WapLoginFree free) {
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.putExtra("url", WapJumpUtils.getWapUrl(urlType, free));
        intent.putExtra("urlType", urlType);
        context.startActivity(intent);
    }
}
