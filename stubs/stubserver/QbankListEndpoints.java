// Stand-in for the app's web server, which can't be had: the old question bank's paper lists
// (qbank.net.ReciteApi fetchPapers paper/list) behind its home: chapter tests, special practice and
// their child papers; and each user's favourites (fetchCollectTitles collect/list: a page of the
// collected titles of a sku and subject, of the asked types); and the exam points of the exam-point
// practice (fetchExamYears point/years, fetchExamPoints point/list: by father point and year). They
// live in StubState while the server runs; a test adds them with addListPaper, addCollectedTitle and
// addExamPoint. Also each user's wrong titles (fetchWrongTitles wrong/list: a page of them by sku,
// subject and types, each with how often it was answered wrong; removeWrongTitle wrong/remove) and
// practice records (fetchPaperRecords paper/records: the papers of a type the user took, with their
// state and score), added with addWrongTitle and addPaperRecord; the real exam papers of a year and
// city (paper/list by year d and city e, -1 for all; paper/years, paper/cities: those that hold papers
// of a type), each with the asking user's record of it, added with addRealPaper; and a user's
// answering statistics (subject/statistics), set with setSubjectStatistics; and the study-progress
// planets (xq/list: parts, each with its levels and the energy e the user earned on them), added with
// addXqLevel.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class QbankListEndpoints {

    private QbankListEndpoints() {
    }

    static void register() {
        StubServer.route(QbankEndpoints.QBANK_HOST, "paper/list", QbankListEndpoints::paperList);
        StubServer.route(QbankEndpoints.QBANK_HOST, "collect/list", QbankListEndpoints::collectList);
        StubServer.route(QbankEndpoints.QBANK_HOST, "point/years", QbankListEndpoints::examYears);
        StubServer.route(QbankEndpoints.QBANK_HOST, "point/list", QbankListEndpoints::examPoints);
        StubServer.route(QbankEndpoints.QBANK_HOST, "wrong/list", QbankListEndpoints::wrongList);
        StubServer.route(QbankEndpoints.QBANK_HOST, "wrong/remove", QbankListEndpoints::removeWrong);
        StubServer.route(QbankEndpoints.QBANK_HOST, "paper/records", QbankListEndpoints::paperRecords);
        StubServer.route(QbankEndpoints.QBANK_HOST, "paper/years", r -> realPaperFilter(r, "year"));
        StubServer.route(QbankEndpoints.QBANK_HOST, "paper/cities", r -> realPaperFilter(r, "city"));
        StubServer.route(QbankEndpoints.QBANK_HOST, "subject/statistics", QbankListEndpoints::subjectStatistics);
        StubServer.route(QbankEndpoints.QBANK_HOST, "xq/list", QbankListEndpoints::xqList);
    }

    /** the listed papers: sku, subject, type, father (0 at the top level) and the row the list shows */
    static List<Map<String, Object>> listPapers() {
        return StubState.part("qhomeListPapers", CopyOnWriteArrayList::new);
    }

    /** Adds a paper of a type (2 chapter test, 8 special practice, ...) under a father paper ("0": top level). */
    public static void addListPaper(int sku, int subject, int type, String father, String paperNumber, String paperName) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("sku", String.valueOf(sku));
        p.put("subject", String.valueOf(subject));
        p.put("type", String.valueOf(type));
        p.put("father", father);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("paperNumber", paperNumber);
        row.put("paperName", paperName);
        row.put("paperType", type);
        p.put("row", row);
        listPapers().add(p);
    }

    /** a sku, b subject, c type, d father paper */
    static Reply paperList(Request r) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> p : listPapers()) {
            if (p.get("sku").equals(r.str("a")) && p.get("subject").equals(r.str("b")) && p.get("type").equals(r.str("c"))) {
                if (p.containsKey("year")) {
                    int year = r.integer("d", -1);
                    int city = r.integer("e", -1);
                    if ((year == -1 || p.get("year").equals(year)) && (city == -1 || p.get("cityId").equals(city))) {
                        rows.add(withRecord(p, r.str("userId")));
                    }
                } else if (p.get("father").equals(r.str("d"))) {
                    rows.add(p.get("row"));
                }
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("paperList", rows);
        return StubServer.ok(out);
    }

    /** the users' collected titles: userId, sku, subject and the title row */
    static List<Map<String, Object>> collected() {
        return StubState.part("qhomeCollected", CopyOnWriteArrayList::new);
    }

    /** Adds a title that a user collected, from a paper of the given type. */
    public static void addCollectedTitle(long userId, int sku, int subject, int paperType, int titleId, String titleDes) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("userId", String.valueOf(userId));
        c.put("sku", String.valueOf(sku));
        c.put("subject", String.valueOf(subject));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("titleId", titleId);
        row.put("paperType", paperType);
        row.put("titleDes", titleDes);
        c.put("row", row);
        collected().add(c);
    }

    /** a sku, b subject, c types (comma separated; 0 or empty: all), d page from 1, e page size */
    @SuppressWarnings("unchecked")
    static Reply collectList(Request r) {
        java.util.Set<String> types = new java.util.HashSet<>();
        for (String t : r.str("c").split(",")) {
            if (!t.trim().isEmpty() && !t.trim().equals("0")) types.add(t.trim());
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> c : collected()) {
            Map<String, Object> row = (Map<String, Object>) c.get("row");
            if (c.get("userId").equals(r.str("userId")) && c.get("sku").equals(r.str("a")) && c.get("subject").equals(r.str("b"))
                    && (types.isEmpty() || types.contains(String.valueOf(row.get("paperType"))))) {
                rows.add(row);
            }
        }
        int size = Math.max(1, r.integer("e", 10));
        int from = Math.min(rows.size(), (Math.max(1, r.integer("d", 1)) - 1) * size);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", rows.subList(from, Math.min(rows.size(), from + size)));
        return StubServer.ok(out);
    }

    /** the exam points: sku, subject, father (0 at the top level), year and the row (a id, b name) */
    static List<Map<String, Object>> examPointRows() {
        return StubState.part("qhomeExamPoints", CopyOnWriteArrayList::new);
    }

    /** Adds an exam point of a year under a father point (0: top level). */
    public static void addExamPoint(int sku, int subject, long father, int year, long id, String name) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("sku", String.valueOf(sku));
        p.put("subject", String.valueOf(subject));
        p.put("father", String.valueOf(father));
        p.put("year", year);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("a", id);
        row.put("b", name);
        p.put("row", row);
        examPointRows().add(p);
    }

    /** a sku, b subject: the years that hold exam points, latest first */
    static Reply examYears(Request r) {
        java.util.TreeSet<Integer> years = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
        for (Map<String, Object> p : examPointRows()) {
            if (p.get("sku").equals(r.str("a")) && p.get("subject").equals(r.str("b"))) years.add((Integer) p.get("year"));
        }
        List<Object> out = new ArrayList<>();
        for (int y : years) {
            Map<String, Object> year = new LinkedHashMap<>();
            year.put("a", y);
            out.add(year);
        }
        return StubServer.ok(out);
    }

    /** a sku, b subject, c father point, d year (-1: all) */
    static Reply examPoints(Request r) {
        int year = r.integer("d", -1);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : examPointRows()) {
            if (p.get("sku").equals(r.str("a")) && p.get("subject").equals(r.str("b")) && p.get("father").equals(r.str("c"))
                    && (year == -1 || p.get("year").equals(year))) {
                out.add(p.get("row"));
            }
        }
        return StubServer.ok(out);
    }

    /** the users' wrong titles: userId, sku, subject and the title row (with its exerciseCount) */
    static List<Map<String, Object>> wrong() {
        return StubState.part("qlistWrong", CopyOnWriteArrayList::new);
    }

    /** A user answered a title of a paper of the given type wrong (again: its count goes up). */
    @SuppressWarnings("unchecked")
    public static void addWrongTitle(long userId, int sku, int subject, int paperType, int titleId, String titleDes) {
        for (Map<String, Object> w : wrong()) {
            Map<String, Object> row = (Map<String, Object>) w.get("row");
            if (w.get("userId").equals(String.valueOf(userId)) && row.get("titleId").equals(titleId)) {
                row.put("exerciseCount", (Integer) row.get("exerciseCount") + 1);
                return;
            }
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("userId", String.valueOf(userId));
        w.put("sku", String.valueOf(sku));
        w.put("subject", String.valueOf(subject));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("titleId", titleId);
        row.put("paperType", paperType);
        row.put("titleDes", titleDes);
        row.put("exerciseCount", 1);
        w.put("row", row);
        wrong().add(w);
    }

    /** a sku, b subject, c types (comma separated; empty: all), d page from 1, e page size */
    @SuppressWarnings("unchecked")
    static Reply wrongList(Request r) {
        java.util.Set<String> types = new java.util.HashSet<>();
        for (String t : r.str("c").split(",")) {
            if (!t.trim().isEmpty()) types.add(t.trim());
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> w : wrong()) {
            Map<String, Object> row = (Map<String, Object>) w.get("row");
            if (w.get("userId").equals(r.str("userId")) && w.get("sku").equals(r.str("a")) && w.get("subject").equals(r.str("b"))
                    && (types.isEmpty() || types.contains(String.valueOf(row.get("paperType"))))) {
                rows.add(row);
            }
        }
        int size = Math.max(1, r.integer("e", 10));
        int from = Math.min(rows.size(), (Math.max(1, r.integer("d", 1)) - 1) * size);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", rows.subList(from, Math.min(rows.size(), from + size)));
        return StubServer.ok(out);
    }

    /** titleId: the user's wrong title that goes */
    @SuppressWarnings("unchecked")
    static Reply removeWrong(Request r) {
        String titleId = r.str("titleId");
        boolean removed = wrong().removeIf(w -> w.get("userId").equals(r.str("userId"))
                && String.valueOf(((Map<String, Object>) w.get("row")).get("titleId")).equals(titleId));
        return removed ? StubServer.ok(new LinkedHashMap<>()) : StubServer.model(1, "没有这道错题", null);
    }

    /** the users' practice records: userId, sku, subject, type and the row the list shows */
    static List<Map<String, Object>> records() {
        return StubState.part("qlistRecords", CopyOnWriteArrayList::new);
    }

    /**
     * A user took a paper of a type: state 0 not started, 2 unfinished, 100 handed in (then score is
     * its score or right rate, for a chapter test its number of titles, of which rightNum were right);
     * userPaperId is the user's copy.
     */
    public static void addPaperRecord(long userId, int sku, int subject, int paperType, String paperNumber, String paperName,
                                      String userPaperId, int state, String score, int rightNum) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", String.valueOf(userId));
        p.put("sku", String.valueOf(sku));
        p.put("subject", String.valueOf(subject));
        p.put("type", String.valueOf(paperType));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("paperNumber", paperNumber);
        row.put("paperName", paperName);
        row.put("paperType", paperType);
        row.put("paperDoId", userPaperId);
        row.put("pagerState", String.valueOf(state));
        row.put("paramC", score);
        row.put("rightRate", score);
        row.put("chapterTestRightNum", rightNum);
        p.put("row", row);
        records().add(p);
    }

    /** a sku, b subject, c paper type: the user's records of that type, latest first */
    static Reply paperRecords(Request r) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> p : records()) {
            if (p.get("userId").equals(r.str("userId")) && p.get("sku").equals(r.str("a")) && p.get("subject").equals(r.str("b"))
                    && p.get("type").equals(r.str("c"))) {
                rows.add(0, p.get("row"));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("paperList", rows);
        return StubServer.ok(out);
    }

    /** Adds a real (or inner predicted) exam paper of a type, of a year and a city. */
    public static void addRealPaper(int sku, int subject, int type, String paperNumber, String paperName, int year,
                                    int cityId, String cityName) {
        addListPaper(sku, subject, type, "", paperNumber, paperName);
        Map<String, Object> p = listPapers().get(listPapers().size() - 1);
        p.put("year", year);
        p.put("cityId", cityId);
        p.put("cityName", cityName);
    }

    /** a listed paper's row with the user's record of it (state "0" if the user never took it) */
    @SuppressWarnings("unchecked")
    static Map<String, Object> withRecord(Map<String, Object> paper, String userId) {
        Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) paper.get("row"));
        row.put("pagerState", "0");
        for (Map<String, Object> rec : records()) {
            Map<String, Object> mine = (Map<String, Object>) rec.get("row");
            if (rec.get("userId").equals(userId) && String.valueOf(row.get("paperNumber")).equals(mine.get("paperNumber"))) {
                row.putAll(mine);
            }
        }
        return row;
    }

    /** a sku, b subject, c paper type: the years (latest first) or cities that hold such papers */
    static Reply realPaperFilter(Request r, String what) {
        java.util.TreeMap<Integer, Object> found = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (Map<String, Object> p : listPapers()) {
            if (p.containsKey("year") && p.get("sku").equals(r.str("a")) && p.get("subject").equals(r.str("b"))
                    && p.get("type").equals(r.str("c"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                if (what.equals("year")) {
                    item.put("a", p.get("year"));
                    found.put((Integer) p.get("year"), item);
                } else {
                    item.put("id", p.get("cityId"));
                    item.put("name", p.get("cityName"));
                    found.put(-(Integer) p.get("cityId"), item);
                }
            }
        }
        return StubServer.ok(new ArrayList<>(found.values()));
    }

    static Map<String, Map<String, Object>> statistics() {
        return StubState.part("qlistStatistics", java.util.concurrent.ConcurrentHashMap::new);
    }

    /** Sets how many titles a user answered in a sku and subject and the share right (%). */
    public static void setSubjectStatistics(long userId, int sku, int subject, int total, int correctRate) {
        Map<String, Object> st = new LinkedHashMap<>();
        st.put("userTotalNum", total);
        st.put("userCorrectRate", correctRate);
        statistics().put(userId + "/" + sku + "/" + subject, st);
    }

    /** a sku, b subject: the asking user's statistics (none yet: 0 and 0) */
    static Reply subjectStatistics(Request r) {
        Map<String, Object> st = statistics().get(r.str("userId") + "/" + r.str("a") + "/" + r.str("b"));
        if (st == null) {
            st = new LinkedHashMap<>();
            st.put("userTotalNum", 0);
            st.put("userCorrectRate", 0);
        }
        return StubServer.ok(st);
    }

    /** the study-progress levels: sku, subject, part and the level row (id, name, e, state) */
    static List<Map<String, Object>> xqLevels() {
        return StubState.part("qlistXq", CopyOnWriteArrayList::new);
    }

    /** Adds a level to a part of the study-progress planets, with the energy (0-100) earned on it. */
    public static void addXqLevel(int sku, int subject, String part, String id, String name, int energy) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("sku", String.valueOf(sku));
        l.put("subject", String.valueOf(subject));
        l.put("part", part);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("name", name);
        row.put("e", energy);
        row.put("state", energy > 0 ? 100 : 0);
        l.put("row", row);
        xqLevels().add(l);
    }

    /** a sku, b subject: the parts in the order they were added, each with its levels */
    @SuppressWarnings("unchecked")
    static Reply xqList(Request r) {
        Map<String, List<Object>> parts = new LinkedHashMap<>();
        for (Map<String, Object> l : xqLevels()) {
            if (l.get("sku").equals(r.str("a")) && l.get("subject").equals(r.str("b"))) {
                parts.computeIfAbsent((String) l.get("part"), k -> new ArrayList<>()).add(l.get("row"));
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : parts.entrySet()) {
            Map<String, Object> part = new LinkedHashMap<>();
            part.put("name", e.getKey());
            part.put("list", e.getValue());
            list.add(part);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return StubServer.ok(out);
    }
}
