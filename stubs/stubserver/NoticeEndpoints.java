// Stand-in for the app's web server, which can't be had: the important-notice validity check
// (notice/checkValid, called by com.evdanix.notice.utils.NoticeHelper). Notices reach the app by
// push, which can't be had either, so the server knows a notice only when a test publishes it
// (publish(id, endTimeMillis)); it answers which of the asked ids are published and not expired.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Request;

public final class NoticeEndpoints {

    private NoticeEndpoints() {
    }

    static void register() {
        StubServer.route(StubServer.CONFIG_KETANG_HOST, "notice/checkValid", NoticeEndpoints::checkValid);
    }

    /** Published notices: id -> end of validity (ms since the epoch). */
    @SuppressWarnings("unchecked")
    private static Map<Integer, Long> notices() {
        return (Map<Integer, Long>) StubState.root().computeIfAbsent("notices", k -> new ConcurrentHashMap<Integer, Long>());
    }

    /** Publishes (or republishes) a notice valid until endTimeMillis. */
    public static void publish(int id, long endTimeMillis) {
        notices().put(id, endTimeMillis);
    }

    /** ids: notice ids joined by ","; answers those published and not yet expired. */
    private static StubServer.Reply checkValid(Request r) {
        String ids = r.str("ids");
        if (ids == null || ids.trim().isEmpty()) {
            return StubServer.model(2, "ids missing", null);
        }
        long now = System.currentTimeMillis();
        List<Integer> valid = new ArrayList<>();
        for (String part : ids.split(",")) {
            int id;
            try {
                id = Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                return StubServer.model(2, "bad id " + part, null);
            }
            Long end = notices().get(id);
            if (end != null && end > now && !valid.contains(id)) {
                valid.add(id);
            }
        }
        return StubServer.ok(valid);
    }
}
