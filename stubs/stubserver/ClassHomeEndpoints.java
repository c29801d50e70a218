// Stand-in for the class server's class-home endpoints, which can't be had: the chapter list of a
// class (classes/getCurrentChapterList, TormeVelApi.getChapterList / getOtherChapterList) and the
// class's interview booking (classes/getClassInterviewAppoint, TormeVelApi.getClassInterView),
// answered from the chapters and bookings that a test registers (addChapter, setInterview); none
// exist until then.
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

    // ---- endpoints ----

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
