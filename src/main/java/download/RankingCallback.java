package download;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import org.json.JSONObject;

import app.account.UserInfoUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Reports the watch progress of a class lesson's video that a page outside the chapter list opened
 * (the insurance page's replays), on the same polling endpoint as CoursePlayReporter.
 */
public class RankingCallback {

    /**
     * @param position where the player is
     * @param playTime how long was watched since the last report
     * @param itype    the player's report type
     * @param isBack   the report made as the player is left
     */
    public void post(int position, int playTime, int itype, CourseExtraInfoBean extraInfo, long courseId, int classId, boolean isBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", UserInfoUtils.getUserId2());
            json.put("studentId", UserInfoUtils.getStudentId2());
            json.put("classId", classId);
            json.put("courseId", courseId);
            if (extraInfo != null) {
                json.put("lectureId", extraInfo.getCourseLectureId());
                json.put("videoId", extraInfo.getVideoId());
                json.put("playType", extraInfo.getPlayType());
            }
            json.put("position", position);
            json.put("playTime", playTime);
            json.put("itype", itype);
            json.put("isBack", isBack);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            ServiceGenerator.getService(TormeVelApi.class).pollingVideo(body)
                    .compose(RxSchedulers.<String>compose())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccess(String s) {
                        }

                        @Override
                        protected void onException(BaseModel model) {
                        }
                    });
        } catch (Exception ignored) {
        }
    }
}
