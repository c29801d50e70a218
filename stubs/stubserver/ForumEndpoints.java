// Stand-in for the app's web server, which can't be had: the forum (bang) endpoints that the
// community and forum screens call - the topic lists by type and label, of one paper
// (app.community.api.CommunityService getTopicList/getPaperTopicList), and the purchase state of a
// sku (app.forum.api.TopicApi.getBuyState), and a class's forum (its info, sub-forums, newest
// and pinned topics: CommunityService getClassBbs/getChildBbs/getHomePageTopics/getTopTopics). Topics live in StubState while the server runs; a
// test puts them there with addTopic. Payment can't be had: every sku stays unbought unless a
// test's own call to setBought says otherwise.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class ForumEndpoints {

    /** The forum host of the test environment (ServerUrls.getBangUrl, HttpUrlUtils test server). */
    static final String BANG_HOST = "bang.api.so.eduhub.example";

    private ForumEndpoints() {
    }

    static void register() {
        StubServer.route(BANG_HOST, "duibaApp/duiaBbs/bbsTopic/getTopicList", ForumEndpoints::topicList);
        StubServer.route(BANG_HOST, "duibaApp/duiaBbs/bbsTopic/getPaperTopicList", ForumEndpoints::paperTopicList);
        StubServer.route(BANG_HOST, "duibaApp/user/buy-state", ForumEndpoints::buyState);
        StubServer.route(BANG_HOST, "duibaApp/duiaBbs/classBbs/gt-cls-bbs", ForumEndpoints::classBbs);
        StubServer.route(BANG_HOST, "duibaApp/duiaBbs/classBbsChild/g-bbs-childs", ForumEndpoints::childBbs);
        StubServer.route(BANG_HOST, "duibaApp/duiaBbs/bbsTopic/getHomePageTopics", ForumEndpoints::bbsTopics);
        StubServer.route(BANG_HOST, "duibaApp/duiaBbs/bbsTopic/getTopTopics", ForumEndpoints::topTopics);
        StubServer.route(BANG_HOST, "duibaApp/duiaBbs/bbsTopic/searchTopicByViewNum", ForumEndpoints::topicsByViews);
        StubServer.route(BANG_HOST, "duibaApp/duiaBbs/bbsTopic/f-t-d", ForumEndpoints::topicDetail);
    }

    static List<Map<String, Object>> topics() {
        return StubState.part("forumTopics", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    static Map<Integer, Integer> purchases() {
        return StubState.part("skuPurchases", ConcurrentHashMap::new);
    }

    /** Adds a topic (newest first in the lists); paperId 0 = no paper. Returns its id. */
    public static long addTopic(long topicType, long labelId, long paperId, String title, String content) {
        Map<String, Object> t = new LinkedHashMap<>();
        long id = StubState.ids().incrementAndGet();
        t.put("id", id);
        t.put("title", title);
        t.put("type", topicType);
        t.put("labelId", labelId);
        t.put("paperId", paperId);
        t.put("source", "android");
        t.put("upNum", 0);
        t.put("collectNum", 0);
        t.put("isCollect", 0);
        t.put("isPraise", 0);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("content", content);
        body.put("imgContent", "");
        body.put("imgs", new ArrayList<String>());
        t.put("topicContent", body);
        t.put("createTime", System.currentTimeMillis());
        topics().add(0, t);
        return id;
    }

    static Map<Long, Map<String, Object>> classForums() {
        return StubState.part("classForums", ConcurrentHashMap::new);
    }

    /** The forum of a class, made on first use: open for 180 days from then. */
    static Map<String, Object> classForum(long classId) {
        return classForums().computeIfAbsent(classId, c -> {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", (long) StubState.ids().incrementAndGet());
            f.put("bbsName", "class " + c);
            f.put("icon", "");
            f.put("closeDate", System.currentTimeMillis() + 180L * 24 * 3600 * 1000);
            f.put("skuId", 0L);
            return f;
        });
    }

    /** Adds a topic to a class forum (top: pinned). Returns its id. */
    public static long addBbsTopic(long bbsId, String title, String content, boolean top) {
        long id = addTopic(0, 0, 0, title, content);
        synchronized (topics()) {
            for (Map<String, Object> t : topics()) {
                if (((Number) t.get("id")).longValue() == id) {
                    t.put("bbsId", bbsId);
                    t.put("top", top);
                }
            }
        }
        return id;
    }

    private static List<Map<String, Object>> topicsOfBbs(long bbsId) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (topics()) {
            for (Map<String, Object> t : topics()) {
                Object b = t.get("bbsId");
                if (b instanceof Number && ((Number) b).longValue() == bbsId) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    /** The class's forum with its question and article counts. */
    private static Reply classBbs(Request r) {
        long classId = r.lng("classId", -1);
        if (classId < 0) {
            return StubServer.model(2, "classId missing", null);
        }
        Map<String, Object> f = new LinkedHashMap<>(classForum(classId));
        int ques = 0;
        int articles = 0;
        for (Map<String, Object> t : topicsOfBbs(((Number) f.get("id")).longValue())) {
            if (((Number) t.get("type")).longValue() == 1) {
                ques++;
            } else {
                articles++;
            }
        }
        f.put("quesNum", ques);
        f.put("articleNum", articles);
        return StubServer.ok(f);
    }

    /** Sub-forums of a forum: none are kept, so the list is empty. */
    private static Reply childBbs(Request r) {
        return StubServer.ok(new ArrayList<>());
    }

    /** Topics of a forum, newest first, older than minTopicId (0: from the newest). */
    private static Reply bbsTopics(Request r) {
        long minTopicId = r.lng("minTopicId", 0);
        int pageSize = r.integer("pageSize", 10);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : topicsOfBbs(r.lng("bbsId", -1))) {
            long id = ((Number) t.get("id")).longValue();
            if ((minTopicId <= 0 || id < minTopicId) && out.size() < pageSize) {
                out.add(t);
            }
        }
        return StubServer.ok(out);
    }

    /** The pinned topics of a forum. */
    private static Reply topTopics(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : topicsOfBbs(r.lng("bbsId", -1))) {
            if (Boolean.TRUE.equals(t.get("top"))) {
                out.add(t);
            }
        }
        return StubServer.ok(out);
    }

    /** One page (pageIndex from 1) of a forum's topics, most viewed first. */
    private static Reply topicsByViews(Request r) {
        int pageIndex = r.integer("pageIndex", 1);
        int pageSize = r.integer("pageSize", 10);
        if (pageIndex < 1 || pageSize < 1) {
            return StubServer.model(2, "pageIndex and pageSize must be positive", null);
        }
        List<Map<String, Object>> all = topicsOfBbs(r.lng("bbsId", -1));
        all.sort((a, b) -> Long.compare(views(b), views(a)));
        int from = (pageIndex - 1) * pageSize;
        return StubServer.ok(from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
    }

    private static long views(Map<String, Object> t) {
        Object v = t.get("viewNum");
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    /** One topic by its id (tid); each read counts as a view. */
    private static Reply topicDetail(Request r) {
        long tid = r.lng("tid", -1);
        synchronized (topics()) {
            for (Map<String, Object> t : topics()) {
                if (((Number) t.get("id")).longValue() == tid) {
                    t.put("viewNum", views(t) + 1);
                    return StubServer.ok(new LinkedHashMap<>(t));
                }
            }
        }
        return StubServer.model(2, "no such topic", null);
    }

    /** The number of purchases of the sku that getBuyState reports (0 unless set here). */
    public static void setBought(int skuId, int count) {
        purchases().put(skuId, count);
    }

    private static Reply topicList(Request r) {
        return page(r, r.lng("topicType", 0), r.lng("labelId", 0), -1);
    }

    private static Reply paperTopicList(Request r) {
        long paperId = r.lng("paperId", 0);
        if (paperId <= 0) {
            return StubServer.model(2, "paperId missing", null);
        }
        return page(r, r.lng("topicType", 0), r.lng("labelId", 0), paperId);
    }

    /** One page (pageNum from 1) of the topics of that type; labelId 0 = any label, paperId -1 = any paper. */
    private static Reply page(Request r, long topicType, long labelId, long paperId) {
        int pageNum = r.integer("pageNum", 1);
        int pageSize = r.integer("pageSize", 10);
        if (pageNum < 1 || pageSize < 1) {
            return StubServer.model(2, "pageNum and pageSize must be positive", null);
        }
        List<Map<String, Object>> matching = new ArrayList<>();
        synchronized (topics()) {
            for (Map<String, Object> t : topics()) {
                if (((Number) t.get("type")).longValue() != topicType) {
                    continue;
                }
                if (labelId != 0 && ((Number) t.get("labelId")).longValue() != labelId) {
                    continue;
                }
                if (paperId >= 0 && ((Number) t.get("paperId")).longValue() != paperId) {
                    continue;
                }
                matching.add(t);
            }
        }
        int from = (pageNum - 1) * pageSize;
        List<Map<String, Object>> out = from >= matching.size()
                ? new ArrayList<>() : new ArrayList<>(matching.subList(from, Math.min(matching.size(), from + pageSize)));
        return StubServer.ok(out);
    }

    /** resInfo: the number of purchases of the sku as text ("0": not bought). */
    private static Reply buyState(Request r) {
        int skuId = r.integer("skuId", -1);
        if (skuId < 0) {
            return StubServer.model(2, "skuId missing", null);
        }
        return StubServer.ok(String.valueOf(purchases().getOrDefault(skuId, 0)));
    }
}
