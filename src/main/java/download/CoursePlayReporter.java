package download;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends the watch progress of a class lesson video (landscape video or dream-class video) to the
 * video tracking endpoint (/track/v1/000000001/video) as the player reports it.
 */
public class CoursePlayReporter {

    /**
     * @param position where the player is (as the player counts it)
     * @param playTime how long was watched since the last report
     * @param itype    the player's report type (97 dream-class video)
     * @param isBack   the report made as the player is left
     */
    public void reportPlayProgress(int position, int playTime, CourseExtraInfoBean extraInfo, CourseBean course,
                                   LearnParamBean learnParam, int itype, boolean isBack) {
        try {
            JSONObject json = new JSONObject();
            if (learnParam != null) {
                json.put("userId", learnParam.getUserId());
                json.put("studentId", learnParam.getStudentId());
                json.put("skuId", learnParam.getSkuId());
                json.put("classStudentId", learnParam.getClassStudentId());
                json.put("classScheduleId", learnParam.getClassScheduleId());
            }
            json.put("classId", course.getClassId());
            json.put("courseId", course.getCourseId());
            json.put("lectureId", course.getLectureId());
            send(json, position, playTime, extraInfo, itype, isBack);
        } catch (Exception ignored) {
        }
    }

    /** Adds the player's part of a report to the lesson's part and sends it. */
    static void send(JSONObject json, int position, int playTime, CourseExtraInfoBean extraInfo, int itype, boolean isBack)
            throws JSONException {
        if (extraInfo != null) {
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
    }
}
