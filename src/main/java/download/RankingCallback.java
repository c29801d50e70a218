package download;

import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;

import org.json.JSONObject;

import app.account.UserInfoUtils;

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
            }
            CoursePlayReporter.send(json, position, playTime, extraInfo, itype, isBack);
        } catch (Exception ignored) {
        }
    }
}
