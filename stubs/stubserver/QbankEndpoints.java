// Stand-in for the app's web server, which can't be had: the question bank (ntiku) endpoints of the
// answer-a-paper and paper-report jobs (qbank.net.QbankBaseService fetchPaper titles/titles,
// submitPaper titles/submits, fetchReports reports/reports). Papers and their questions live in
// StubState while the server runs; a test puts them there with addPaper/addTitle. A user's paper
// keeps its answers: a save (examType 2) leaves it unfinished (status 2) and the next fetch of the
// paper resumes it; a submit grades each question against its right answers (status 100) and
// the report counts them.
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

    private QbankEndpoints() {
    }

    static void register() {
        StubServer.route(QBANK_HOST, "titles/titles", QbankEndpoints::paper);
        StubServer.route(QBANK_HOST, "titles/submits", QbankEndpoints::submit);
        StubServer.route(QBANK_HOST, "reports/reports", QbankEndpoints::report);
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

    /** the user's unfinished paper of this id, if any */
    static String unfinished(String paperId) {
        for (Map.Entry<String, Map<String, Object>> e : userPapers().entrySet()) {
            Map<String, Object> up = e.getValue();
            if (paperId.equals(up.get("paperId")) && Integer.valueOf(2).equals(up.get("status"))) return e.getKey();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Reply paper(Request r) {
        String paperId = r.str("id");
        Map<String, Object> p = papers().get(paperId);
        if (p == null) return StubServer.model(1, "试卷不存在", null);
        String userPaperId = unfinished(paperId);
        if (userPaperId == null) {
            userPaperId = String.valueOf(StubState.ids().incrementAndGet());
            Map<String, Object> up = new LinkedHashMap<>();
            up.put("paperId", paperId);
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
        for (Map<String, Object> t : titles) {
            String typeName = (String) t.get("typeName");
            Map<String, Object> type = types.computeIfAbsent(typeName, n -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("typeName", n);
                m.put("titles", new ArrayList<Map<String, Object>>());
                return m;
            });
            Map<String, Object> title = new LinkedHashMap<>(t);
            List<String> mine = saved.get(String.valueOf(t.get("titleId")));
            title.put("userAnswers", mine == null ? new ArrayList<String>() : mine);
            title.put("status", mine == null || mine.isEmpty() ? -1 : 1);
            ((List<Map<String, Object>>) type.get("titles")).add(title);
            double score = (Double) t.get("score");
            typeScores.merge(typeName, score, Double::sum);
            total += score;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", p.get("id"));
        out.put("name", p.get("name"));
        out.put("userPaperId", userPaperId);
        out.put("status", up.get("status"));
        out.put("modelType", r.integer("modelType", 2));
        out.put("totalCount", titles.size());
        out.put("errorCount", 0);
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
        out.put("correct", all.isEmpty() ? 0 : Math.round(right * 1000.0 / all.size()) / 10.0);
        out.put("score", total);
        out.put("count", all.size());
        out.put("rightCount", right);
        out.put("errorCount", all.size() - right);
        out.put("totleTime", up.get("useTime"));
        out.put("totleNum", 1);
        out.put("ranking", 1);
        out.put("answerSheetList", new ArrayList<>(sheet.values()));
        return StubServer.ok(out);
    }
}
