// Stand-in for the class server's learning-report endpoints, which can't be had: a class's
// homework records (tiku/homework/list), a user's question-bank records by page
// (tiku/recordOfDoing), the user's place in the class's study ranking (classes/findUserPosition) and
// a class type's textbooks (classes/getOnlineBookList), answered from the records, study times and
// books that a test registers; none exist until then.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class CourseEndpoints {

    private CourseEndpoints() {
    }

    static void register() {
        String h = StubServer.USER_API_HOST;
        StubServer.route(h, "tiku/homework/list", CourseEndpoints::homework);
        StubServer.route(h, "tiku/recordOfDoing", CourseEndpoints::recordOfDoing);
        StubServer.route(h, "classes/findUserPosition", CourseEndpoints::position);
        StubServer.route(h, "classes/getOnlineBookList", CourseEndpoints::books);
    }

    // ---- state ----

    /** "userId/classId" -> the user's homework records of the class (ClassLearnHWorkBean's names; "ai" marks AI homework). */
    static Map<String, List<Map<String, Object>>> homework() {
        return StubState.part("course.homework", ConcurrentHashMap::new);
    }

    /** "userId/skuId" -> the user's question-bank records of the sku, newest first (ClassLearnTkuBean's names). */
    static Map<String, List<Map<String, Object>>> tkuRecords() {
        return StubState.part("course.tku", ConcurrentHashMap::new);
    }

    /** classId -> userId -> study time (hours) that ranks the class's students. */
    static Map<Long, Map<Long, Double>> studyTimes() {
        return StubState.part("course.studyTimes", ConcurrentHashMap::new);
    }

    /** classTypeId -> the class type's textbooks (TextBookEntity's names). */
    static Map<Long, List<Map<String, Object>>> textbooks() {
        return StubState.part("course.textbooks", ConcurrentHashMap::new);
    }

    /** Adds a textbook of the class type (keys as TextBookEntity names them: id, title, chiefEditor, coverUrl, fileUrl, packId ...). */
    public static void addTextbook(long classTypeId, Map<String, Object> book) {
        textbooks().computeIfAbsent(classTypeId, k -> new CopyOnWriteArrayList<>()).add(new LinkedHashMap<>(book));
    }

    /** Adds a homework record of the user in the class (keys as ClassLearnHWorkBean names them); ai: an AI homework. */
    public static void addHomework(long userId, long classId, boolean ai, Map<String, Object> record) {
        Map<String, Object> r = new LinkedHashMap<>(record);
        r.put("ai", ai);
        homework().computeIfAbsent(userId + "/" + classId, k -> new CopyOnWriteArrayList<>()).add(r);
    }

    /** Adds a question-bank record of the user in the sku (keys as ClassLearnTkuBean names them), after the older ones. */
    public static void addTkuRecord(long userId, int skuId, Map<String, Object> record) {
        tkuRecords().computeIfAbsent(userId + "/" + skuId, k -> new CopyOnWriteArrayList<>()).add(new LinkedHashMap<>(record));
    }

    /** Sets the user's study time (hours) in the class. */
    public static void setStudyTime(long classId, long userId, double hours) {
        studyTimes().computeIfAbsent(classId, k -> new ConcurrentHashMap<>()).put(userId, hours);
    }

    // ---- endpoints ----

    /** The user's homework of the class: list (regular) and ailist (AI homework). */
    static Reply homework(Request r) {
        List<Map<String, Object>> records = homework().getOrDefault(r.lng("userId", -1) + "/" + r.lng("classId", -1), List.of());
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> ailist = new ArrayList<>();
        for (Map<String, Object> record : records) {
            Map<String, Object> out = new LinkedHashMap<>(record);
            boolean ai = Boolean.TRUE.equals(out.remove("ai"));
            (ai ? ailist : list).add(out);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("list", list);
        res.put("ailist", ailist);
        return StubServer.ok(res);
    }

    /** Page pageIndex (from 1) of limit records of the user in the sku. */
    static Reply recordOfDoing(Request r) {
        int limit = r.integer("limit", 20);
        int page = r.integer("pageIndex", 1);
        if (limit <= 0 || page <= 0) {
            return StubServer.model(1, "bad page", null);
        }
        List<Map<String, Object>> all = tkuRecords().getOrDefault(r.lng("userId", -1) + "/" + r.integer("skuId", -1), List.of());
        int from = Math.min(all.size(), (page - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        return StubServer.ok(new ArrayList<>(all.subList(from, to)));
    }

    /**
     * Page (from 1, 20 a page) of the class type's textbooks; a class student registered in another
     * class type (ClassEndpoints.addClassStudent) is refused.
     */
    static Reply books(Request r) {
        long classTypeId = r.lng("classTypeId", -1);
        Map<String, Object> student = ClassEndpoints.students().get(r.integer("classStudentId", -1));
        if (student != null && ((Integer) student.get("classTypeId")).longValue() != classTypeId) {
            return StubServer.model(1, "not a student of this class", null);
        }
        int page = Math.max(1, r.integer("page", 1));
        List<Map<String, Object>> all = textbooks().getOrDefault(classTypeId, List.of());
        int from = Math.min(all.size(), (page - 1) * 20);
        return StubServer.ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + 20))));
    }

    /** The user's place (1 = most study time) among the class's students; 0 when the user has no study time there. */
    static Reply position(Request r) {
        Map<Long, Double> times = studyTimes().getOrDefault(r.lng("classId", -1), Map.of());
        Double mine = times.get(r.lng("userId", -1));
        if (mine == null) {
            return StubServer.ok(0L);
        }
        long ahead = times.values().stream().filter(t -> t > mine).count();
        return StubServer.ok(ahead + 1);
    }
}
