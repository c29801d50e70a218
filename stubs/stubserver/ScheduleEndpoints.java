// Stand-in for the class server's endpoints of the old class home and schedule, which can't be had:
// classes/getSobotInfo (a class's customer-service chat settings; no service until a test
// sets one) and classes/getStudyProgress (the teacher's share of the class's lessons held,
// from the lessons DownEndpoints keeps, and the student's and the class's average watch progress, from
// the progress a test records), on the ketang host.
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class ScheduleEndpoints {

    private ScheduleEndpoints() {
    }

    static void register() {
        StubServer.route(ClassEndpoints.KETANG_API_HOST, "classes/getSobotInfo", ScheduleEndpoints::sobotInfo);
        StubServer.route(ClassEndpoints.KETANG_API_HOST, "classes/getStudyProgress", ScheduleEndpoints::studyProgress);
    }

    /** classId -> its chat settings (as ClassService names them). */
    static Map<Integer, Map<String, Object>> services() {
        return StubState.part("schedule.services", ConcurrentHashMap::new);
    }

    /** classId -> (userId -> the student's watch progress in percent). */
    static Map<Integer, Map<Integer, Integer>> progress() {
        return StubState.part("schedule.progress", ConcurrentHashMap::new);
    }

    /** Opens the chat service of a class: its reception key (group when keyType != 0), robot and mode. */
    public static void setClassService(int classId, String serviceKey, int keyType, String robotId, int receptionMode) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("hasService", 1);
        s.put("serviceKey", serviceKey);
        s.put("keyType", keyType);
        s.put("robotId", robotId);
        s.put("receptionMode", receptionMode);
        services().put(classId, s);
    }

    /** Records a student's average watch progress (percent) in a class. */
    public static void setWatchProgress(int classId, int userId, int percent) {
        progress().computeIfAbsent(classId, k -> new ConcurrentHashMap<>()).put(userId, percent);
    }

    /** The class's chat settings (hasService 0 when none is open). */
    static Reply sobotInfo(Request r) {
        Map<String, Object> s = services().get(r.integer("classId", -1));
        if (s == null) {
            s = new LinkedHashMap<>();
            s.put("hasService", 0);
        }
        return StubServer.ok(s);
    }

    @SuppressWarnings("unchecked")
    static Reply studyProgress(Request r) {
        int userId = r.integer("userId", -1);
        int classId = r.integer("classId", -1);
        Map<String, Object> c = DownEndpoints.classes().get(classId);
        if (c == null || !isStudent(userId, classId)) {
            return StubServer.model(1, "not a student of this class", null);
        }
        int lessons = 0;
        int held = 0;
        for (Map<String, Object> chapter : (List<Map<String, Object>>) c.get("showDTOs")) {
            for (Map<String, Object> detail : (List<Map<String, Object>>) chapter.getOrDefault("cshowdtos", List.of())) {
                for (Map<String, Object> lesson : (List<Map<String, Object>>) detail.getOrDefault("classScheduleCourseDTOs", List.of())) {
                    lessons++;
                    if (((Number) lesson.getOrDefault("status", 0)).intValue() != 0) {
                        held++;
                    }
                }
            }
        }
        Map<Integer, Integer> watched = progress().getOrDefault(classId, Map.of());
        int sum = 0;
        for (int p : watched.values()) {
            sum += p;
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("teacherProgress", lessons == 0 ? 0 : held * 100 / lessons);
        report.put("myAvgProgress", watched.getOrDefault(userId, 0));
        report.put("classAvgProgress", watched.isEmpty() ? 0 : sum / watched.size());
        return StubServer.ok(report);
    }

    private static boolean isStudent(int userId, int classId) {
        List<Integer> ids = DownEndpoints.classIdsOf(userId);
        return ids != null && ids.contains(classId);
    }
}
