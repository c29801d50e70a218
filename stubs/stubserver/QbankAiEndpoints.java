// Stand-in for the app's web server, which can't be had: a class lesson's homework in the current
// question bank on ntk (qbank.net.QbankBaseService). AI homework (titles/titles type 18, id the
// lesson's exam-point ids) is made from the exam points a test seeds (addExamPoint, addPointTitle),
// each point's titles at the learner's level there: the lowest of three (easy, medium, hard) whose
// titles the learner has not yet answered all right in a handed-in copy. The report of a class
// homework (reports/reports of a copy of source 18, or 1 the plain homework paper) gets what the
// copies of the same homework give: the best and mean rate of everybody's copies, the share of
// the others' copies beaten, the learner's rates so far; and for AI homework the paper's level and
// each point's mastery (levels passed of three, the level this time and the next).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Request;

public final class QbankAiEndpoints {

    /** the levels of an exam point: 0 easy, 1 medium, 2 hard */
    static final int LEVELS = 3;

    private QbankAiEndpoints() {
    }

    /** exam points by id: name, and the paper (QbankEndpoints) that holds their titles */
    static Map<Long, Map<String, Object>> points() {
        return StubState.part("qbankAiPoints", ConcurrentHashMap::new);
    }

    public static void addExamPoint(long pointId, String name) {
        String holder = String.valueOf(-pointId);
        QbankEndpoints.addPaper(holder, name, 0);
        QbankEndpoints.papers().get(holder).put("training", 18);
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("name", name);
        point.put("holder", holder);
        points().put(pointId, point);
    }

