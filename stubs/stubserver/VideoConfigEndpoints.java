// Stand-in for the app's web server, which can't be had: the course player's settings
// (video.VideoHttp getCourseConfigs, `video/getCourseConfigs`): a sku's navigation of an app type
// (top tabs, bottom functions such as 106 download, side and extra entries, NavigatEntity's
// names), as a test sets them; a sku without settings is answered "no settings" (state 1), on
// which the player takes its own default functions.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class VideoConfigEndpoints {

    private VideoConfigEndpoints() {
    }

    static void register() {
        StubServer.route(VideoEndpoints.VIDEO_HOST, "video/getCourseConfigs", VideoConfigEndpoints::courseConfigs);
    }

    /** "appType/skuId" -> its entries in order */
    private static Map<String, List<Map<String, Object>>> configs() {
        return StubState.part("video.configs", ConcurrentHashMap::new);
    }

    /** Adds an entry to a sku's player settings: type 1 top tab, 2 bottom function, 3 side, 4 extra; content e.g. "106". */
    public static void addEntry(int appType, int skuId, int type, String title, String content, int orderNum) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("type", type);
        e.put("classify", 1);
        e.put("title", title);
        e.put("content", content);
        e.put("imageUrl", "");
        e.put("orderNum", orderNum);
        configs().computeIfAbsent(appType + "/" + skuId, k -> new ArrayList<>()).add(e);
    }

    static Reply courseConfigs(Request r) {
        List<Map<String, Object>> entries = configs().get(r.integer("appType", -1) + "/" + r.integer("skuId", -1));
        if (entries == null) {
            return StubServer.model(1, "", null);
        }
        return StubServer.ok(entries);
    }
}
