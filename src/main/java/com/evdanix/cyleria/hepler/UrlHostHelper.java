package com.evdanix.cyleria.hepler;

import android.content.Context;
import android.content.Intent;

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
