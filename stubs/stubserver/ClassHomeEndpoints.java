// Stand-in for the class server's class-home endpoints, which can't be had: the chapter list of a
// class (classes/getCurrentChapterList, TormeVelApi.getChapterList / getOtherChapterList), the
// class's interview booking (classes/getClassInterviewAppoint, TormeVelApi.getClassInterView), the
// class activities (activity/getActivityList, activity/partakeActivity), the classes of a class
// type to sit in on (classes/getSitInOnClasses) and a user's class list, current or expired
// (classes/class/list), answered from what a test registers (addChapter, setInterview, addActivity,
// addSitInClass, addUserClass); none exist until then.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class ClassHomeEndpoints {

    private ClassHomeEndpoints() {
    }

    static void register() {
        for (String h : new String[]{StubServer.USER_API_HOST, ClassEndpoints.KETANG_API_HOST}) {
            StubServer.route(h, "classes/getCurrentChapterList", ClassHomeEndpoints::chapterList);
            StubServer.route(h, "classes/getClassInterviewAppoint", ClassHomeEndpoints::interview);
            StubServer.route(h, "activity/getActivityList", ClassHomeEndpoints::activityList);
            StubServer.route(h, "activity/partakeActivity", ClassHomeEndpoints::partakeActivity);
            StubServer.route(h, "classes/getSitInOnClasses", ClassHomeEndpoints::sitInClasses);
            StubServer.route(h, "classes/class/list", ClassHomeEndpoints::classList);
        }
    }

    // ---- state ----

    /** classId -> its chapters in order (ChapterBean's names: chapterId, chapterName, chapterIsBuy, courseList). */
    static Map<Integer, List<Map<String, Object>>> chapters() {
        return StubState.part("classhome.chapters", ConcurrentHashMap::new);
    }

    /** "classId/userId" -> interview booking (ClassInterViewBean's names; type 1 open, 2 booked). */
    static Map<String, Map<String, Object>> interviews() {
        return StubState.part("classhome.interviews", ConcurrentHashMap::new);
    }

    /**
     * Appends a chapter to the class, with its lessons (each keyed as CourseBean names them:
     * courseId, courseName, courseUUID, type, playType, courseDate, ...); the lessons get the
     * class and chapter ids and their order.
     */
    public static void addChapter(int classId, int chapterId, String chapterName, List<Map<String, Object>> courses) {
        List<Map<String, Object>> list = chapters().computeIfAbsent(classId, k -> new ArrayList<>());
        List<Map<String, Object>> lessons = new ArrayList<>();
        int order = 0;
        for (Map<String, Object> c : courses) {
            Map<String, Object> lesson = new LinkedHashMap<>(c);
            lesson.put("classId", classId);
            lesson.put("chapterId", chapterId);
            lesson.put("chapterName", chapterName);
            lesson.put("chapterOrder", list.size());
            lesson.put("classOrder", order++);
            lessons.add(lesson);
        }
        Map<String, Object> chapter = new LinkedHashMap<>();
        chapter.put("chapterId", chapterId);
        chapter.put("chapterName", chapterName);
        chapter.put("chapterIsBuy", true);
        chapter.put("courseList", lessons);
        list.add(chapter);
    }

    /** Sets the user's interview booking of the class: type 1 booking open, 2 booked. */
    public static void setInterview(int classId, long userId, int type) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("classId", String.valueOf(classId));
        bean.put("type", type);
        interviews().put(classId + "/" + userId, bean);
    }

    /** The class activities in order (ClassAction2's names: id, title, imageUrl, startTime, endTime, joinCount, status, showJsdz). */
    static List<Map<String, Object>> activities() {
        return StubState.part("classhome.activities", java.util.concurrent.CopyOnWriteArrayList::new);
    }

    /** classTypeId -> the classes of that type to sit in on, running ("classIn") and ended ("classEnd"). */
    static Map<Integer, Map<String, List<Map<String, Object>>>> sitInClasses() {
        return StubState.part("classhome.sitin", ConcurrentHashMap::new);
    }

    /** Adds a class activity running from startTime to endTime (ms); its status follows from the times when asked. */
    public static void addActivity(int id, String title, long startTime, long endTime, int joinCount) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", id);
        a.put("title", title);
        a.put("imageUrl", "");
        a.put("startTime", startTime);
        a.put("endTime", endTime);
        a.put("joinCount", joinCount);
        a.put("showJsdz", 0);
        activities().add(a);
    }

    /**
     * Adds a class of the class type that a student may sit in on (OtherClassBean's names: classId,
     * classScheduleId, classNo, baseScheduleUuid, username, classDate); ended ones go to "classEnd".
     */
    public static void addSitInClass(int classTypeId, int classId, String classNo, String teacher, boolean ended) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("classId", classId);
        c.put("classScheduleId", classId);
        c.put("classNo", classNo);
        c.put("baseScheduleUuid", "schedule-" + classId);
        c.put("username", teacher);
        c.put("classDate", "");
        sitInClasses().computeIfAbsent(classTypeId, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(ended ? "classEnd" : "classIn", k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(c);
    }

    /** userId -> the user's classes (ClassListBean's names), each marked expired or not ("expired"). */
    static Map<Long, List<Map<String, Object>>> userClasses() {
        return StubState.part("classhome.userclasses", ConcurrentHashMap::new);
    }

    /** Gives the user a system class (courseType 0) of the class type; expired ones are past classes. */
    public static void addUserClass(long userId, int classId, String classTypeTitle, String classNo, boolean expired) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("classId", classId);
        c.put("classTypeTitle", classTypeTitle);
        c.put("classNo", classNo);
        c.put("courseType", 0);
        c.put("expired", expired);
        userClasses().computeIfAbsent(userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(c);
    }

    // ---- endpoints ----

    /** The user's classes: the expired ones when isExpire is true, else the current ones. */
    static Reply classList(Request r) {
        boolean expired = "true".equals(r.str("isExpire"));
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> mine = userClasses().get(r.lng("userId", -1));
        if (mine != null) {
            for (Map<String, Object> c : mine) {
                if (Boolean.TRUE.equals(c.get("expired")) == expired) {
                    Map<String, Object> copy = new LinkedHashMap<>(c);
                    copy.remove("expired");
                    list.add(copy);
                }
            }
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("classList", list);
        return StubServer.ok(entity);
    }

    /** The class activities, each with its status now: 2 not started, 1 running, -1 ended. */
    static Reply activityList(Request r) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : activities()) {
            Map<String, Object> copy = new LinkedHashMap<>(a);
            long start = ((Number) a.get("startTime")).longValue();
            long end = ((Number) a.get("endTime")).longValue();
            copy.put("status", now < start ? 2 : now > end ? -1 : 1);
            list.add(copy);
        }
        return StubServer.ok(list);
    }

    /** Joins the activity: its join count goes up by one; an unknown activity is a failure. */
    static Reply partakeActivity(Request r) {
        int id = r.integer("activityId", -1);
        for (Map<String, Object> a : activities()) {
            if (((Number) a.get("id")).intValue() == id) {
                synchronized (a) {
                    a.put("joinCount", ((Number) a.get("joinCount")).intValue() + 1);
                }
                return StubServer.ok("");
            }
        }
        return StubServer.model(1, "no such activity", null);
    }

    /** The running and ended classes of the class type asked for, without the asking class itself. */
    static Reply sitInClasses(Request r) {
        int classTypeId = r.integer("classTypeId", -1);
        int classId = r.integer("classId", -1);
        Map<String, List<Map<String, Object>>> byState = sitInClasses().get(classTypeId);
        Map<String, Object> entity = new LinkedHashMap<>();
        for (String state : new String[]{"classIn", "classEnd"}) {
            List<Map<String, Object>> list = new ArrayList<>();
            if (byState != null && byState.get(state) != null) {
                for (Map<String, Object> c : byState.get(state)) {
                    if (((Number) c.get("classId")).intValue() != classId) {
                        list.add(c);
                    }
                }
            }
            entity.put(state, list);
        }
        return StubServer.ok(entity);
    }

    /**
     * The chapters of the class asked for (the audited class when auditClassId is given) with a
     * token naming the class student; a class without chapters is a failure.
     */
    static Reply chapterList(Request r) {
        int auditClassId = r.integer("auditClassId", 0);
        int classId = auditClassId != 0 ? auditClassId : r.integer("classId", -1);
        List<Map<String, Object>> list = chapters().get(classId);
        if (list == null || list.isEmpty()) {
            return StubServer.model(1, "no chapters for this class", null);
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("token", r.str("classStudentId") + "-" + r.str("studentId"));
        entity.put("chapterList", list);
        return StubServer.ok(entity);
    }

    /** The user's booking of the class; none yet answers success without one. */
    static Reply interview(Request r) {
        return StubServer.ok(interviews().get(r.integer("classId", -1) + "/" + r.lng("userId", -1)));
    }
}
