// Stand-in for the class server's endpoints of the download screens, which can't be had:
// classes/getMyClassList (a user's classes) and classes/getClassChapterList (one class of the user
// with its chapters and lessons), on the ketang host (ClassChapterLoader), answered from the classes a
// test registers (addClass) and the accounts' classes (StubState.addClass); none exist until then.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class DownEndpoints {

    private DownEndpoints() {
    }

    static void register() {
        StubServer.route(ClassEndpoints.KETANG_API_HOST, "classes/getMyClassList", DownEndpoints::myClasses);
        StubServer.route(ClassEndpoints.KETANG_API_HOST, "classes/getClassChapterList", DownEndpoints::classChapters);
    }

    // ---- state ----

    /** classId -> the class as Classes names its fields, with its chapters under "showDTOs". */
    static Map<Integer, Map<String, Object>> classes() {
        return StubState.part("down.classes", ConcurrentHashMap::new);
    }

    /**
     * Adds (or replaces) a class: its fields as Classes names them (id and classesId are the class id)
     * and its chapters as ClassChapter names them (chapterId, chapterName, chapterOrder, classId,
     * cshowdtos: [{classScheduleCourseDTOs: [lessons as Lesson names them]}]).
     */
    public static void addClass(int classId, Map<String, Object> info, List<Map<String, Object>> chapters) {
        Map<String, Object> c = new ConcurrentHashMap<>(info);
        c.put("id", classId);
        c.put("classesId", classId);
        c.put("showDTOs", new ArrayList<>(chapters));
        classes().put(classId, c);
    }

    @SuppressWarnings("unchecked")
    static List<Integer> classIdsOf(int userId) {
        Map<String, Object> account = StubState.accounts().get(userId);
        if (account == null) {
            return null;
        }
        List<Integer> ids = (List<Integer>) account.get("classIds");
        synchronized (ids) {
            return new ArrayList<>(ids);
        }
    }

    // ---- endpoints ----

    /** The user's classes (without their chapters); a failure for an unknown user. */
    static Reply myClasses(Request r) {
        List<Integer> ids = classIdsOf(r.integer("userId", -1));
        if (ids == null) {
            return StubServer.model(1, "no such user", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : ids) {
            Map<String, Object> c = classes().get(id);
            if (c != null) {
                Map<String, Object> item = new LinkedHashMap<>(c);
                item.remove("showDTOs");
                list.add(item);
            }
        }
        return StubServer.ok(list);
    }

    /** The class with its chapters for a user who is in it; a failure otherwise. */
    static Reply classChapters(Request r) {
        List<Integer> ids = classIdsOf(r.integer("userId", -1));
        int classId = r.integer("classId", -1);
        Map<String, Object> c = classes().get(classId);
        if (ids == null || c == null || !ids.contains(classId)) {
            return StubServer.model(1, "not a student of this class", null);
        }
        Map<String, Object> myClass = new LinkedHashMap<>();
        myClass.put("classId", classId);
        myClass.put("id", classId);
        myClass.put("classStudentName", c.get("className"));
        myClass.put("sku", c.get("skuId"));
        myClass.put("isDrop", c.get("isDrop"));
        myClass.put("showDTOs", c.get("showDTOs"));
        return StubServer.ok(myClass);
    }
}
