// Stand-in for the app's guide server, which can't be had: the original id of the WeChat mini
// program that the follow-WeChat guides open (GuideApi getOriginalId, `guideJumpCrm/getOriginalId`,
// BaseModelGuide's code/msg/data), as a test sets it; none set: code 1 and no data.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class GuideEndpoints {

    /** The test environment's guide host (HttpUrl.API_GUIDE_URL_ENV); stubs/hosts maps it. */
    public static final String GUIDE_HOST = "guide.api.test.learnhub.example";

    private GuideEndpoints() {
    }

    static void register() {
        StubServer.route(GUIDE_HOST, "guideJumpCrm/getOriginalId", GuideEndpoints::originalId);
    }

    private static Map<String, String> settings() {
        return StubState.part("guide.settings", ConcurrentHashMap::new);
    }

    /** Sets the mini program's original id that the server hands out. */
    public static void setOriginalId(String originalId) {
        settings().put("originalId", originalId);
    }

    static Reply originalId(Request r) {
        String id = settings().get("originalId");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", id == null ? 1 : 0);
        m.put("msg", id == null ? "no original id" : "success");
        m.put("data", id);
        return StubServer.json(m);
    }
}
