// Stand-in for the class server's lesson endpoint, which can't be had: classes/course/extraInfo
// (TormeVelApi.getCourseExtraInfo on the API host, CourseRecordPresenter's own request on the
// ketang host), answered from the lessons and class students that a test registers (addCourse,
// addClassStudent); none exist until then.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class ClassEndpoints {

    /** The test environment's ketang host (ServerUrls.getKetangApiUrl); stubs/hosts maps it. */
    public static final String KETANG_API_HOST = "ketang.api.test.eduhub.example";

    private ClassEndpoints() {
    }

    static void register() {
        StubServer.route(StubServer.USER_API_HOST, "classes/course/extraInfo", ClassEndpoints::extraInfo);
        StubServer.route(KETANG_API_HOST, "classes/course/extraInfo", ClassEndpoints::extraInfo);
    }

    // ---- state ----

    /** courseId -> lesson: classTypeId and the extra info fields (CourseExtraInfoBean's names). */
    static Map<Long, Map<String, Object>> courses() {
        return StubState.part("class.courses", ConcurrentHashMap::new);
    }

    /** classStudentId -> class student: classTypeId, serviceEnd (epoch ms; 0 = no end). */
    static Map<Integer, Map<String, Object>> students() {
        return StubState.part("class.students", ConcurrentHashMap::new);
    }

    /**
     * Adds (or replaces) a lesson of the class type with its extra info, keyed as CourseExtraInfoBean
     * names them (type, playType, playerType, videoId, liveRoomId, startTime, endTime, classDate,
     * scheduleChapterId, scheduleChapterName, scheduleLectureName, courseLectureId, classType,
     * teacherName, dataTransmissionDuration, extra, examPoints).
     */
    public static void addCourse(long courseId, int classTypeId, Map<String, Object> info) {
        Map<String, Object> course = new ConcurrentHashMap<>(info);
        course.put("classTypeId", classTypeId);
        courses().put(courseId, course);
    }

    /** Adds (or replaces) a student's place in a class type, served until serviceEnd (epoch ms; 0 = no end). */
    public static void addClassStudent(int classStudentId, int classTypeId, long serviceEnd) {
        Map<String, Object> student = new ConcurrentHashMap<>();
        student.put("classTypeId", classTypeId);
        student.put("serviceEnd", serviceEnd);
        students().put(classStudentId, student);
    }

    // ---- endpoint ----

    /**
     * The lesson's extra info for the class student: state -2 once the student's service period
     * has ended (the app's "out of service" answer), a failure for an unknown lesson or a student
     * who is not in the lesson's class type.
     */
    static Reply extraInfo(Request r) {
        long courseId = r.lng("courseId", -1);
        int classStudentId = r.integer("classStudentId", -1);
        int classTypeId = r.integer("classTypeId", -1);
        Map<String, Object> course = courses().get(courseId);
        if (course == null) {
            return StubServer.model(1, "no such lesson", null);
        }
        int courseClassType = (Integer) course.get("classTypeId");
        Map<String, Object> student = students().get(classStudentId);
        if (student == null || (Integer) student.get("classTypeId") != courseClassType || classTypeId != courseClassType) {
            return StubServer.model(1, "not a student of this class", null);
        }
        long serviceEnd = (Long) student.get("serviceEnd");
        if (serviceEnd > 0 && serviceEnd < System.currentTimeMillis()) {
            return StubServer.model(-2, "该内容所在班级已过服务期", null);
        }
        Map<String, Object> info = new LinkedHashMap<>(course);
        info.remove("classTypeId");
        return StubServer.ok(info);
    }
}