    /** Adds a title of the exam point at a level (0 easy, 1 medium, 2 hard), as QbankEndpoints.addTitle makes one; returns its id. */
    public static long addPointTitle(long pointId, int level, String typeName, int typeModel, String des,
                                     List<String> options, List<String> answers, double score) {
        String holder = (String) points().get(pointId).get("holder");
        long id = QbankEndpoints.addTitle(holder, typeName, typeModel, des, options, answers, score);
        Map<String, Object> title = QbankEndpoints.titleOf(QbankEndpoints.papers().get(holder), String.valueOf(id));
        title.put("pointId", pointId);
        title.put("level", level);
        return id;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> titles(Map<String, Object> paper) {
        return (List<Map<String, Object>>) paper.get("titles");
    }

    /** the levels of the point whose titles the user answered all right in a handed-in AI copy, until the time */
    @SuppressWarnings("unchecked")
    static Set<Integer> passed(Object userId, long pointId, long until) {
        Set<Integer> passed = new LinkedHashSet<>();
        for (Map<String, Object> up : QbankEndpoints.userPapers().values()) {
            if (!Objects.equals(userId, up.get("userId")) || !Integer.valueOf(100).equals(up.get("status"))) continue;
            Map<String, Object> paper = QbankEndpoints.papers().get((String) up.get("paperId"));
            Map<String, Object> levels = (Map<String, Object>) paper.get("aiLevels");
            if (levels == null || !levels.containsKey(String.valueOf(pointId)) || ((Number) up.get("recordTime")).longValue() > until) continue;
            boolean allRight = true;
            for (Map<String, Object> t : titles(paper)) {
                if (Objects.equals(t.get("pointId"), pointId)
                        && !QbankEndpoints.right(t, ((Map<String, List<String>>) up.get("answers")).get(String.valueOf(t.get("titleId"))))) allRight = false;
            }
            if (allRight) passed.add((Integer) levels.get(String.valueOf(pointId)));
        }
        return passed;
    }

    /** the lowest level not passed yet (the hardest once all are) */
    static int nextLevel(Set<Integer> passed) {
        for (int level = 0; level < LEVELS; level++) {
            if (!passed.contains(level)) return level;
        }
        return LEVELS - 1;
    }

    /** makes the paper of an AI homework request (type 18); returns its id, null when it is none */
    static String makePaper(Request r) {
        if (r.integer("type", 0) != 18) return null;
        List<Map<String, Object>> chosen = new ArrayList<>();
        Map<String, Object> levels = new LinkedHashMap<>();
        List<String> names = new ArrayList<>();
        for (String id : r.str("id").split(",")) {
            Map<String, Object> point = id.trim().isEmpty() ? null : points().get(Long.parseLong(id.trim()));
            if (point == null) continue;
            int level = nextLevel(passed(r.str("userId"), Long.parseLong(id.trim()), Long.MAX_VALUE));
            for (Map<String, Object> t : titles(QbankEndpoints.papers().get((String) point.get("holder")))) {
                if (Integer.valueOf(level).equals(t.get("level"))) chosen.add(t);
            }
            levels.put(id.trim(), level);
            names.add((String) point.get("name"));
        }
        if (chosen.isEmpty()) return null;
        String paperId = String.valueOf(StubState.ids().incrementAndGet());
        QbankEndpoints.addPaper(paperId, String.join("、", names), 0);
        Map<String, Object> paper = QbankEndpoints.papers().get(paperId);
        paper.put("training", 18);
        paper.put("aiPoints", new ArrayList<>(levels.keySet()));
        paper.put("aiLevels", levels);
        titles(paper).addAll(chosen);
        return paperId;
    }

    /** the share of the copy's titles answered right, in percent with one decimal */
    @SuppressWarnings("unchecked")
    static double correct(Map<String, Object> paper, Map<String, Object> up) {
        int right = 0;
        for (Map<String, Object> t : titles(paper)) {
            if (QbankEndpoints.right(t, ((Map<String, List<String>>) up.get("answers")).get(String.valueOf(t.get("titleId"))))) right++;
        }
        return titles(paper).isEmpty() ? 0 : Math.round(right * 1000.0 / titles(paper).size()) / 10.0;
    }

    /** adds to a class homework's report (source 18 or 1) what the copies of the same homework give */
    @SuppressWarnings("unchecked")
    static void addHomeworkParts(Map<String, Object> out, Map<String, Object> up, Map<String, Object> paper) {
        int source = ((Number) up.getOrDefault("source", 0)).intValue();
        if (source != 18 && source != 1) return;
        Object same = source == 18 ? paper.get("aiPoints") : up.get("paperId");
        long time = ((Number) up.get("recordTime")).longValue();
        double mine = correct(paper, up);
        double max = 0;
        double sum = 0;
        int copies = 0;
        int beaten = 0;
        Map<Long, Double> history = new java.util.TreeMap<>();
        for (Map<String, Object> other : QbankEndpoints.userPapers().values()) {
            Map<String, Object> otherPaper = QbankEndpoints.papers().get((String) other.get("paperId"));
            if (!Integer.valueOf(100).equals(other.get("status")) || !Integer.valueOf(source).equals(other.get("source"))
                    || !Objects.equals(same, source == 18 ? otherPaper.get("aiPoints") : other.get("paperId"))) continue;
            double c = correct(otherPaper, other);
            max = Math.max(max, c);
            sum += c;
            copies++;
            if (other != up && c < mine) beaten++;
            long at = ((Number) other.get("recordTime")).longValue();
            if (Objects.equals(up.get("userId"), other.get("userId")) && at <= time) history.put(at, c);
        }
        out.put("maxCorrect", max);
        out.put("avgCorrect", copies == 0 ? 0 : Math.round(sum * 10 / copies) / 10.0);
        out.put("overcome", copies <= 1 ? 0 : Math.round(beaten * 1000.0 / (copies - 1)) / 10.0);
        List<Map<String, Object>> rates = new ArrayList<>();
        for (double c : history.values()) rates.add(java.util.Collections.singletonMap("correct", c));
        out.put("correctArr", rates.subList(Math.max(0, rates.size() - 5), rates.size()));
        if (source != 18) return;
        Map<String, Object> levels = (Map<String, Object>) paper.get("aiLevels");
        double levelSum = 0;
        for (Map<String, Object> t : titles(paper)) levelSum += ((Number) t.get("level")).intValue();
        out.put("difficulty", Math.round((3 + levelSum / titles(paper).size()) * 10) / 10.0);
        List<Map<String, Object>> mastery = new ArrayList<>();
        for (Map.Entry<String, Object> e : levels.entrySet()) {
            long pointId = Long.parseLong(e.getKey());
            int total = 0;
            int right = 0;
            for (Map<String, Object> t : titles(paper)) {
                if (!Objects.equals(t.get("pointId"), pointId)) continue;
                total++;
                if (QbankEndpoints.right(t, ((Map<String, List<String>>) up.get("answers")).get(String.valueOf(t.get("titleId"))))) right++;
            }
            Set<Integer> passed = passed(up.get("userId"), pointId, time);
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("pointName", points().get(pointId).get("name"));
            point.put("smilingFace", right == total ? 1 : (right == 0 ? -1 : 0));
            point.put("difficulty", e.getValue());
            point.put("nextDifficulty", nextLevel(passed));
            point.put("portion", LEVELS);
            point.put("stage", passed.size());
            point.put("isAllMaster", passed.size() >= LEVELS);
            mastery.add(point);
        }
        out.put("pointInfosForAi", mastery);
    }
}
