// Stand-in for the app's web server, which can't be had: the poster endpoints of the ad server
// (com.evdanix.posters.net.PosterApi, reached through PosterHelper) and its share-text endpoint,
// answered from the posters and share texts stored in StubState.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

final class PosterEndpoints {

    private PosterEndpoints() {
    }

    static void register() {
        String h = StubServer.ADVERT_HOST;
        StubServer.route(h, "app/ad/getStartupPage", PosterEndpoints::startupPage);
        StubServer.route(h, "app/ad/getNotice", PosterEndpoints::notices);
        StubServer.route(h, "app/ad/getByPosition", PosterEndpoints::byPosition);
        StubServer.route(h, "app/ad/noticeStatistics", r -> statistics(r, StubState.NOTICE, "posterId"));
        StubServer.route(h, "app/ad/adPositionStatistics", r -> statistics(r, StubState.POSITION, "posterId"));
        StubServer.route(h, "app/ad/startupPageStatistics", r -> statistics(r, StubState.STARTUP, "splashId"));
        StubServer.route(StubServer.SCHOOL_KETANG_HOST, "share/getShareContent", PosterEndpoints::shareContent);
    }

    /** The stored posters of a kind that this request's app, sku, area and VIP state may see, oldest first. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> matching(Request r, String kind, boolean byArea, boolean byPosition) {
        int appType = r.integer("appType", 0);
        int skuId = r.integer("skuId", 0);
        int vip = r.integer("vip", 1);
        String area = r.str("displayArea");
        int position = r.integer("position", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> all = StubState.posters();
        synchronized (all) {
            for (Map<String, Object> p : all) {
                Map<String, Object> bean = (Map<String, Object>) p.get("bean");
                int pApp = (Integer) p.get("appType");
                int pSku = (Integer) p.get("skuId");
                int scope = (Integer) p.get("vipScope");
                Object pArea = p.get("displayArea");
                if (!kind.equals(p.get("kind"))
                        || (pApp != 0 && pApp != appType)
                        || (pSku != 0 && pSku != skuId)
                        || (scope != 0 && scope != vip)
                        || (byArea && pArea != null && !pArea.equals(area))
                        || (byPosition && ((Number) bean.get("position")).intValue() != position)) {
                    continue;
                }
                out.add(new LinkedHashMap<>(bean));
            }
        }
        return out;
    }

    /** The newest start-up poster for this app and sku, or none (resInfo null). */
    private static Reply startupPage(Request r) {
        List<Map<String, Object>> found = matching(r, StubState.STARTUP, false, false);
        return StubServer.ok(found.isEmpty() ? null : found.get(found.size() - 1));
    }

    /** The notices of a display area, page count (from 1) of position notices each when both are positive, as the app sends them. */
    private static Reply notices(Request r) {
        List<Map<String, Object>> found = matching(r, StubState.NOTICE, true, false);
        int page = r.integer("count", 0);
        int size = r.integer("position", 0);
        if (page > 0 && size > 0) {
            int from = Math.min((page - 1) * size, found.size());
            found = new ArrayList<>(found.subList(from, Math.min(from + size, found.size())));
        }
        return StubServer.ok(found);
    }

    /** The posters of an ad position in a display area. */
    private static Reply byPosition(Request r) {
        return StubServer.ok(matching(r, StubState.POSITION, true, true));
    }

    /** Counts an action on a stored poster; the answer is the new count. */
    @SuppressWarnings("unchecked")
    private static Reply statistics(Request r, String kind, String idField) {
        int posterId = r.integer(idField, -1);
        int action = r.integer("actionType", 0);
        boolean known = false;
        synchronized (StubState.posters()) {
            for (Map<String, Object> p : StubState.posters()) {
                if (kind.equals(p.get("kind")) && ((Map<String, Object>) p.get("bean")).get("id").equals(posterId)) {
                    known = true;
                }
            }
        }
        if (!known) {
            return StubServer.model(1, "no " + kind + " poster " + posterId, null);
        }
        int n = StubState.posterStats().merge(kind + ":" + posterId + ":" + action, 1, Integer::sum);
        return StubServer.ok(String.valueOf(n));
    }

    private static Reply shareContent(Request r) {
        Map<String, Object> b = StubState.shares().get(r.integer("appType", 0) + ":" + r.integer("type", 0));
        if (b == null) {
            return StubServer.model(1, "no share text for appType " + r.str("appType") + " type " + r.str("type"), null);
        }
        return StubServer.ok(b);
    }
}
