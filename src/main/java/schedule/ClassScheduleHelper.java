package schedule;

import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.account.UserInfoUtils;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Tells the class schedule that the user studied a lesson of it (on the class api): the add-to-cache
 * screen reports a lesson whose courseware the user downloads for the first time. type 1: a lesson of
 * the base schedule (baseClassScheduleCourseId set), 2: one the class added. Nothing waits for the
 * answer.
 */
public final class ClassScheduleHelper {

    /** The schedule's study report; the path is named after the call. */
    interface ScheduleApi {
        @FormUrlEncoded
        @POST("classes/schedule/reportCourseStudy")
        Observable<BaseModel<String>> reportCourseStudy(@Field("userId") long userId,
                                                        @Field("baseScheduleUuid") String baseScheduleUuid,
                                                        @Field("courseUuid") String courseUuid,
                                                        @Field("classScheduleId") int classScheduleId,
                                                        @Field("type") int type);
    }

    private ClassScheduleHelper() {
    }

    public static void reportCourseStudy(String baseScheduleUuid, String courseUuid, int classScheduleId, int type) {
        ServiceGenerator.getCustomService(ServerUrls.getApiUrl(), ScheduleApi.class)
                .reportCourseStudy(UserInfoUtils.getUserId2(), baseScheduleUuid, courseUuid, classScheduleId, type)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                    }
                });
    }
}
