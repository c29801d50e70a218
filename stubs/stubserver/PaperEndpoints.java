// Stand-in for the app's web server, which can't be had: the old question bank's answer-page
// endpoints on its host (qbank.net.ReciteApi fetchPaper paper/titles, submitPaper paper/submit).
// Papers live in StubState under the key a source opens them by (e.g. the placement paper's
// primaryKey); a test puts them there with addPaper/addTitle. Each user (userId) has one open copy
// of a paper: a save (submitType 2) keeps its answers unfinished (state 2) and the next fetch
// resumes it; a hand-in grades each title against its right answers (titleState 1 right, 0 wrong,
// -1 unanswered) and finishes it (state 100); its report gives the share of right titles (%) and the
// time used, its statistics the groups with each title's answers and state. A paper that a test marks
// as a mock contest (markExamGame) reports more: the rank among the handed-in copies of it, when it
// was handed in, and each title group as an exam point with the share right in it, the weakest one
// as the point to practise.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class PaperEndpoints {

    private PaperEndpoints() {
    }

    static void register() {
        StubServer.route(QbankEndpoints.QBANK_HOST, "paper/titles", PaperEndpoints::paper);
        StubServer.route(QbankEndpoints.QBANK_HOST, "paper/submit", PaperEndpoints::submit);
        StubServer.route(QbankEndpoints.QBANK_HOST, "paper/report", r -> report(r, false));
        StubServer.route(QbankEndpoints.QBANK_HOST, "paper/report/ai", r -> report(r, true));
        StubServer.route(QbankEndpoints.QBANK_HOST, "paper/statistic", PaperEndpoints::statistic);
    }

    /** papers by key: paperId, paperName, time (min), groups (name -> titles) */
    static Map<String, Map<String, Object>> papers() {
        return StubState.part("qansPapers", ConcurrentHashMap::new);
    }

    /** the users' copies by userPaperId: key, userId, state, usedTime, answers (titleId -> answers) */
    static Map<String, Map<String, Object>> userPapers() {
        return StubState.part("qansUserPapers", ConcurrentHashMap::new);
    }

    /** Marks a paper as a mock contest (its report gives rank and exam points), of a full score. */
    public static void markExamGame(String key, double scoreMax) {
        papers().get(key).put("examGameScoreMax", scoreMax);
    }

    /** Adds a paper under the key a source opens it by, with a time limit in minutes (0 = none). */
    public static void addPaper(String key, String name, int minutes) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("paperId", String.valueOf(StubState.ids().incrementAndGet()));
        p.put("paperName", name);
        p.put("time", minutes);
        p.put("groups", new LinkedHashMap<String, List<Map<String, Object>>>());
        papers().put(key, p);
    }

    /**
     * Adds a choice title (template 1 single, 2 multiple) to a group of the paper: its text, options
     * (named A, B, C ...) and right option names. Returns its id.
     */
    @SuppressWarnings("unchecked")
    public static int addTitle(String key, String group, int template, String des, List<String> options,
                               List<String> rightAnswers) {
        Map<String, List<Map<String, Object>>> groups =
                (Map<String, List<Map<String, Object>>>) papers().get(key).get("groups");
        Map<String, Object> t = new LinkedHashMap<>();
        int id = StubState.ids().incrementAndGet();
        t.put("titleId", id);
        t.put("titleTemplate", template);
        t.put("titleTypeName", template == 2 ? "多选题" : "单选题");
        t.put("titleDes", des);
        List<Map<String, Object>> opts = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("optionName", String.valueOf((char) ('A' + i)));
            o.put("optionDes", options.get(i));
            opts.add(o);
        }
        t.put("options", opts);
        t.put("rightAnswers", answers(rightAnswers));
        groups.computeIfAbsent(group, g -> new ArrayList<>()).add(t);
        return id;
    }

    /** the state of a user's copy of a paper, or null if the user never opened it */
    public static Integer stateOf(String key, String userId) {
        for (Map<String, Object> up : userPapers().values()) {
            if (key.equals(up.get("key")) && userId.equals(up.get("userId"))) return (Integer) up.get("state");
        }
        return null;
    }

    static List<Map<String, Object>> answers(List<String> names) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String n : names) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("answer", n);
            list.add(a);
        }
        return list;
    }

    static Reply paper(Request r) {
        String key = r.str("primaryKey");
        // a report opens a user paper (its analysis) or its paper again (by paper id)
        if (key != null && userPapers().containsKey(key)) return StubServer.ok(view(key));
        for (Map.Entry<String, Map<String, Object>> e : papers().entrySet()) {
            if (e.getValue().get("paperId").equals(key)) key = e.getKey();
        }
        Map<String, Object> p = key == null ? null : papers().get(key);
        if (p == null) return StubServer.model(1007, "试卷已下架", null);
        String userId = String.valueOf(r.str("userId"));
        String userPaperId = null;
        for (Map.Entry<String, Map<String, Object>> e : userPapers().entrySet()) {
            Map<String, Object> up = e.getValue();
            if (key.equals(up.get("key")) && userId.equals(up.get("userId"))
                    && !Integer.valueOf(100).equals(up.get("state"))) userPaperId = e.getKey();
        }
        if (userPaperId == null) {
            userPaperId = String.valueOf(StubState.ids().incrementAndGet());
            Map<String, Object> up = new LinkedHashMap<>();
            up.put("key", key);
            up.put("userId", userId);
            up.put("paperSource", r.integer("paperSource", 0));
            up.put("state", 0);
            up.put("usedTime", 0);
            up.put("answers", new ConcurrentHashMap<String, List<String>>());
            userPapers().put(userPaperId, up);
        }
        return StubServer.ok(view(userPaperId));
    }

    /** the user's copy as the answer page reads a paper, with the answers given so far */
    @SuppressWarnings("unchecked")
    static Map<String, Object> view(String userPaperId) {
        Map<String, Object> up = userPapers().get(userPaperId);
        Map<String, Object> p = papers().get((String) up.get("key"));
        Map<String, List<String>> saved = (Map<String, List<String>>) up.get("answers");
        List<Map<String, Object>> groups = new ArrayList<>();
        int sum = 0;
        for (Map.Entry<String, List<Map<String, Object>>> g :
                ((Map<String, List<Map<String, Object>>>) p.get("groups")).entrySet()) {
            List<Map<String, Object>> titles = new ArrayList<>();
            for (Map<String, Object> t : g.getValue()) {
                Map<String, Object> title = new LinkedHashMap<>(t);
                List<String> mine = saved.get(String.valueOf(t.get("titleId")));
                title.put("paperType", up.get("paperSource"));
                title.put("belongPaperId", p.get("paperId"));
                title.put("userAnswers", answers(mine == null ? new ArrayList<>() : mine));
                title.put("titleState", mine == null || mine.isEmpty() ? -1 : right(t, mine) ? 1 : 0);
                titles.add(title);
                sum++;
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("titleGroupName", g.getKey());
            group.put("titles", titles);
            groups.add(group);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("paperId", p.get("paperId"));
        out.put("paperName", p.get("paperName"));
        out.put("paperType", up.get("paperSource"));
        out.put("paperState", up.get("state"));
        out.put("userPaperId", userPaperId);
        out.put("time", p.get("time"));
        out.put("usedTime", up.get("usedTime"));
        out.put("titleSum", sum);
        out.put("titleGroups", groups);
        return out;
    }

    @SuppressWarnings("unchecked")
    static boolean right(Map<String, Object> title, List<String> mine) {
        Set<String> wanted = new HashSet<>();
        for (Map<String, Object> a : (List<Map<String, Object>>) title.get("rightAnswers")) {
            wanted.add(String.valueOf(a.get("answer")));
        }
        return wanted.equals(new HashSet<>(mine));
    }

    @SuppressWarnings("unchecked")
    static Reply submit(Request r) {
        Map<String, Object> body = StubServer.GSON.fromJson(r.body, new TypeToken<Map<String, Object>>() { }.getType());
        if (body == null) return StubServer.model(1, "参数错误", null);
        Map<String, Object> up = userPapers().get(String.valueOf(body.get("userPaperId")));
        if (up == null) return StubServer.model(1007, "试卷已下架", null);
        if (Integer.valueOf(100).equals(up.get("state"))) return StubServer.model(1005, "试卷已提交", null);
        Map<String, List<String>> saved = (Map<String, List<String>>) up.get("answers");
        Object titles = body.get("answerTitles");
        if (titles instanceof List) {
            for (Object o : (List<Object>) titles) {
                Map<String, Object> t = (Map<String, Object>) o;
                List<String> mine = new ArrayList<>();
                if (t.get("userAnswers") instanceof List) {
                    for (Object a : (List<Object>) t.get("userAnswers")) {
                        Object v = a instanceof Map ? ((Map<String, Object>) a).get("answer") : null;
                        if (v != null && !String.valueOf(v).isEmpty()) mine.add(String.valueOf(v));
                    }
                }
                saved.put(String.valueOf(((Number) t.get("titleId")).intValue()), mine);
            }
        }
        Number usedTime = (Number) body.get("usedTime");
        up.put("usedTime", usedTime == null ? 0 : usedTime.intValue());
        Number type = (Number) body.get("submitType");
        up.put("state", type != null && type.intValue() == 2 ? 2 : 100);
        up.put("submitTime", System.currentTimeMillis());
        return StubServer.ok(view(String.valueOf(body.get("userPaperId"))));
    }

    /** the handed-in copy of a user paper, or null */
    static Map<String, Object> finished(Request r) {
        Map<String, Object> up = userPapers().get(String.valueOf(r.str("userPaperId")));
        return up != null && Integer.valueOf(100).equals(up.get("state")) ? up : null;
    }

    @SuppressWarnings("unchecked")
    static Reply report(Request r, boolean ai) {
        Map<String, Object> up = finished(r);
        if (up == null) return StubServer.model(1, "试卷未交", null);
        String userPaperId = r.str("userPaperId");
        Map<String, Object> paper = view(userPaperId);
        int right = 0;
        int total = 0;
        for (Map<String, Object> g : (List<Map<String, Object>>) paper.get("titleGroups")) {
            for (Map<String, Object> t : (List<Map<String, Object>>) g.get("titles")) {
                total++;
                if (Integer.valueOf(1).equals(t.get("titleState"))) right++;
            }
        }
        double rate = total == 0 ? 0 : Math.round(right * 1000.0 / total) / 10.0;
        Map<String, Object> out = new LinkedHashMap<>();
        if (ai) {
            out.put("scoreOrRate", rate);
            out.put("finishTime", up.get("usedTime"));
        } else {
            out.put("a", rate);
            out.put("b", up.get("usedTime"));
            out.put("m", userPaperId);
            out.put("r", paper.get("paperName"));
            out.put("s", paper.get("paperId"));
            Object scoreMax = papers().get((String) up.get("key")).get("examGameScoreMax");
            if (scoreMax != null) examGame(out, up, paper, rate, (Double) scoreMax);
        }
        return StubServer.ok(out);
    }

    static Reply statistic(Request r) {
        if (finished(r) == null) return StubServer.model(1, "试卷未交", null);
        Map<String, Object> paper = view(r.str("userPaperId"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("as", paper.get("titleGroups"));
        out.put("paperNumber", paper.get("paperId"));
        return StubServer.ok(out);
    }

    /** the share of right titles of a handed-in copy (%) */
    @SuppressWarnings("unchecked")
    static double rateOf(String userPaperId) {
        int right = 0;
        int total = 0;
        for (Map<String, Object> g : (List<Map<String, Object>>) view(userPaperId).get("titleGroups")) {
            for (Map<String, Object> t : (List<Map<String, Object>>) g.get("titles")) {
                total++;
                if (Integer.valueOf(1).equals(t.get("titleState"))) right++;
            }
        }
        return total == 0 ? 0 : Math.round(right * 1000.0 / total) / 10.0;
    }

    /** a mock contest's report: score of the full score, rank, hand-in time, exam points (title groups) */
    @SuppressWarnings("unchecked")
    static void examGame(Map<String, Object> out, Map<String, Object> up, Map<String, Object> paper, double rate, double scoreMax) {
        double score = Math.round(rate * scoreMax) / 100.0;
        out.put("a", score);
        int rank = 1;
        int takers = 0;
        for (Map.Entry<String, Map<String, Object>> e : userPapers().entrySet()) {
            if (e.getValue().get("key").equals(up.get("key")) && Integer.valueOf(100).equals(e.getValue().get("state"))) {
                takers++;
                if (rateOf(e.getKey()) > rate) rank++;
            }
        }
        out.put("d", rank);
        out.put("g", String.valueOf(takers));
        out.put("l", String.valueOf(up.get("submitTime")));
        List<Map<String, Object>> points = new ArrayList<>();
        Map<String, Object> weakest = null;
        int titles = 0;
        for (Map<String, Object> g : (List<Map<String, Object>>) paper.get("titleGroups")) {
            int right = 0;
            int total = 0;
            for (Map<String, Object> t : (List<Map<String, Object>>) g.get("titles")) {
                total++;
                if (Integer.valueOf(1).equals(t.get("titleState"))) right++;
            }
            titles += total;
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("epName", g.get("titleGroupName"));
            point.put("accuracRate", total == 0 ? 0 : right * 100 / total);
            points.add(point);
            if (weakest == null || (Integer) point.get("accuracRate") < (Integer) weakest.get("accuracRate")) weakest = point;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("scoreMax", scoreMax);
        info.put("pointLevel", 1);
        info.put("pointNum", points.size());
        info.put("titleNum", titles);
        info.put("pointInfo", points);
        info.put("fallibilityPointInfo", weakest == null ? new LinkedHashMap<>() : weakest);
        out.put("examGameInfo", info);
    }
}
