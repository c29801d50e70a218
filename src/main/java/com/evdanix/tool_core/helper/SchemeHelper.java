/*
 * Opens app screens by building an implicit VIEW intent whose URI is "<package name>://<host>",
 * with the host chosen from a numeric route type. buildSchemeUri does the mapping.
 * buildSchemeIntent returns the intent for the caller to start, while startScheme builds the same
 * intent and starts it from the application context only when some activity resolves it. Optional
 * arguments travel as one Bundle under the extra key "scheme".
 */
package com.evdanix.tool_core.helper;

import com.evdanix.unique_id.ApplicationsHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mars.xlog.Log;

/**
 * @类描述：scheme跳转实现
 */

public class SchemeHelper {

    /**
     * 构建scheme路由地址
     */
    private static String buildSchemeUri(int routeType){
        StringBuffer uriStr = new StringBuffer();
        uriStr.append(ApplicationsHelper.context().getPackageName());
        uriStr.append("://");
        switch (routeType){
            case 61544:
                uriStr.append("past_course_list");
                break;
            case 61545:
                uriStr.append("past_course_home");
                break;
            case 61571:
                uriStr.append("begin_check");
                break;
            case 61572:
                uriStr.append("all_question");
                break;
            case 61573:
                uriStr.append("community_home");
                break;
            case 61592:
                uriStr.append("choosesku");
                break;
            case 61590:
                uriStr.append("videolist");
                break;
            case 61574:
                uriStr.append("add_offline_cache");
                break;
            case 61569:
                uriStr.append("open_pdf");
                break;
            case 61588:
                uriStr.append("tip_resume");
                break;
            case 61585:
                uriStr.append("wechatremind");
                break;
            case 61586:
                uriStr.append("recruit_web");
                break;
            case 61587:
                uriStr.append("recruit_history");
                break;
            case 61555:
                uriStr.append("free_course_home");
                break;
            case 61554:
                uriStr.append("sys_course_home");
                break;
            case 61560:
                uriStr.append("ai_admin");
                break;
            case 61577:
                uriStr.append("job_recommend");
                break;
            case 61589:
                uriStr.append("resume");
                break;
            case 61558:
                uriStr.append("paste_detail");
                break;
            case 61557:
                uriStr.append("my_reply");
                break;
            case 61591:
                uriStr.append("login");
                break;
            case 61575:
                uriStr.append("mock_order");
                break;
            case 61576:
                uriStr.append("mock_exam");
                break;
            case 61553:
                uriStr.append("open_course_detail");
                break;
            case 61561:
                uriStr.append("login_register");
                break;
            case 61552:
                uriStr.append("bao_xian");
                break;
            case 61556:
                uriStr.append("offline_home");
                break;
            case 61559:
                uriStr.append("recent_notice");
                break;
            case 61593:
                uriStr.append("main");
                break;
        }
        Log.i("LG", "scheme：" + uriStr.toString());
        return uriStr.toString();
    }

    /**
     * 构建跳转意图
     */
    public static Intent buildSchemeIntent(int routeType, Bundle args) {
        // There is no resolve check here, so the caller must handle the case where no activity
        // matches; Android's startActivity then throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildSchemeUri(routeType)));
        if (args != null) {
            // The whole Bundle is nested under "scheme", so receivers read it with
            // getBundleExtra("scheme") rather than as top-level extras.
            intent.putExtra("scheme", args);
        }
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
        // context such as the Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * scheme跳转路由方法
     */
    public static void startScheme(int routeType, Bundle args){
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(buildSchemeUri(routeType)));
        if (args != null) {
            intent.putExtra("scheme", args);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no installed activity handles the URI. Checking first
        // avoids ActivityNotFoundException and logs the URI instead.
        if(intent.resolveActivity(ApplicationsHelper.context().getPackageManager()) != null){
            ApplicationsHelper.context().startActivity(intent);
        }else{
            Log.e("SchemeHelper","scheme启动activity失败没找到对应的activity--"+intent.getData());
        }
    }

}
