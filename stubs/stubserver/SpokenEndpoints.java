// Stand-in for the app's web server, which can't be had: speaking practice on the English server
// (api.LearnApi: learn-app/card/get-cards, category/get-categorys, spoken/get-spokens,
// spoken/get-spoken-by-id, spoken/get-my-spokens, rank/spoken/get-rank, rank/spoken/top-10-one,
// spoken-test/get-spoken-test-result, spoken-test/praise) and the leaderboard page
// learn-app/rank/spoken/{spokenId} (a topic's learners by their best score), and sharing a recording
// (learn-app/share/s-t: a signed-in user's own recording, once; answers the link shared). A test adds a sku's topic cards, a card's
// categories and topics, and the scored recordings of users (addTest); each list, count, best
// recording and praise is worked out from them.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class SpokenEndpoints {

    private SpokenEndpoints() {
    }

    static void register() {
        String h = StubServer.ENGLISH_HOST;
        StubServer.route(h, "learn-app/card/get-cards", SpokenEndpoints::cards);
        StubServer.route(h, "learn-app/category/get-categorys", SpokenEndpoints::categories);
        StubServer.route(h, "learn-app/spoken/get-spokens", SpokenEndpoints::spokens);
        StubServer.route(h, "learn-app/spoken/get-spoken-by-id", SpokenEndpoints::spoken);
        StubServer.route(h, "learn-app/spoken/get-my-spokens", SpokenEndpoints::mySpokens);
        StubServer.route(h, "learn-app/rank/spoken/get-rank", SpokenEndpoints::best);
        StubServer.route(h, "learn-app/rank/spoken/top-10-one", SpokenEndpoints::best);
        StubServer.route(h, "learn-app/rank/spoken/*", SpokenEndpoints::rankPage);
        StubServer.route(h, "learn-app/share/s-t", SpokenEndpoints::share);
        StubServer.route(h, "learn-app/spoken-test/get-spoken-test-result", SpokenEndpoints::results);
        StubServer.route(h, "learn-app/spoken-test/praise", SpokenEndpoints::praise);
    }

    /** Adds a topic card (OralCardInfo fields id, name, logoImg) to a sku. */
    public static void addCard(int sku, Map<String, Object> card) {
        StubState.addTo("spoken-cards:" + sku, card);
    }

    /** Adds a category (id, name) to a card. */
    public static void addCategory(int cardId, int id, String name) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("cardId", cardId);
        c.put("name", name);
        StubState.addTo("spoken-cates:" + cardId, c);
    }

    /**
     * Adds a topic (OralDetailInfo fields: id, title, english, chinese, author, reference, themeImg,
     * audio, audioSecond) to a card and category.
     */
    public static void addSpoken(int cardId, int cateId, Map<String, Object> spoken) {
        Map<String, Object> s = new LinkedHashMap<>(spoken);
        s.put("cardId", cardId);
        s.put("cateId", cateId);
        StubState.addTo("spokens", s);
    }

    /** Records a user's scored recording of a topic (0-100); returns its id. */
    public static int addTest(int userId, long spokenId, int score, String audio, int audioSecond) {
        return addTest(userId, spokenId, score, audio, audioSecond, "{}");
    }

    /** The same, with the words' scores as the app keeps them, e.g. [{"library":40}]. */
    public static int addTest(int userId, long spokenId, int score, String audio, int audioSecond, String wrongWords) {
        Map<String, Object> spoken = spoken(spokenId);
        Map<String, Object> t = new LinkedHashMap<>();
        int id = StubState.ids().incrementAndGet();
        t.put("id", id);
        t.put("userId", userId);
        t.put("spokenId", spokenId);
        t.put("cardId", spoken == null ? 0 : spoken.get("cardId"));
        t.put("cateId", spoken == null ? 0 : spoken.get("cateId"));
        t.put("score", score);
        t.put("audio", audio);
        t.put("audioSecond", audioSecond);
        t.put("wrongWords", wrongWords);
        t.put("upNum", 1);
        t.put("createTime", System.currentTimeMillis());
        StubState.addTo("spoken-tests", t);
        return id;
    }

    private static Map<String, Object> spoken(long id) {
        for (Map<String, Object> s : StubState.feed("spokens")) {
            if (((Number) s.get("id")).longValue() == id) {
                return s;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> testsOf(long spokenId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : StubState.feed("spoken-tests")) {
            if (((Number) t.get("spokenId")).longValue() == spokenId) {
                out.add(t);
            }
        }
        return out;
    }

    private static Map<String, Object> user(int userId) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", userId);
        u.put("username", StubState.userName(userId));
        u.put("picUrl", "");
        return u;
    }

    private static Map<String, Object> bestOf(long spokenId) {
        Map<String, Object> best = null;
        for (Map<String, Object> t : testsOf(spokenId)) {
            if (best == null || ((Number) t.get("score")).intValue() > ((Number) best.get("score")).intValue()) {
                best = t;
            }
        }
        return best;
    }

    private static Reply cards(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> card : StubState.feed("spoken-cards:" + r.integer("skuId", 0))) {
            List<Integer> users = new ArrayList<>();
            for (Map<String, Object> t : StubState.feed("spoken-tests")) {
                Integer u = ((Number) t.get("userId")).intValue();
                if (((Number) t.get("cardId")).intValue() == ((Number) card.get("id")).intValue() && !users.contains(u)) {
                    users.add(u);
                }
            }
            Map<String, Object> c = new LinkedHashMap<>(card);
            c.put("joinNum", users.size());
            List<Map<String, Object>> shown = new ArrayList<>();
            for (int i = 0; i < users.size() && i < 4; i++) {
                shown.add(user(users.get(i)));
            }
            c.put("usersList", shown);
            out.add(c);
        }
        return StubServer.ok(out);
    }

    private static Reply categories(Request r) {
        return StubServer.ok(StubState.feed("spoken-cates:" + r.integer("cardId", 0)));
    }

    private static Map<String, Object> listItem(Map<String, Object> s, int userId) {
        Map<String, Object> item = new LinkedHashMap<>();
        long id = ((Number) s.get("id")).longValue();
        List<Map<String, Object>> tests = testsOf(id);
        boolean mine = false;
        for (Map<String, Object> t : tests) {
            mine |= ((Number) t.get("userId")).intValue() == userId;
        }
        item.put("id", id);
        item.put("title", s.get("title"));
        item.put("english", s.get("english"));
        item.put("themeImg", s.get("themeImg"));
        item.put("testNum", tests.size());
        item.put("hasLog", mine ? 1 : 0);
        Map<String, Object> best = bestOf(id);
        item.put("first", best == null ? null : user(((Number) best.get("userId")).intValue()));
        return item;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, Request r) {
        int size = Math.max(1, r.integer("pageSize", 10));
        int from = Math.max(0, r.integer("pageIndex", 1) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A card's topics, of one category when cateId is sent and not -1, a page at a time. */
    private static Reply spokens(Request r) {
        int cardId = r.integer("cardId", 0);
        int cateId = r.integer("cateId", -1);
        int userId = r.integer("userId", -1);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> s : StubState.feed("spokens")) {
            if (((Number) s.get("cardId")).intValue() == cardId && (cateId == -1 || ((Number) s.get("cateId")).intValue() == cateId)) {
                all.add(listItem(s, userId));
            }
        }
        return StubServer.ok(page(all, r));
    }

    private static Reply spoken(Request r) {
        Map<String, Object> s = spoken(r.lng("id", -1));
        return s == null ? StubServer.model(2, "no topic " + r.str("id"), null) : StubServer.ok(s);
    }

    /** The topics the user recorded, newest recording first. */
    private static Reply mySpokens(Request r) {
        int userId = r.integer("userId", -1);
        List<Map<String, Object>> tests = StubState.feed("spoken-tests");
        List<Map<String, Object>> all = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        for (int i = tests.size() - 1; i >= 0; i--) {
            Map<String, Object> t = tests.get(i);
            long spokenId = ((Number) t.get("spokenId")).longValue();
            Map<String, Object> s = spoken(spokenId);
            if (((Number) t.get("userId")).intValue() == userId && s != null && !seen.contains(spokenId)) {
                seen.add(spokenId);
                all.add(listItem(s, userId));
            }
        }
        return StubServer.ok(page(all, r));
    }

    /** The best recording of a topic, with its praise and whether the asking user praised it. */
    private static Reply best(Request r) {
        long spokenId = r.lng("spokenId", -1);
        int asking = r.integer("userId", r.integer("loginUserId", -1));
        Map<String, Object> best = bestOf(spokenId);
        if (best == null) {
            return StubServer.ok(null);
        }
        List<Map<String, Object>> praises = StubState.feed("spoken-praise:" + best.get("id"));
        boolean praised = false;
        for (Map<String, Object> p : praises) {
            praised |= ((Number) p.get("userId")).intValue() == asking;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        int userId = ((Number) best.get("userId")).intValue();
        out.put("userId", userId);
        out.put("scores", best.get("score"));
        out.put("rank", 1);
        out.put("praise", praises.size());
        out.put("hasPraise", praised ? 1 : 0);
        out.put("user", user(userId));
        out.put("testData", best);
        return StubServer.ok(out);
    }

    /** The leaderboard page of a topic: its learners by their best score, highest first. */
    private static Reply rankPage(Request r) {
        long spokenId = Long.parseLong(r.path.substring(r.path.lastIndexOf('/') + 1));
        Map<Integer, Integer> bestOfUser = new LinkedHashMap<>();
        for (Map<String, Object> t : testsOf(spokenId)) {
            bestOfUser.merge(((Number) t.get("userId")).intValue(), ((Number) t.get("score")).intValue(), Math::max);
        }
        StringBuilder html = new StringBuilder("<html><body><ol>");
        bestOfUser.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> html.append("<li>")
                .append(StubState.userName(e.getKey())).append(' ').append(e.getValue()).append("分</li>"));
        html.append("</ol></body></html>");
        return new Reply(200, "text/html;charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A signed-in user shares a recording of their own; the link shared is the topic's leaderboard page. A
     * recording shared before answers state 2 with the same link.
     */
    private static Reply share(Request r) {
        int userId = r.integer("userId", -1);
        long testId = r.lng("testId", -1);
        if (userId <= 0 || !StubState.isSignedIn(userId)) {
            return StubServer.model(1, "user " + r.str("userId") + " is not signed in", null);
        }
        for (Map<String, Object> t : StubState.feed("spoken-tests")) {
            if (((Number) t.get("id")).longValue() == testId && ((Number) t.get("userId")).intValue() == userId) {
                String link = "http://" + StubServer.ENGLISH_HOST + "/learn-app/rank/spoken/" + t.get("spokenId") + "?userId=" + userId;
                boolean shared = t.put("shared", true) != null;
                return shared ? StubServer.model(2, "shared already", link) : StubServer.ok(link);
            }
        }
        return StubServer.model(1, "no recording " + testId + " of user " + userId, null);
    }

    /** A user's recordings of a topic, newest first; none: no resInfo (the app syncs only a non-empty list). */
    private static Reply results(Request r) {
        long spokenId = r.lng("spokenId", -1);
        int userId = r.integer("userId", -1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : testsOf(spokenId)) {
            if (((Number) t.get("userId")).intValue() == userId) {
                out.add(0, t);
            }
        }
        return StubServer.ok(out.isEmpty() ? null : out);
    }

    /** A signed-in user praises a recording once; answers the recording's praise count. */
    private static Reply praise(Request r) {
        int userId = r.integer("upUserId", -1);
        long testId = r.lng("testId", -1);
        if (userId <= 0 || !StubState.isSignedIn(userId)) {
            return StubServer.model(2, "user " + r.str("upUserId") + " is not signed in", null);
        }
        synchronized (StubState.lock()) {
            String key = "spoken-praise:" + testId;
            for (Map<String, Object> p : StubState.feed(key)) {
                if (((Number) p.get("userId")).intValue() == userId) {
                    return StubServer.model(2, "praised already", StubState.feed(key).size());
                }
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("userId", userId);
            StubState.addTo(key, p);
            return StubServer.ok(StubState.feed(key).size());
        }
    }
}
