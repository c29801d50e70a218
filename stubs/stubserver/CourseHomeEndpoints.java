// Stand-in for the class server's course-home and class-search endpoints, which can't be had: a
// student's services in a class and their states (classes/getStudentServiceAndStatus: the services
// to hide, as a test sets them; none hidden otherwise) and pinning a class to the top of the user's
// list (classes/saveTop: answers the user's pinned classStudentIds, in pinning order).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class CourseHomeEndpoints {

    private CourseHomeEndpoints() {
    }

    static void register() {
        String h = StubServer.USER_API_HOST;
        StubServer.route(h, "classes/getStudentServiceAndStatus", CourseHomeEndpoints::serviceAndStatus);
        StubServer.route(h, "classes/saveTop", CourseHomeEndpoints::saveTop);
    }

    /** classStudentId -> the aliases of the services hidden in that class. */
    static Map<Integer, List<String>> hidden() {
        return StubState.part("coursehome.hidden", ConcurrentHashMap::new);
    }

    /** userId -> the user's pinned classStudentIds, in pinning order. */
    static Map<Long, List<Integer>> pins() {
        return StubState.part("coursehome.pins", ConcurrentHashMap::new);
    }

    /** Hides the services of these aliases (AbsServiceNew.getAlias) in the class student's class. */
    public static void hideServices(int classStudentId, List<String> aliases) {
        hidden().put(classStudentId, new CopyOnWriteArrayList<>(aliases));
    }

    static Reply serviceAndStatus(Request r) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("hide", new ArrayList<>(hidden().getOrDefault(r.integer("classStudentId", -1), List.of())));
        return StubServer.ok(bean);
    }

    /** topStatus 1 pins the class (last in order), 0 unpins it. */
    static Reply saveTop(Request r) {
        long userId = r.lng("userId", -1);
        int classStudentId = r.integer("classStudentId", -1);
        List<Integer> mine = pins().computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
        mine.remove(Integer.valueOf(classStudentId));
        if ("1".equals(r.str("topStatus"))) {
            mine.add(classStudentId);
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("classStudentIdList", new ArrayList<>(mine));
        return StubServer.ok(entity);
    }
}
