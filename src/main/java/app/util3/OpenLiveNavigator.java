/*
 * Routes an OpenLive item by its state to one of three screens: a course detail activity, the
 * playback SDK or the live SDK. The two SDK paths fill an APPLivingVodBean from the item, the
 * logged-in user from UserInfoUtils and the session from SessionUtils. They then issue a fixed
 * sequence of setAction calls and pass the bean to APPLivingVodHelper. Context-dependent calls go
 * through AppContext, so its initialisation must succeed first.
 */
package app.util3;

import android.content.Intent;

import app.account.SessionUtils;
import app.account.UserInfoUtils;

import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.opencourse.info.OpenCourseDetailActivity;
import com.evdanix.openlive.bean.OpenLive;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

public final class OpenLiveNavigator {

    /**
     * The single shared instance; the private constructor stops anything else from creating one.
     */
    @NotNull
    public final static OpenLiveNavigator INSTANCE = new OpenLiveNavigator();

    private OpenLiveNavigator() {
    }

    public final void navigate(@NotNull OpenLive openLive) {

        // State 0 opens the detail page and 2 opens the playback. Every other value, such as 1,
        // opens the live room.
        switch (openLive.getStates()) {
            case 0:
                openCourseDetail(openLive);
                break;
            case 2:
                openLivingPlayback(openLive);
                break;
            default:
                openLivingVod(openLive);
        }
    }


    public final void openLivingVod(@NotNull OpenLive openLive) {

        APPLivingVodBean vodBean = new APPLivingVodBean();
        vodBean.isLogin = UserInfoUtils.isLogin2();
        vodBean.setAction(1);
        vodBean.classID = openLive.getId();

        // Operator company 2 takes the room id from getLiveId and sets action 32. Any other
        // company uses the cc live id and sets action 64.
        if (openLive.getOperatorCompany() == 2) {
            vodBean.setAction(32);
            vodBean.liveId = openLive.getLiveId();
        } else {
            vodBean.setAction(64);
            vodBean.liveId = openLive.getCcliveId();
        }

        // User fields, including password and student id, are filled only when logged in;
        // otherwise they keep the bean's defaults.
        if (UserInfoUtils.isLogin2()) {
            vodBean.picUrl = UserInfoUtils.getUserPic2();
            vodBean.username = UserInfoUtils.getUserName2();
            vodBean.userID = (int) UserInfoUtils.getUserId2();
            vodBean.userPassWord = UserInfoUtils.getPassword();
            vodBean.studentId = (int) UserInfoUtils.getStudentId2();
        }

        vodBean.title = openLive.getTitle();
        vodBean.skuID = (int) SessionUtils.getSkuId2(AppContext.getApplication());
        vodBean.skuName = SessionUtils.getSessionKey(AppContext.getApplication());

        // The VIP action is added only for logged-in VIP users. It comes before the subscription
        // action, which is issued every time as either 2048 or 1024.
        if (UserInfoUtils.isLogin2() && UserInfoUtils.isVip2()) {
            vodBean.setAction(512);
        }

        //预约
        if (LiveSubscribeHelper.isSubscribed()) {
            vodBean.setAction(2048);
        } else {
            vodBean.setAction(1024);
        }

        vodBean.id = openLive.getId();
        vodBean.courseId = openLive.getId();
        vodBean.teacherName = openLive.getTeacherName();
        vodBean.teacherId = openLive.getAuthorityUserId();
        vodBean.paperId = openLive.getPaperId();
        APPLivingVodHelper.jumpLivingSDK(vodBean);
    }

    public final void openCourseDetail(@NotNull OpenLive openLive) {

        // The item travels as Gson JSON in the open_course extra. NEW_TASK is required because the
        // activity is started from the Application context rather than from an Activity.
        Intent intent = new Intent(AppContext.getApplication(), OpenCourseDetailActivity.class);
        intent.putExtra("open_course", new Gson().toJson(openLive));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getApplication().startActivity(intent);
    }

    /**
     * Unlike openLivingVod, this passes the start and end times and the recorded-room ids. On
     * login it fills only the picture, name and user id.
     */
    public final void openLivingPlayback(@NotNull OpenLive model) {

        APPLivingVodBean vodBean = new APPLivingVodBean();
        vodBean.isLogin = UserInfoUtils.isLogin2();
        vodBean.setAction(4);
        vodBean.classID = model.getId();
        vodBean.id = model.getId();
        vodBean.startTime = model.getStartTime();
        vodBean.endTime = model.getEndTime();

        // For company 2 the recorded room id becomes the play value and the live id the chat id.
        // For other companies the cc live id plays, and the recorded room id and cc playback id go
        // into the cc fields.
        if (model.getOperatorCompany() == 2) {
            vodBean.setAction(32);
            vodBean.vodPlayUrl = model.getRecordRoomId();
            vodBean.vodPostChatID = model.getLiveId();
        } else {
            vodBean.setAction(64);
            vodBean.vodPlayUrl = model.getCcliveId();
            vodBean.vodccLiveId = model.getRecordRoomId();
            vodBean.vodccRecordId = model.getCcPlaybackId();
        }

        if (UserInfoUtils.isLogin2()) {
            vodBean.picUrl = UserInfoUtils.getUserPic2();
            vodBean.username = UserInfoUtils.getUserName2();
            vodBean.userID = (int) UserInfoUtils.getUserId2();
        }

        vodBean.id = model.getId();
        vodBean.courseId = model.getId();
        vodBean.teacherName = model.getTeacherName();
        vodBean.teacherId = model.getAuthorityUserId();
        vodBean.paperId = model.getPaperId();
        vodBean.skuID = (int) SessionUtils.getSkuId2(AppContext.getApplication());
        vodBean.skuName = SessionUtils.getSessionKey(AppContext.getApplication());

        // Uses the login flag captured at the start instead of asking UserInfoUtils again.
        if (vodBean.isLogin && UserInfoUtils.isVip2()) {
            vodBean.setAction(512);
        }

        //预约
        if (LiveSubscribeHelper.isSubscribed()) {
            vodBean.setAction(2048);
        } else {
            vodBean.setAction(1024);
        }

        APPLivingVodHelper.jumpLivingHuiFang(vodBean);
    }
}
