// Stand-in for the class server's learning-report endpoints, which can't be had: a class's
// homework records (tiku/homework/list), a user's question-bank records by page
// (tiku/recordOfDoing), the user's place in the class's study ranking (classes/findUserPosition) and
// a class type's textbooks (classes/getOnlineBookList), answered from the records, study times and
// books that a test registers; none exist until then. Also a user's wrong questions and favourites of
// a class's homework by chapter (classes/getWrokCollect); an ended class's short info
// (classes/shortInfo), extension entrance (classes/findClassDelayEntrance) and famous-teacher talks
// (classes/classfamousDialogueList); the student's roll-call card (classes/student/free/info), saving
// it (classStudentDetail/updateStudentInfo-V3) and whether it is filled (classStudentDetail/getFill).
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
        StubServer.route(h, "classes/getWrokCollect", CourseEndpoints::wrongCollect);
        StubServer.route(h, "classes/shortInfo", CourseEndpoints::shortInfo);
        StubServer.route(h, "classes/findClassDelayEntrance", CourseEndpoints::delayEntrance);
        StubServer.route(h, "classes/classfamousDialogueList", CourseEndpoints::dialogues);
        StubServer.route(h, "classes/student/free/info", CourseEndpoints::rollCard);
        StubServer.route(h, "classStudentDetail/updateStudentInfo-V3", CourseEndpoints::saveRollCard);
        StubServer.route(h, "classStudentDetail/getFill", CourseEndpoints::rollFilled);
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

    /** "userId/classId/mold" (CT wrong questions, SC favourites) -> chapters (ClassChapterBeam's names) in order. */
    static Map<String, Map<Integer, Map<String, Object>>> wrongCollect() {
        return StubState.part("course.wrongCollect", ConcurrentHashMap::new);
    }

    /**
     * Adds a course (its homework paper) to the user's wrong questions ("CT") or favourites ("SC") of
     * the class, under its chapter; aiStatus 1 marks AI homework.
     */
    public static void addWrongCollect(long userId, long classId, String mold, int chapterId, String chapterName,
                                       String courseName, String testPaperId, int workNumber, int aiStatus) {
        Map<String, Object> chapter = wrongCollect().computeIfAbsent(userId + "/" + classId + "/" + mold,
                k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>())).computeIfAbsent(chapterId, k -> {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("chapterId", chapterId);
            c.put("chapterName", chapterName);
            c.put("courseList", new CopyOnWriteArrayList<Map<String, Object>>());
            return c;
        });
        Map<String, Object> course = new LinkedHashMap<>();
        course.put("courseName", courseName);
        course.put("testPaperId", testPaperId);
        course.put("workNumber", workNumber);
        course.put("aiStatus", aiStatus);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> courses = (List<Map<String, Object>>) chapter.get("courseList");
        courses.add(course);
    }

    /** classStudentId -> the class's short info (ClassShortInfo's names). */
    static Map<Integer, Map<String, Object>> shortInfos() {
        return StubState.part("course.shortInfo", ConcurrentHashMap::new);
    }

    /** classStudentId -> the user's extension application state (ExtensionEntranceBean's names). */
    static Map<Integer, Map<String, Object>> delays() {
        return StubState.part("course.delay", ConcurrentHashMap::new);
    }

    /** classId -> the class's famous-teacher talks (TeacherDialogueBean's names). */
    static Map<Long, List<Map<String, Object>>> dialogues() {
        return StubState.part("course.dialogues", ConcurrentHashMap::new);
    }

    /** Sets the short info of a class student's class (keys as ClassShortInfo names them). */
    public static void setShortInfo(int classStudentId, Map<String, Object> info) {
        shortInfos().put(classStudentId, new LinkedHashMap<>(info));
    }

    /** Opens the extension entrance for the class student, with the state of an application (0: none). */
    public static void setDelayEntrance(int classStudentId, int applyStatus, int applyResult) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("showEntrance", true);
        d.put("delayApplyStatus", applyStatus);
        d.put("delayApplyResult", applyResult);
        d.put("noticeStatus", false);
        delays().put(classStudentId, d);
    }

    /** Adds a famous-teacher talk of the class (keys as TeacherDialogueBean names them). */
    public static void addDialogue(long classId, Map<String, Object> talk) {
        dialogues().computeIfAbsent(classId, k -> new CopyOnWriteArrayList<>()).add(new LinkedHashMap<>(talk));
    }

    /** userId -> the student's roll-call card (RollCardInfoEntity's names: studentId, name, sid, level, levelId, recommendWork, fill). */
    static Map<Long, Map<String, Object>> rollCards() {
        return StubState.part("course.rollCards", ConcurrentHashMap::new);
    }

    /** Registers the user's student record (not filled in yet). */
    public static void addStudent(long userId, long studentId, String sid) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("studentId", studentId);
        card.put("name", "");
        card.put("sid", sid);
        card.put("level", "");
        card.put("levelId", 0);
        card.put("recommendWork", 0);
        card.put("fill", 0);
        rollCards().put(userId, card);
    }

    /** The user's roll-call card as saved last; null before any. */
    public static Map<String, Object> savedRollCard(long userId) {
        return rollCards().get(userId);
    }

    // ---- endpoints ----

    /** The user's student record; unknown user -> refused. */
    static Reply rollCard(Request r) {
        Map<String, Object> card = rollCards().get(r.lng("userId", -1));
        return card == null ? StubServer.model(1, "not a student", null) : StubServer.ok(new LinkedHashMap<>(card));
    }

    /** Saves the card (name, course basics, job recommendation) of the user's student record (id = studentId). */
    static Reply saveRollCard(Request r) {
        Map<String, Object> card = rollCards().get(r.lng("userId", -1));
        if (card == null || ((Number) card.get("studentId")).longValue() != r.lng("id", -2)) {
            return StubServer.model(1, "not this student", null);
        }
        if (r.str("name").trim().length() < 2) {
            return StubServer.model(1, "请填写姓名", null);
        }
        card.put("name", r.str("name").trim());
        card.put("level", r.str("level"));
        card.put("levelId", r.integer("levelId", 0));
        card.put("recommendWork", r.integer("recommendWork", 0));
        card.put("fill", 1);
        return StubServer.ok("");
    }

    /** Whether the student (id = studentId) has filled in the card. */
    static Reply rollFilled(Request r) {
        long studentId = r.lng("id", -1);
        for (Map<String, Object> card : rollCards().values()) {
            if (((Number) card.get("studentId")).longValue() == studentId) {
                return StubServer.ok(Map.of("fill", card.get("fill")));
            }
        }
        return StubServer.model(1, "not a student", null);
    }

    /** The short info of the class student's class; unknown -> refused. */
    static Reply shortInfo(Request r) {
        Map<String, Object> info = shortInfos().get(r.integer("classStudentId", -1));
        return info == null ? StubServer.model(1, "no such class student", null) : StubServer.ok(info);
    }

    /** The extension entrance of the class student's class: closed unless one was opened. */
    static Reply delayEntrance(Request r) {
        Map<String, Object> d = delays().get(r.integer("classStudentId", -1));
        if (d == null) {
            d = new LinkedHashMap<>();
            d.put("showEntrance", false);
            d.put("delayApplyStatus", 0);
            d.put("delayApplyResult", 0);
            d.put("noticeStatus", false);
        }
        return StubServer.ok(d);
    }

    /** The class's famous-teacher talks. */
    static Reply dialogues(Request r) {
        return StubServer.ok(new ArrayList<>(dialogues().getOrDefault(r.lng("classId", -1), List.of())));
    }

    /** The user's wrong questions or favourites ("mold" CT / SC) of the class, by chapter. */
    static Reply wrongCollect(Request r) {
        String mold = r.str("mold");
        if (!"CT".equals(mold) && !"SC".equals(mold)) {
            return StubServer.model(1, "unknown list", null);
        }
        Map<Integer, Map<String, Object>> chapters = wrongCollect().getOrDefault(
                r.lng("userId", -1) + "/" + r.lng("classId", -1) + "/" + mold, Map.of());
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (chapters) {
            for (Map<String, Object> chapter : chapters.values()) {
                out.add(new LinkedHashMap<>(chapter));
            }
        }
        return StubServer.ok(out);
    }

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
