// Stand-in for the app's web server, which can't be had: the forum's topic endpoints that the forum
// home, topic detail, posting, replying and the user's own lists call on the forum host
// (app.forum.api.ForumHttpApi, ForumTopicHttpApi, TopicApi under HttpUrlUtils.baseUrl "duibaApp/"):
// a group's newest topics (topic/g-t-list) and questions (topic/g-ques-list), one topic
// (topic/g-t-d), a group's topic categories (cate/g-cates), publishing a topic (topic/publish) and a reply
// (reply/publish; the app sends a reply without pictures or voice to st-reply/publish, answered alike), collecting a topic
// (topic/collect, topic/cancel-collect), praising a topic (topic/praise, topic/cancel-praise), a user's topics (topic/m-ts), collected topics
// (topic/g-c-list, topic/c-ts; no shared topics are kept, so share/c-ts is empty), the replies to a user's topics (reply/f-m-replys)
// and a user's public profile (user/g-u: the account's name and picture, vip 1 with VIP of any sku, no points). Topics,
// replies, collections and praises live in StubState while the server runs; a test adds topics with addTopic.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class ForumTopicEndpoints {

    private static final String P = "duibaApp/";

    private ForumTopicEndpoints() {
    }

    static void register() {
        String h = ForumEndpoints.BANG_HOST;
        StubServer.route(h, P + "topic/g-t-list", ForumTopicEndpoints::groupTopics);
        StubServer.route(h, P + "topic/g-ques-list", ForumTopicEndpoints::groupQuestions);
        StubServer.route(h, P + "topic/g-t-d", ForumTopicEndpoints::detail);
        StubServer.route(h, P + "cate/g-cates", ForumTopicEndpoints::categories);
        StubServer.route(h, P + "topic/publish", ForumTopicEndpoints::publish);
        StubServer.route(h, P + "reply/publish", ForumTopicEndpoints::reply);
        StubServer.route(h, P + "st-reply/publish", ForumTopicEndpoints::reply);
        StubServer.route(h, P + "topic/collect", r -> collect(r, true));
        StubServer.route(h, P + "topic/cancel-collect", r -> collect(r, false));
        StubServer.route(h, P + "topic/praise", r -> praise(r, true));
        StubServer.route(h, P + "topic/cancel-praise", r -> praise(r, false));
        StubServer.route(h, P + "topic/m-ts", ForumTopicEndpoints::userTopics);
        StubServer.route(h, P + "topic/g-c-list", ForumTopicEndpoints::collected);
        StubServer.route(h, P + "topic/c-ts", ForumTopicEndpoints::collected);
        StubServer.route(h, P + "share/c-ts", r -> StubServer.ok(new ArrayList<>()));
        StubServer.route(h, P + "reply/f-m-replys", ForumTopicEndpoints::repliesToMe);
        StubServer.route(h, P + "user/g-u", ForumTopicEndpoints::profile);
    }

    static List<Map<String, Object>> topics() {
        return StubState.part("luntanTopics", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    static List<Map<String, Object>> replies() {
        return StubState.part("luntanReplies", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    static Map<Long, List<Map<String, Object>>> cates() {
        return StubState.part("luntanCates", ConcurrentHashMap::new);
    }

    /** Adds a topic category to a group; returns its id. */
    public static int addCategory(long groupId, String name) {
        Map<String, Object> c = new LinkedHashMap<>();
        int id = StubState.ids().incrementAndGet();
        c.put("id", id);
        c.put("cateName", name);
        c.put("type", 0);
        cates().computeIfAbsent(groupId, g -> Collections.synchronizedList(new ArrayList<>())).add(c);
        return id;
    }

    /** Marks a topic as collected by a user. */
    public static void collect(long userId, long topicId) {
        collections().computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet()).add(topicId);
    }

    static Map<Long, Set<Long>> collections() {
        return StubState.part("luntanCollections", ConcurrentHashMap::new);
    }

    /** The users who praise a topic. */
    public static Set<Long> praisesOf(long topicId) {
        return praises().getOrDefault(topicId, Collections.emptySet());
    }

    static Map<Long, Set<Long>> praises() {
        return StubState.part("luntanPraises", ConcurrentHashMap::new);
    }

    /** Adds a topic of a group (type 0 general, 1 question) written by a user; returns its id. */
    public static long addTopic(long groupId, int type, String title, String content, long authorId) {
        Map<String, Object> t = new LinkedHashMap<>();
        long id = StubState.ids().incrementAndGet();
        t.put("id", id);
        t.put("groupId", groupId);
        t.put("type", type);
        t.put("title", title);
        t.put("content", content);
        t.put("createTime", System.currentTimeMillis());
        t.put("authorId", authorId);
        topics().add(0, t);
        return id;
    }

    /** Adds a reply of a user to a topic; returns its id (-1: no such topic). */
    public static long addReply(long topicId, long userId, String content) {
        Map<String, Object> t = topic(topicId);
        if (t == null) {
            return -1;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        long id = StubState.ids().incrementAndGet();
        reply.put("id", id);
        reply.put("topicId", topicId);
        reply.put("replyUserId", userId);
        reply.put("replyUser", user(userId));
        reply.put("content", content);
        reply.put("forContent", t.get("title"));
        reply.put("groupId", t.get("groupId"));
        reply.put("replyTime", System.currentTimeMillis());
        reply.put("isRead", 0);
        replies().add(reply);
        return id;
    }

    /** The topics a user published, newest first (what the server keeps). */
    public static List<Map<String, Object>> topicsOf(long userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (topics()) {
            for (Map<String, Object> t : topics()) {
                if (num(t.get("authorId")) == userId) {
                    out.add(new LinkedHashMap<>(t));
                }
            }
        }
        return out;
    }

    /** The replies to a topic, oldest first. */
    public static List<Map<String, Object>> repliesOf(long topicId) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (replies()) {
            for (Map<String, Object> r : replies()) {
                if (num(r.get("topicId")) == topicId) {
                    out.add(new LinkedHashMap<>(r));
                }
            }
        }
        return out;
    }

    private static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : -1;
    }

    private static Map<String, Object> topic(long id) {
        synchronized (topics()) {
            for (Map<String, Object> t : topics()) {
                if (num(t.get("id")) == id) {
                    return t;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> user(long userId) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", userId);
        String name = userId > 0 ? StubState.userName((int) userId) : null;
        u.put("username", name == null ? "" : name);
        u.put("picUrl", "");
        return u;
    }

    /** A topic as the lists and the detail give it, seen by the asking user. */
    static Map<String, Object> view(Map<String, Object> t, long askingUserId) {
        Map<String, Object> v = new LinkedHashMap<>(t);
        long id = num(t.get("id"));
        v.put("replyNum", repliesOf(id).size());
        v.put("isCollect", collections().getOrDefault(askingUserId, Collections.emptySet()).contains(id) ? 1 : 0);
        v.put("serverTime", System.currentTimeMillis());
        v.put("user", user(num(t.get("authorId"))));
        return v;
    }

    /** Topics of the group (type -1: any) older than mid (0: from the newest), at most len (0 or less: 10). */
    private static List<Map<String, Object>> page(long groupId, int type, long mid, int len, long askingUserId) {
        List<Map<String, Object>> out = new ArrayList<>();
        len = len > 0 ? len : 10;
        synchronized (topics()) {
            for (Map<String, Object> t : topics()) {
                long id = num(t.get("id"));
                if (num(t.get("groupId")) != groupId || (type >= 0 && num(t.get("type")) != type)) {
                    continue;
                }
                if ((mid <= 0 || id < mid) && out.size() < len) {
                    out.add(view(t, askingUserId));
                }
            }
        }
        return out;
    }

    private static Reply groupTopics(Request r) {
        return StubServer.ok(page(r.lng("gid", -1), -1, r.lng("mid", 0), r.integer("len", 10), r.lng("lguid", 0)));
    }

    private static Reply groupQuestions(Request r) {
        return StubServer.ok(page(r.lng("gid", -1), 1, r.lng("mid", 0), r.integer("len", 10), r.lng("lguid", 0)));
    }

    /** One topic; addView 1 (or absent) counts a view. */
    private static Reply detail(Request r) {
        Map<String, Object> t = topic(r.lng("tid", -1));
        if (t == null) {
            return StubServer.model(2, "no such topic", null);
        }
        if (r.integer("addView", 1) == 1) {
            synchronized (topics()) {
                t.put("viewNum", num(t.get("viewNum")) < 0 ? 1 : num(t.get("viewNum")) + 1);
            }
        }
        return StubServer.ok(view(t, r.lng("uid", 0)));
    }

    private static Reply categories(Request r) {
        return StubServer.ok(new ArrayList<>(cates().getOrDefault(r.lng("gid", -1), Collections.emptyList())));
    }

    /** A signed-in user's new topic of a group in one of its categories; the id comes back as text. */
    private static Reply publish(Request r) {
        long uid = r.lng("uid", 0);
        String title = r.str("tl");
        String content = r.str("ct");
        if (uid <= 0) {
            return StubServer.model(2, "not signed in", null);
        }
        if ((content == null || content.trim().isEmpty()) && (title == null || title.trim().isEmpty())) {
            return StubServer.model(2, "empty topic", null);
        }
        long gid = r.lng("gid", -1);
        Map<String, Object> cate = null;
        for (Map<String, Object> c : cates().getOrDefault(gid, Collections.emptyList())) {
            if (num(c.get("id")) == r.lng("cid", -1)) {
                cate = c;
            }
        }
        if (cate == null) {
            return StubServer.model(2, "no such category", null);
        }
        long id = addTopic(gid, r.integer("t", 0), title == null ? "" : title, content == null ? "" : content, uid);
        Map<String, Object> t = topic(id);
        t.put("cateId", cate.get("id"));
        t.put("cateName", cate.get("cateName"));
        return StubServer.ok(String.valueOf(id));
    }

    /** A signed-in user's reply to a topic (frid: the reply answered, -1 or 0: the topic). */
    private static Reply reply(Request r) {
        long uid = r.lng("uid", 0);
        long tid = r.lng("tid", -1);
        String content = r.str("ct");
        if (uid <= 0) {
            return StubServer.model(2, "not signed in", null);
        }
        Map<String, Object> t = topic(tid);
        if (t == null) {
            return StubServer.model(2, "no such topic", null);
        }
        if (content == null || content.trim().isEmpty()) {
            return StubServer.model(2, "empty reply", null);
        }
        addReply(tid, uid, content);
        return StubServer.model(0, "success", null);
    }

    private static Reply collect(Request r, boolean on) {
        long uid = r.lng("uid", 0);
        long tid = r.lng("tid", -1);
        if (uid <= 0 || topic(tid) == null) {
            return StubServer.model(2, uid <= 0 ? "not signed in" : "no such topic", null);
        }
        if (on) {
            collect(uid, tid);
        } else {
            collections().getOrDefault(uid, Collections.emptySet()).remove(tid);
        }
        return StubServer.model(0, "success", null);
    }

    /** A signed-in user's praise of a topic, or its cancel; answers the topic's praise count (upNum). */
    private static Reply praise(Request r, boolean on) {
        long uid = r.lng("uid", 0);
        long tid = r.lng("tid", -1);
        if (uid <= 0 || topic(tid) == null) {
            return StubServer.model(2, uid <= 0 ? "not signed in" : "no such topic", null);
        }
        Set<Long> users = praises().computeIfAbsent(tid, k -> ConcurrentHashMap.newKeySet());
        if (on) {
            users.add(uid);
        } else {
            users.remove(uid);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("upNum", users.size());
        return StubServer.ok(out);
    }

    /** The topics a user (uid, else lguid) published, newest first. */
    private static Reply userTopics(Request r) {
        long who = r.lng("uid", r.lng("lguid", 0));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : topicsOf(who)) {
            out.add(view(t, r.lng("lguid", who)));
        }
        return StubServer.ok(out);
    }

    /** The topics a user (uid, else lguid) collected, newest first. */
    private static Reply collected(Request r) {
        long who = r.lng("uid", r.lng("lguid", 0));
        Set<Long> mine = collections().getOrDefault(who, Collections.emptySet());
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (topics()) {
            for (Map<String, Object> t : topics()) {
                if (mine.contains(num(t.get("id")))) {
                    out.add(view(t, who));
                }
            }
        }
        return StubServer.ok(out);
    }

    /** Replies others wrote to the topics of the user (uid), newest first, at most len. */
    private static Reply repliesToMe(Request r) {
        long uid = r.lng("uid", 0);
        int len = r.integer("len", 10);
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (replies()) {
            for (int i = replies().size() - 1; i >= 0 && out.size() < len; i--) {
                Map<String, Object> reply = replies().get(i);
                Map<String, Object> t = topic(num(reply.get("topicId")));
                if (t != null && num(t.get("authorId")) == uid && num(reply.get("replyUserId")) != uid) {
                    Map<String, Object> v = new LinkedHashMap<>(reply);
                    v.put("serverTime", System.currentTimeMillis());
                    out.add(v);
                }
            }
        }
        return StubServer.ok(out);
    }

    /** A user's public profile (uid); an unknown user is refused. */
    private static Reply profile(Request r) {
        Map<String, Object> a = StubState.accounts().get(r.integer("uid", 0));
        if (a == null) {
            return StubServer.model(2, "no such user", null);
        }
        Map<String, Object> u = user(r.lng("uid", 0));
        u.put("picUrl", a.get("picUrl"));
        u.put("personBkg", "");
        u.put("vip", ((Map<?, ?>) a.get("vipSkus")).isEmpty() ? 0 : 1);
        u.put("money", 0);
        return StubServer.ok(u);
    }
}
