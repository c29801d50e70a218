package com.evdanix.cyleria.hepler;

import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.account.UserInfoUtils;

/**
 * Starts the live classes of the class module through the live SDK bridge. Face-to-face
 * (interview) lessons go to the small-class live SDK, which takes the lesson as JSON.
 */
public class LivingVodHelperProxy {

    public static void toMNChapterLiving(long classId, long courseId, CourseExtraInfoBean extraInfo) {
        Map<String, Object> live = new HashMap<>();
        live.put("classId", classId);
        live.put("courseId", courseId);
        live.put("userId", UserInfoUtils.getUserId2());
        live.put("studentId", UserInfoUtils.getStudentId2());
        if (extraInfo != null) {
            live.put("liveRoomId", extraInfo.getLiveRoomId());
            live.put("classDate", extraInfo.getClassDate());
            live.put("startTime", extraInfo.getStartTime());
            live.put("endTime", extraInfo.getEndTime());
            live.put("teacherName", extraInfo.getTeacherName());
            live.put("courseName", extraInfo.getScheduleLectureName());
            live.put("chapterName", extraInfo.getScheduleChapterName());
        }
        APPLivingVodHelper.jumpMNLivingSDK(new Gson().toJson(live));
    }
}
