// Stand-in for the app's web server, which can't be had: the question bank (ntiku, and the current
// bank's ntk) endpoints of the answer-a-paper and paper-report jobs (qbank.net.QbankBaseService fetchPaper titles/titles,
// submitPaper titles/submits, fetchReports reports/reports). Papers and their questions live in
// StubState while the server runs; a test puts them there with addPaper/addTitle. A user's paper
// keeps its answers: a save (examType 2) leaves it unfinished (status 2) and the next fetch of the
// paper resumes it; a submit grades each question against its right answers (status 100) and
// the report counts them; the 错题解析 fetch (modelType 3) gets the copy's titles not answered right.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class QbankEndpoints {

    /** The question bank host of the test environment (QbankRetrofit qbankBaseUrl). */
    static final String QBANK_HOST = "ntiku.test.example";
    /** The current question bank's host of the test environment (QbankRetrofit newqBankBaseUrl, getQbankService). */
    static final String NTK_HOST = "ntk.test.example";

    private QbankEndpoints() {
    }

    static void register() {
        StubServer.route(QBANK_HOST, "titles/titles", QbankEndpoints::paper);
        StubServer.route(QBANK_HOST, "titles/submits", QbankEndpoints::submit);
        StubServer.route(QBANK_HOST, "reports/reports", QbankEndpoints::report);
        StubServer.route(NTK_HOST, "titles/titles", QbankEndpoints::paper);
        StubServer.route(NTK_HOST, "titles/submits", QbankEndpoints::submit);
        StubServer.route(NTK_HOST, "reports/reports", QbankEndpoints::report);
        StubServer.route(QBANK_HOST, "recite/points", QbankEndpoints::recitePoints);
        StubServer.route(QBANK_HOST, "recite/collect/points", r -> marked(r, "collect"));
        StubServer.route(QBANK_HOST, "recite/remember/points", r -> marked(r, "remember"));
        StubServer.route(QBANK_HOST, "recite/collect/list", r -> markedEntries(r, "collect"));
        StubServer.route(QBANK_HOST, "recite/remember/list", r -> markedEntries(r, "remember"));
        StubServer.route(QBANK_HOST, "recite/collect", r -> mark(r, "collect"));
        StubServer.route(QBANK_HOST, "recite/remember", r -> mark(r, "remember"));
    }

    static Map<String, Map<String, Object>> papers() {
        return StubState.part("qbankPapers", ConcurrentHashMap::new);
    }

    /** the users' papers by userPaperId: paperId, status, useTime, answers (titleId -> answers), recordTime */
    static Map<String, Map<String, Object>> userPapers() {
        return StubState.part("qbankUserPapers", ConcurrentHashMap::new);
    }

    /** Adds a paper (numeric id as text) with a time limit in minutes. */
    public static void addPaper(String paperId, String name, int totalTime) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", Long.parseLong(paperId));
        p.put("name", name);
        p.put("totalTime", totalTime);
        p.put("titles", new ArrayList<Map<String, Object>>());
        papers().put(paperId, p);
    }

    /**
     * Adds a question to a paper: its type (typeModel 1 single choice, 2 multiple choice ...), text,
     * options (shown as A, B, C ...), right answers (option letters) and score. Returns its id.
     */
    @SuppressWarnings("unchecked")
    public static long addTitle(String paperId, String typeName, int typeModel, String des, List<String> options,
                                List<String> answers, double score) {
        List<Map<String, Object>> titles = (List<Map<String, Object>>) papers().get(paperId).get("titles");
        Map<String, Object> t = new LinkedHashMap<>();
        long id = StubState.ids().incrementAndGet();
        t.put("titleId", id);
        t.put("typeModel", typeModel);
        t.put("typeName", typeName);
        t.put("des", des);
        List<Map<String, Object>> opts = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("sortStr", String.valueOf((char) ('A' + i)));
            o.put("optionContent", options.get(i));
            opts.add(o);
        }
        t.put("options", opts);
        t.put("answers", new ArrayList<>(answers));
        t.put("score", score);
        titles.add(t);
        return id;
    }

    /**
     * A user's copy of a paper, handed in with these answers (titleId to option letters) through the
     * paper's source (the answer page's type); returns its userPaperId.
     */
    public static String addHandedInPaper(int userId, String paperId, int source, Map<Long, List<String>> answers) {
        Map<String, List<String>> saved = new ConcurrentHashMap<>();
        for (Map.Entry<Long, List<String>> e : answers.entrySet()) saved.put(String.valueOf(e.getKey()), new ArrayList<>(e.getValue()));
        Map<String, Object> up = new LinkedHashMap<>();
        up.put("paperId", paperId);
        up.put("userId", String.valueOf(userId));
        up.put("source", source);
        up.put("status", 100);
        up.put("useTime", 60L);
        up.put("answers", saved);
        up.put("recordTime", System.currentTimeMillis());
        String userPaperId = String.valueOf(StubState.ids().incrementAndGet());
        userPapers().put(userPaperId, up);
        return userPaperId;
    }

    /** the user's latest copy of this paper (the highest userPaperId), if any */
    static String lastCopy(String paperId, String userId) {
        String last = null;
        for (Map.Entry<String, Map<String, Object>> e : userPapers().entrySet()) {
            if (paperId.equals(e.getValue().get("paperId")) && userId.equals(e.getValue().get("userId"))
                    && (last == null || Long.parseLong(e.getKey()) > Long.parseLong(last))) last = e.getKey();
        }
        return last;
    }

    /** the user's unfinished paper of this id, if any */
    static String unfinished(String paperId, String userId) {
        for (Map.Entry<String, Map<String, Object>> e : userPapers().entrySet()) {
            Map<String, Object> up = e.getValue();
            if (paperId.equals(up.get("paperId")) && Integer.valueOf(2).equals(up.get("status"))
                    && userId.equals(up.getOrDefault("userId", userId))) return e.getKey();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Reply paper(Request r) {
        String paperId = r.str("id");
        // topic and fast training make their paper from the subject's titles, AI homework from its exam points' titles
        String made = userPapers().containsKey(paperId) ? null : QbankTrainingEndpoints.makePaper(r);
        if (made == null && !userPapers().containsKey(paperId)) made = QbankAiEndpoints.makePaper(r);
        if (made != null) paperId = made;
        // a user's copy (a record, a report) is opened by its userPaperId, a fresh paper by the paper's id
        String userPaperId = userPapers().containsKey(paperId) ? paperId : unfinished(paperId, r.str("userId"));
        if (userPaperId != null) paperId = (String) userPapers().get(userPaperId).get("paperId");
        Map<String, Object> p = papers().get(paperId);
        if (p == null) return StubServer.model(1, "试卷不存在", null);
        if (userPaperId == null) {
            userPaperId = String.valueOf(StubState.ids().incrementAndGet());
            Map<String, Object> up = new LinkedHashMap<>();
            up.put("paperId", paperId);
            up.put("userId", r.str("userId"));
            up.put("source", r.integer("type", 0));
            up.put("status", 2);
            up.put("useTime", 0L);
            up.put("answers", new ConcurrentHashMap<String, List<String>>());
            userPapers().put(userPaperId, up);
        }
        Map<String, Object> up = userPapers().get(userPaperId);
        Map<String, List<String>> saved = (Map<String, List<String>>) up.get("answers");
        List<Map<String, Object>> titles = (List<Map<String, Object>>) p.get("titles");
        Map<String, Map<String, Object>> types = new LinkedHashMap<>();
        Map<String, Double> typeScores = new LinkedHashMap<>();
        double total = 0;
        int wrongInCopy = 0;
        for (Map<String, Object> t : titles) {
            String typeName = (String) t.get("typeName");
            double score = (Double) t.get("score");
            typeScores.merge(typeName, score, Double::sum);
            total += score;
            List<String> mine = saved.get(String.valueOf(t.get("titleId")));
            if (!right(t, mine)) wrongInCopy++;
            // modelType 3 (错题解析): the copy's titles not answered right only
            if (r.integer("modelType", 2) == 3 && right(t, mine)) continue;
            Map<String, Object> type = types.computeIfAbsent(typeName, n -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("typeName", n);
                m.put("titles", new ArrayList<Map<String, Object>>());
                return m;
            });
            Map<String, Object> title = new LinkedHashMap<>(t);
            title.put("userAnswers", mine == null ? new ArrayList<String>() : mine);
            title.put("status", mine == null || mine.isEmpty() ? -1 : (right(t, mine) ? 1 : 0));
            title.put("userScore", -1);
            // the learner's record of the title: its time in this copy, how often done and done wrong in the handed-in copies
            String titleId = String.valueOf(t.get("titleId"));
            title.put("useTime", ((Map<String, Long>) up.getOrDefault("titleTimes", new ConcurrentHashMap<String, Long>())).getOrDefault(titleId, 0L));
            int done = 0;
            int wrong = 0;
            for (Map<String, Object> copy : userPapers().values()) {
                if (!Integer.valueOf(100).equals(copy.get("status")) || !String.valueOf(up.get("userId")).equals(String.valueOf(copy.get("userId")))) continue;
                List<String> given = ((Map<String, List<String>>) copy.get("answers")).get(titleId);
                if (given == null) continue;
                done++;
                if (!right(t, given)) wrong++;
            }
            title.put("doCount", done);
            title.put("errorCount", wrong);
            title.put("hadCollected", QbankNtkEndpoints.collected().getOrDefault(r.str("userId"), new HashSet<>())
                    .contains(((Number) t.get("titleId")).longValue()) ? 1 : 0);
            ((List<Map<String, Object>>) type.get("titles")).add(title);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", p.get("id"));
        out.put("name", p.get("name"));
        out.put("userPaperId", userPaperId);
        out.put("status", up.get("status"));
        out.put("modelType", r.integer("modelType", 2));
        out.put("totalCount", titles.size());
        out.put("errorCount", Integer.valueOf(100).equals(up.get("status")) ? wrongInCopy : 0);
        out.put("totalTime", p.get("totalTime"));
        out.put("useTime", up.get("useTime"));
        out.put("totalScore", total);
        List<Map<String, Object>> ts = new ArrayList<>();
        for (Map.Entry<String, Double> e : typeScores.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("typeName", e.getKey());
            m.put("score", e.getValue());
            ts.add(m);
        }
        out.put("typeScore", ts);
        // each title type's judging rule, as the answer page's type intro shows it
        for (Map<String, Object> type : types.values()) {
            String n = (String) type.get("typeName");
            type.put("tiJudge", "本题型共" + ((List<?>) type.get("titles")).size() + "题，共" + typeScores.get(n) + "分");
        }
        out.put("titleTypes", new ArrayList<>(types.values()));
        return StubServer.ok(out);
    }

    static Map<String, Object> titleOf(Map<String, Object> paper, String titleId) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> titles = (List<Map<String, Object>>) paper.get("titles");
        for (Map<String, Object> t : titles) {
            if (titleId.equals(String.valueOf(t.get("titleId")))) return t;
        }
        return null;
    }

    static boolean right(Map<String, Object> title, List<String> answers) {
        @SuppressWarnings("unchecked")
        List<String> wanted = (List<String>) title.get("answers");
        return answers != null && !answers.isEmpty() && new HashSet<>(wanted).equals(new HashSet<>(answers));
    }

    @SuppressWarnings("unchecked")
    static Reply submit(Request r) {
        Map<String, Object> body = StubServer.GSON.fromJson(r.body, new TypeToken<Map<String, Object>>() { }.getType());
        if (body == null) return StubServer.model(1, "参数错误", null);
        String userPaperId = String.valueOf(body.get("userPaperId"));
        Map<String, Object> up = userPapers().get(userPaperId);
        if (up == null) return StubServer.model(1, "试卷不存在", null);
        Map<String, Object> paper = papers().get((String) up.get("paperId"));
        Map<String, List<String>> saved = (Map<String, List<String>>) up.get("answers");
        Object titles = body.get("titles");
        if (titles instanceof List) {
            for (Object o : (List<Object>) titles) {
                Map<String, Object> t = (Map<String, Object>) o;
                String titleId = String.valueOf(((Number) t.get("titleId")).longValue());
                List<String> answers = new ArrayList<>();
                if (t.get("answers") instanceof List) {
                    for (Object a : (List<Object>) t.get("answers")) {
                        if (a != null && !String.valueOf(a).isEmpty()) answers.add(String.valueOf(a));
                    }
                }
                saved.put(titleId, answers);
                Number titleTime = (Number) t.get("useTime");
                ((Map<String, Long>) up.computeIfAbsent("titleTimes", k -> new ConcurrentHashMap<String, Long>()))
                        .put(titleId, titleTime == null ? 0L : titleTime.longValue());
            }
        }
        Number useTime = (Number) body.get("useTime");
        up.put("useTime", useTime == null ? 0L : useTime.longValue());
        Number examType = (Number) body.get("examType");
        boolean finished = examType == null || examType.intValue() != 2;
        up.put("status", finished ? 100 : 2);
        if (finished) up.put("recordTime", System.currentTimeMillis());
        List<Map<String, Object>> all = (List<Map<String, Object>>) paper.get("titles");
        int errors = 0;
        for (Map<String, Object> t : all) {
            if (!right(t, saved.get(String.valueOf(t.get("titleId"))))) errors++;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", paper.get("id"));
        out.put("name", paper.get("name"));
        out.put("userPaperId", userPaperId);
        out.put("status", up.get("status"));
        out.put("totalCount", all.size());
        out.put("errorCount", finished ? errors : 0);
        out.put("totalTime", paper.get("totalTime"));
        out.put("useTime", up.get("useTime"));
        return StubServer.ok(out);
    }

    /** the share (percent, one decimal) of a copy's titles answered right */
    @SuppressWarnings("unchecked")
    static double correct(Map<String, Object> up) {
        List<Map<String, Object>> all = (List<Map<String, Object>>) papers().get((String) up.get("paperId")).get("titles");
        int right = 0;
        for (Map<String, Object> t : all) if (right(t, ((Map<String, List<String>>) up.get("answers")).get(String.valueOf(t.get("titleId"))))) right++;
        return all.isEmpty() ? 0 : Math.round(right * 1000.0 / all.size()) / 10.0;
    }

    @SuppressWarnings("unchecked")
    static Reply report(Request r) {
        String userPaperId = r.str("userPaperId");
        Map<String, Object> up = userPapers().get(userPaperId);
        if (up == null || !Integer.valueOf(100).equals(up.get("status"))) return StubServer.model(1, "报告不存在", null);
        Map<String, Object> paper = papers().get((String) up.get("paperId"));
        Map<String, List<String>> saved = (Map<String, List<String>>) up.get("answers");
        List<Map<String, Object>> all = (List<Map<String, Object>>) paper.get("titles");
        int right = 0;
        double total = 0;
        Map<String, Map<String, Object>> sheet = new LinkedHashMap<>();
        for (Map<String, Object> t : all) {
            List<String> mine = saved.get(String.valueOf(t.get("titleId")));
            boolean ok = right(t, mine);
            double score = (Double) t.get("score");
            total += score;
            if (ok) right++;
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("titleId", t.get("titleId"));
            card.put("typeModel", t.get("typeModel"));
            card.put("typeName", t.get("typeName"));
            card.put("answers", t.get("answers"));
            card.put("userAnswers", mine == null ? new ArrayList<String>() : mine);
            card.put("status", mine == null || mine.isEmpty() ? -1 : (ok ? 1 : 0));
            ((List<Map<String, Object>>) sheet.computeIfAbsent((String) t.get("typeName"), n -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("typeName", n);
                m.put("sheets", new ArrayList<Map<String, Object>>());
                return m;
            }).get("sheets")).add(card);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", userPaperId);
        out.put("name", paper.get("name"));
        out.put("userPaperId", userPaperId);
        out.put("recordTime", up.get("recordTime"));
        out.put("correct", correct(up));
        // the best and the average of every learner's handed-in copies of this paper
        double max = 0;
        double sum = 0;
        int copies = 0;
        for (Map<String, Object> other : userPapers().values()) {
            if (!up.get("paperId").equals(other.get("paperId")) || !Integer.valueOf(100).equals(other.get("status"))) continue;
            double c = correct(other);
            max = Math.max(max, c);
            sum += c;
            copies++;
        }
        out.put("maxCorrect", max);
        out.put("avgCorrect", Math.round(sum * 10 / copies) / 10.0);
        out.put("score", total);
        out.put("count", all.size());
        out.put("rightCount", right);
        out.put("errorCount", all.size() - right);
        out.put("totleTime", up.get("useTime"));
        out.put("totleNum", 1);
        out.put("ranking", 1);
        out.put("answerSheetList", new ArrayList<>(sheet.values()));
        // each title type as an exam point: its titles and the share answered right
        List<Map<String, Object>> points = new ArrayList<>();
        for (Map<String, Object> group : sheet.values()) {
            List<Map<String, Object>> cards = (List<Map<String, Object>>) group.get("sheets");
            int rightInGroup = 0;
            for (Map<String, Object> card : cards) if (Integer.valueOf(1).equals(card.get("status"))) rightInGroup++;
            Map<String, Object> numbers = new LinkedHashMap<>();
            numbers.put("totleCount", cards.size());
            numbers.put("rightCount", rightInGroup);
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("pointName", group.get("typeName"));
            point.put("hasNumberMap", numbers);
            point.put("accuracRate", Math.round(rightInGroup * 1000.0 / cards.size()) / 10.0);
            points.add(point);
        }
        out.put("pointCount", points.size());
        out.put("pointLevel", 1);
        out.put("pointInfos", points);
        QbankAiEndpoints.addHomeworkParts(out, up, paper);
        return StubServer.ok(out);
    }

    // ---- recite (the old question bank's recite pages, qbank.net.ReciteApi) ----

    /** exam points to recite by id: name, entries (entryId, entryInfo, filInfo) */
    static Map<String, Map<String, Object>> recitePointMap() {
        return StubState.part("qbankRecitePoints", ConcurrentHashMap::new);
    }

    /** the entry ids each user marked, by "collect|remember:userId" */
    static Map<String, java.util.Set<Long>> reciteMarks() {
        return StubState.part("qbankReciteMarks", ConcurrentHashMap::new);
    }

    /** Adds an exam point to recite. */
    public static void addRecitePoint(long aiPointId, String name) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("name", name);
        p.put("entries", new java.util.concurrent.CopyOnWriteArrayList<Map<String, Object>>());
        recitePointMap().put(String.valueOf(aiPointId), p);
    }

    /** Adds an entry (text with blanks, the blanks' answers) to an exam point. Returns its id. */
    @SuppressWarnings("unchecked")
    public static long addReciteEntry(long aiPointId, String entryInfo, List<String> answers) {
        long id = StubState.ids().incrementAndGet();
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("entryId", id);
        e.put("examPointId", aiPointId);
        e.put("entryInfo", entryInfo);
        e.put("filInfo", new ArrayList<>(answers));
        ((List<Map<String, Object>>) recitePointMap().get(String.valueOf(aiPointId)).get("entries")).add(e);
        return id;
    }

    static java.util.Set<Long> marks(Request r, String kind) {
        return reciteMarks().computeIfAbsent(kind + ":" + r.str("userId"), k -> ConcurrentHashMap.newKeySet());
    }

    static List<String> pointIds(Request r) {
        List<String> ids = new ArrayList<>();
        for (String id : r.str("aiPointIds").split(",")) {
            if (recitePointMap().containsKey(id.trim())) ids.add(id.trim());
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> details(Request r, String pointId) {
        java.util.Set<Long> collected = marks(r, "collect");
        java.util.Set<Long> remembered = marks(r, "remember");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : (List<Map<String, Object>>) recitePointMap().get(pointId).get("entries")) {
            Map<String, Object> d = new LinkedHashMap<>(e);
            long id = (Long) e.get("entryId");
            d.put("whetherCollect", collected.contains(id) ? 1 : 0);
            d.put("whetherRember", remembered.contains(id) ? 1 : 0);
            out.add(d);
        }
        return out;
    }

    static Reply recitePoints(Request r) {
        int collectNum = 0;
        int rememberNum = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : pointIds(r)) {
            List<Map<String, Object>> details = details(r, id);
            int pointRemembered = 0;
            for (Map<String, Object> d : details) {
                collectNum += (Integer) d.get("whetherCollect");
                pointRemembered += (Integer) d.get("whetherRember");
            }
            rememberNum += pointRemembered;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("aiPointName", recitePointMap().get(id).get("name"));
            row.put("chidEntryNum", details.size());
            row.put("chidEntryRemberNum", pointRemembered);
            row.put("reciteDetailList", details);
            rows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("reciteCollectNum", collectNum);
        out.put("reciteRemberNum", rememberNum);
        out.put("reciteEntryList", rows);
        return StubServer.ok(out);
    }

    /** the exam points (of aiPointIds) that hold entries the user collected / remembered */
    static Reply marked(Request r, String kind) {
        String flag = "collect".equals(kind) ? "whetherCollect" : "whetherRember";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : pointIds(r)) {
            int n = 0;
            for (Map<String, Object> d : details(r, id)) n += (Integer) d.get(flag);
            if (n == 0) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("threePointId", Long.parseLong(id));
            row.put("threePointName", recitePointMap().get(id).get("name"));
            row.put("entryNum", n);
            rows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("reciteCollectList", rows);
        return StubServer.ok(out);
    }

    /** one exam point's entries that the user collected / remembered */
    static Reply markedEntries(Request r, String kind) {
        String pointId = r.str("aiPointId");
        if (!recitePointMap().containsKey(pointId)) return StubServer.model(1, "考点不存在", null);
        String flag = "collect".equals(kind) ? "whetherCollect" : "whetherRember";
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : details(r, pointId)) {
            if ((Integer) d.get(flag) == 1) list.add(d);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("reciteDetailList", list);
        return StubServer.ok(out);
    }

    /** type 1 marks the entry lemmaId (collected / remembered), type 0 takes the mark off */
    static Reply mark(Request r, String kind) {
        long entryId = r.lng("lemmaId", -1);
        if (entryId < 0) return StubServer.model(1, "参数错误", null);
        if (r.integer("type", 0) == 1) {
            marks(r, kind).add(entryId);
        } else {
            marks(r, kind).remove(entryId);
        }
        return StubServer.ok("");
    }
}
