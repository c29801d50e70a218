// Stand-in for the app's web server, which can't be had: the placement test's result upload
// (com.evdanix.cet.http.PlacementApi, sent by the report pages' ReportPresenter):
// placement/submitPlacement keeps each signed-in user's results (answer: how many are kept);
// tests read them back with results(userId).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class PlacementEndpoints {

    private static final Map<Integer, List<Map<String, Object>>> RESULTS = new ConcurrentHashMap<>();

    private static final String[] FIELDS = {"skuId", "appType", "userGrade", "year", "month", "day", "wordSum",
            "wordRight", "wordScore", "wordLevel", "listenSum", "listenRight", "readSum", "readRight", "passLevel",
            "submitDate"};

    private PlacementEndpoints() {
    }

    static void register() {
        StubServer.route(StubServer.USER_API_HOST, "placement/submitPlacement", PlacementEndpoints::submit);
    }

    /** The results kept for a user, oldest first (a copy). */
    public static List<Map<String, Object>> results(int userId) {
        List<Map<String, Object>> list = RESULTS.get(userId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static void reset() {
        RESULTS.clear();
    }

    private static Reply submit(Request r) {
        int userId = r.integer("userId", -1);
        if (userId <= 0 || !StubState.isSignedIn(userId)) {
            return StubServer.model(2, "user " + r.str("userId") + " is not signed in", null);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (String field : FIELDS) {
            result.put(field, r.str(field));
        }
        List<Map<String, Object>> list = RESULTS.computeIfAbsent(userId, k -> new ArrayList<>());
        synchronized (list) {
            list.add(result);
            return StubServer.ok(list.size());
        }
    }
}
