// Stand-in for the app's web server, which can't be had: the current question bank's host (ntk,
// qbank.net.QbankBaseService through QbankRetrofit.getQbankService) beside the paper, hand-in and
// report routes of QbankEndpoints: its start-up call (init), a sku's subjects (subject/list, the
// subjects of QbankHomeEndpoints), a user's answering records (records/didList: the copies of
// QbankEndpoints' papers the user opened, newest first, with the titles answered wrong), the wrong
// and collected titles (titles/do_titles, setType wrong: the titles the user answered wrong in
// handed-in copies; collect: the titles the user collected with titles/collect; each with how often
// the user did it and did it wrong), their exam points
// (papers/points: none are kept, so none are listed) and the papers of a special (papers/specials,
// as a test groups them) with the item configs of the special pages that list them; a subject's
// chapters with their papers (papers/chapters), its papers by type (papers/list, papers/cities: 3
// past real papers, 5 predicted; no areas are kept), its home modules (subject/modelinfos) and the
// user's counts on it (subject/userinfo: titles answered in handed-in copies, share right). All from the
// papers a test adds and the copies the app opens and hands in while the server runs.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class QbankNtkEndpoints {

    private QbankNtkEndpoints() {
    }

    static void register() {
        String host = QbankEndpoints.NTK_HOST;
        StubServer.route(host, "init", r -> StubServer.ok(""));
        StubServer.route(host, "subject/list", QbankNtkEndpoints::subjects);
        StubServer.route(host, "records/didList", QbankNtkEndpoints::records);
        StubServer.route(host, "titles/do_titles", QbankNtkEndpoints::setTitles);
        StubServer.route(host, "titles/collect", QbankNtkEndpoints::collect);
        StubServer.route(host, "papers/points", r -> StubServer.ok(new ArrayList<>()));
        StubServer.route(host, "papers/specials", QbankNtkEndpoints::specialPapers);
        StubServer.route(host, "papers/chapters", QbankNtkEndpoints::chapters);
        StubServer.route(host, "papers/list", QbankNtkEndpoints::paperList);
        StubServer.route(host, "papers/cities", QbankNtkEndpoints::paperList);
        StubServer.route(host, "subject/modelinfos", QbankNtkEndpoints::models);
        StubServer.route(host, "subject/userinfo", QbankNtkEndpoints::userInfo);
    }

    /** the title ids each user collected, by userId */
    static Map<String, Set<Long>> collected() {
        return StubState.part("ntkCollected", ConcurrentHashMap::new);
    }

    /** papers of a special (papers/specials by specialId): special id to paper ids */
    static Map<String, List<String>> specials() {
        return StubState.part("ntkSpecials", ConcurrentHashMap::new);
    }

    /** Puts a paper of QbankEndpoints into a special's list (the special pages' question list). */
    public static void addSpecialPaper(int specialId, String paperId) {
        specials().computeIfAbsent(String.valueOf(specialId), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(paperId);
    }

    /**
     * A config of an English item (learn-app/en-item/get-item, served by WordsSyncEndpoints): type dxsp
     * (a guide video: confValue its video id) or tkzx (its question list: confValue "specialId=courseId").
     */
    public static void addItemConfig(int skuId, int itemId, String type, String confValue, String name) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("itemId", itemId);
        c.put("skuId", skuId);
        c.put("type", type);
        c.put("confValue", confValue);
        c.put("vedioName", name);
        WordsSyncEndpoints.specials().computeIfAbsent("item:" + itemId, k -> new ArrayList<>()).add(c);
    }

    /** chapters of a subject (papers/chapters by subId): id, name and paper ids, in the order added */
    static List<Map<String, Object>> chapterList() {
        return StubState.part("ntkChapters", java.util.concurrent.CopyOnWriteArrayList::new);
    }

    /** papers of a subject's list (papers/list by subId and type, e.g. 3 past real papers): "subId:type" to paper ids */
    static Map<String, List<String>> typedPapers() {
        return StubState.part("ntkTypedPapers", ConcurrentHashMap::new);
    }

    /** home modules of a sku's subject (subject/modelinfos): code, modelName, isDefault, isVip */
    static Map<String, List<Map<String, Object>>> modelList() {
        return StubState.part("ntkModels", ConcurrentHashMap::new);
    }

    /** A chapter of a subject with papers of QbankEndpoints (chapter practice). */
    public static void addChapter(long subId, long chapterId, String name, String... paperIds) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("subId", subId);
        c.put("id", chapterId);
        c.put("name", name);
        c.put("paperIds", java.util.Arrays.asList(paperIds));
        chapterList().add(c);
    }

    /** Puts a paper of QbankEndpoints into a subject's paper list of a type (3 past real papers). */
    public static void addListedPaper(long subId, int type, String paperId) {
        typedPapers().computeIfAbsent(subId + ":" + type, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(paperId);
    }

    /** A module of a sku's subject home (code 2 chapters, 3 past real papers, 5 predicted, 8 specials, 12 fast, 20 topic training). */
    public static void addModel(int skuId, long subId, int code, String name, boolean isDefault, boolean vip) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("modelName", name);
        m.put("isDefault", isDefault ? 1 : 0);
        m.put("isVip", vip ? 2 : 1);
        modelList().computeIfAbsent(skuId + ":" + subId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(m);
    }

    /** the modules of the sku's subject */
    static Reply models(Request r) {
        return StubServer.ok(modelList().getOrDefault(r.str("skuId") + ":" + r.str("subId"), new ArrayList<>()));
    }

    /** the titles the user answered in handed-in copies and the share of them answered right (percent) */
    @SuppressWarnings("unchecked")
    static Reply userInfo(Request r) {
        int done = 0;
        int wrong = 0;
        for (Map<String, Object> up : QbankEndpoints.userPapers().values()) {
            if (!r.str("userId").equals(up.get("userId")) || !Integer.valueOf(100).equals(up.get("status"))) continue;
            done += ((Map<String, List<String>>) up.get("answers")).size();
            for (Map<String, Object> t : wrongTitles(up)) if (Integer.valueOf(0).equals(t.get("status"))) wrong++;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("doTitleCount", done);
        out.put("accuracy", done == 0 ? 0 : Math.round((done - wrong) * 1000.0 / done) / 10.0);
        return StubServer.ok(out);
    }

    /** the subject's chapters (one chapter when chapterId is given), each with its papers as the user last did them */
    static Reply chapters(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : chapterList()) {
            if (!String.valueOf(c.get("subId")).equals(r.str("subId"))) continue;
            if (!r.str("chapterId").isEmpty() && !String.valueOf(c.get("id")).equals(r.str("chapterId"))) continue;
            List<Map<String, Object>> papers = new ArrayList<>();
            int doCount = 0;
            @SuppressWarnings("unchecked")
            List<String> ids = (List<String>) c.get("paperIds");
            for (String paperId : ids) {
                Map<String, Object> row = paperRow(paperId, r.str("userId"));
                if (row == null) continue;
                doCount += (Integer) row.get("doCount");
                papers.add(row);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", c.get("id"));
            row.put("name", c.get("name"));
            row.put("difficulty", 0);
            row.put("doCount", doCount);
            row.put("paperList", papers);
            rows.add(row);
        }
        return StubServer.ok(rows);
    }

    /** a page (pageNum from 1, pageSize) of the subject's papers of the type */
    static Reply paperList(Request r) {
        List<String> ids = typedPapers().getOrDefault(r.str("subId") + ":" + r.str("type"), new ArrayList<>());
        int size = Math.max(1, r.integer("pageSize", 20));
        int from = (Math.max(1, r.integer("pageNum", 1)) - 1) * size;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = from; i < Math.min(ids.size(), from + size); i++) {
            Map<String, Object> row = paperRow(ids.get(i), r.str("userId"));
            if (row != null) rows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("papers", rows);
        out.put("cities", new ArrayList<>());
        return StubServer.ok(out);
    }

    /** a paper with how many did it and the user's latest copy (state -1 when none, else its status and userPaperId) */
    static Map<String, Object> paperRow(String paperId, String userId) {
        Map<String, Object> paper = QbankEndpoints.papers().get(paperId);
        if (paper == null) return null;
        Set<Object> users = new java.util.HashSet<>();
        for (Map<String, Object> up : QbankEndpoints.userPapers().values()) {
            if (paperId.equals(up.get("paperId"))) users.add(up.get("userId"));
        }
        Map<String, Object> row = copyRow(paper, QbankEndpoints.lastCopy(paperId, userId));
        row.put("difficulty", 0);
        row.put("doCount", users.size());
        return row;
    }

    /** a paper's id, name and title count with the user's latest copy (last: state -1 when none, else its status and userPaperId) */
    private static Map<String, Object> copyRow(Map<String, Object> paper, String last) {
        @SuppressWarnings("unchecked")
        int total = ((List<Object>) paper.get("titles")).size();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", paper.get("id"));
        row.put("name", paper.get("name"));
        row.put("totalCount", total);
        row.put("lastDoStatus", last == null ? -1 : QbankEndpoints.userPapers().get(last).get("status"));
        row.put("lastDoUserPaperId", last == null ? "" : last);
        if (last != null && Integer.valueOf(100).equals(QbankEndpoints.userPapers().get(last).get("status"))) {
            int wrong = wrongTitles(QbankEndpoints.userPapers().get(last)).size();
            row.put("doTitleCount", total);
            row.put("lastAccuracy", total == 0 ? 0 : Math.round((total - wrong) * 1000.0 / total) / 10.0);
        }
        return row;
    }

    /** a special's papers, each with the asking user's latest copy (state -1 when none, else its status and userPaperId) */
    static Reply specialPapers(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String paperId : specials().getOrDefault(r.str("specialId"), new ArrayList<>())) {
            Map<String, Object> paper = QbankEndpoints.papers().get(paperId);
            if (paper == null) continue;
            rows.add(copyRow(paper, QbankEndpoints.lastCopy(paperId, r.str("userId"))));
        }
        return StubServer.ok(rows);
    }

    /** A title the user collected. */
    public static void addCollectedTitle(int userId, long titleId) {
        collected().computeIfAbsent(String.valueOf(userId), k -> ConcurrentHashMap.newKeySet()).add(titleId);
    }

    /** a sku's subjects (QbankHomeEndpoints.addSubject): id and name */
    static Reply subjects(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : QbankHomeEndpoints.subjectList()) {
            if (!String.valueOf(s.get("sku")).equals(r.str("skuId"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", s.get("subjectCode"));
            row.put("subName", s.get("subjectName"));
            rows.add(row);
        }
        return StubServer.ok(rows);
    }

    /** the titles of a user's copy that are not answered right (all when it is not handed in) */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> wrongTitles(Map<String, Object> up) {
        Map<String, Object> paper = QbankEndpoints.papers().get((String) up.get("paperId"));
        Map<String, List<String>> saved = (Map<String, List<String>>) up.get("answers");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : (List<Map<String, Object>>) paper.get("titles")) {
            List<String> mine = saved.get(String.valueOf(t.get("titleId")));
            if (QbankEndpoints.right(t, mine)) continue;
            Map<String, Object> title = new LinkedHashMap<>(t);
            title.put("userAnswers", mine == null ? new ArrayList<String>() : mine);
            title.put("status", mine == null || mine.isEmpty() ? -1 : 0);
            title.put("userScore", -1);
            title.put("paperId", paper.get("id"));
            out.add(title);
        }
        return out;
    }

    /** the user's copies, newest first, one page (pageIndex from 1, pageSize) */
    static Reply records(Request r) {
        String userId = r.str("userId");
        List<Map.Entry<String, Map<String, Object>>> mine = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : QbankEndpoints.userPapers().entrySet()) {
            if (userId.equals(e.getValue().get("userId"))) mine.add(e);
        }
        mine.sort((a, b) -> Long.compare(Long.parseLong(b.getKey()), Long.parseLong(a.getKey())));
        int size = Math.max(1, r.integer("pageSize", 20));
        int from = (Math.max(1, r.integer("pageIndex", 1)) - 1) * size;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = from; i < Math.min(mine.size(), from + size); i++) {
            Map<String, Object> up = mine.get(i).getValue();
            Map<String, Object> paper = QbankEndpoints.papers().get((String) up.get("paperId"));
            @SuppressWarnings("unchecked")
            int total = ((List<Object>) paper.get("titles")).size();
            boolean done = Integer.valueOf(100).equals(up.get("status"));
            Object time = up.get("recordTime");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("paperTypeName", done ? "已交卷" : "未完成");
            row.put("paperName", paper.get("name"));
            row.put("doTime", time == null ? "" : day.format(new Date((Long) time)));
            row.put("doStatus", up.get("status"));
            row.put("totalNums", total);
            row.put("errorNums", done ? wrongTitles(up).size() : 0);
            row.put("paperId", String.valueOf(paper.get("id")));
            row.put("paperSource", up.get("source"));
            row.put("userPaperId", mine.get(i).getKey());
            rows.add(row);
        }
        return StubServer.ok(rows);
    }

    /** setType wrong: the user's wrong titles of handed-in copies (latest answer of each title); collect: the collected titles */
    @SuppressWarnings("unchecked")
    static Reply setTitles(Request r) {
        String setType = r.str("setType");
        String userId = r.str("userId");
        Map<Object, Map<String, Object>> titles = new LinkedHashMap<>();
        Map<Object, Integer> done = new LinkedHashMap<>();
        Map<Object, Integer> wrong = new LinkedHashMap<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (Map<String, Object> up : QbankEndpoints.userPapers().values()) {
            if (!userId.equals(up.get("userId")) || !Integer.valueOf(100).equals(up.get("status"))) continue;
            for (Object id : ((Map<String, List<String>>) up.get("answers")).keySet()) done.merge(Long.parseLong((String) id), 1, Integer::sum);
            for (Map<String, Object> t : wrongTitles(up)) {
                Object id = ((Number) t.get("titleId")).longValue();
                wrong.merge(id, 1, Integer::sum);
                t.put("didTime", day.format(new Date((Long) up.get("recordTime"))));
                if (!"collect".equals(setType)) titles.put(id, t);
            }
        }
        if ("collect".equals(setType)) {
            Set<Long> ids = collected().getOrDefault(userId, ConcurrentHashMap.newKeySet());
            for (Map<String, Object> paper : QbankEndpoints.papers().values()) {
                for (Map<String, Object> t : (List<Map<String, Object>>) paper.get("titles")) {
                    if (ids.contains(((Number) t.get("titleId")).longValue())) titles.put(((Number) t.get("titleId")).longValue(), new LinkedHashMap<>(t));
                }
            }
        }
        // how often the user did each title in handed-in copies, and did it wrong
        for (Map.Entry<Object, Map<String, Object>> e : titles.entrySet()) {
            e.getValue().put("errorCount", wrong.getOrDefault(e.getKey(), 0));
            e.getValue().put("doCount", Math.max(done.getOrDefault(e.getKey(), 0), wrong.getOrDefault(e.getKey(), 0)));
        }
        List<Map<String, Object>> all = new ArrayList<>(titles.values());
        int size = Math.max(1, r.integer("pageSize", 20));
        int from = (Math.max(1, r.integer("pageNum", 1)) - 1) * size;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("titleCount", all.size());
        out.put("titles", from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size)));
        return StubServer.ok(out);
    }

    /** a signed-in user collects a title (type, its collected state now, 0) or gives it back (type 1) */
    @SuppressWarnings("unchecked")
    static Reply collect(Request r) {
        Map<String, Object> body = StubServer.GSON.fromJson(r.body, new TypeToken<Map<String, Object>>() { }.getType());
        Object title = body == null ? null : body.get("title");
        if (!(title instanceof Map) || !(((Map<String, Object>) title).get("titleId") instanceof Number)
                || r.str("userId").isEmpty() || "0".equals(r.str("userId"))) {
            return StubServer.model(1, "参数错误", null);
        }
        long titleId = ((Number) ((Map<String, Object>) title).get("titleId")).longValue();
        Set<Long> ids = collected().computeIfAbsent(r.str("userId"), k -> ConcurrentHashMap.newKeySet());
        if (r.integer("type", 0) == 1) ids.remove(titleId); else ids.add(titleId);
        return StubServer.ok("");
    }
}
