// Stand-in for the class server's check-in share text, which can't be had: activity/card/doc
// (TormeVelApi.getPunchCardShareContent) on the API host, answered from the texts that a test sets
// for a streak length (setShareDoc); a streak with no text is refused.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class DakaEndpoints {

    private DakaEndpoints() {
    }

    static void register() {
        StubServer.route(StubServer.USER_API_HOST, "activity/card/doc", DakaEndpoints::shareDoc);
    }

    /** streak length in days -> the share picture's text. */
    static Map<Integer, String> docs() {
        return StubState.part("daka.docs", ConcurrentHashMap::new);
    }

    /** Sets the share text for a streak of dayNum days. */
    public static void setShareDoc(int dayNum, String doc) {
        docs().put(dayNum, doc);
    }

    static Reply shareDoc(Request r) {
        String doc = docs().get(r.integer("dayNum", -1));
        if (doc == null) {
            return StubServer.model(1, "no share text for this streak", null);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("shareImgDoc", doc);
        return StubServer.ok(content);
    }
}
