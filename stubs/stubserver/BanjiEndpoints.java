// Stand-in for the class server's class-upgrade list, which can't be had: classes/getUpdateClasses
// on the ketang host (banji_sdk BanjiApi.getUpdateClasses), answered from the upgrades that a test
// registers for a class (addUpdateClass); none exist until then.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class BanjiEndpoints {

    private BanjiEndpoints() {
    }

    static void register() {
        StubServer.route(ClassEndpoints.KETANG_API_HOST, "classes/getUpdateClasses", BanjiEndpoints::updateClasses);
    }

    /** classId -> the classes it may be moved up to, in the order added. */
    static Map<Integer, List<Map<String, Object>>> upgrades() {
        return StubState.part("banji.upgrades", ConcurrentHashMap::new);
    }

    /** Adds a class that students of classId may move up to. */
    public static void addUpdateClass(int classId, int id, String title, String courseCode, double price) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("title", title);
        c.put("courseCode", courseCode);
        c.put("price", price);
        upgrades().computeIfAbsent(classId, k -> new ArrayList<>()).add(c);
    }

    /** The upgrades of the class, for a known user only (userId > 0); an unknown class has none. */
    static Reply updateClasses(Request r) {
        if (r.integer("userId", 0) <= 0) {
            return StubServer.model(1, "not signed in", null);
        }
        return StubServer.ok(upgrades().getOrDefault(r.integer("classId", -1), new ArrayList<>()));
    }
}
