package model;

import java.util.List;

/**
 * Details of one open course as the open-course page shows them: the course itself (title, time,
 * state, bookings), its teacher, and the teacher's latest sessions (live or replay) below.
 */
public class OpenCourseInfo {

    private String title;
    private long startDate;
    private String startTime;
    private String endTime;
    /** 0 not started, 1 live, 2 ended. */
    private int states;
    /** 1 booked by this user, 0 not. */
    private int state;
    private int subscribeNum;
    private String teacherName;
    private String teacherImg;
    private String teacherInfo;
    private List<CourseSession> courseSessions;

    public String getTitle() {
        return title;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStates() {
        return states;
    }

    public int getState() {
        return state;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public List<CourseSession> getCourseSessions() {
        return courseSessions;
    }

    /** One of the latest sessions: what the page needs to play it. */
    public static class CourseSession {
        private int id;
        private String title;
        private String startTime;
        private String endTime;
        private String teacherName;
        /** 1 plays from recordRoomId, any other from the CC playback id. */
        private int operatorCompany;
        private String recordRoomId;
        private String ccPlaybackId;
        private String liveId;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getOperatorCompany() {
            return operatorCompany;
        }

        public String getRecordRoomId() {
            return recordRoomId;
        }

        public String getCcPlaybackId() {
            return ccPlaybackId;
        }

        public String getLiveId() {
            return liveId;
        }
    }
}
