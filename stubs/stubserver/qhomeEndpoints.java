// Stand-in for the app's web server, which can't be had: the old question bank's paper lists
// (qbank.net.ReciteApi fetchPapers paper/list) behind its home: chapter tests, special practice and
// their child papers; and each user's favourites (fetchCollectTitles collect/list: a page of the
// collected titles of a sku and subject, of the asked types); and the exam points of the exam-point
// practice (fetchExamYears point/years, fetchExamPoints point/list: by father point and year). They
// live in StubState while the server runs; a test adds them with addListPaper, addCollectedTitle and
// addExamPoint.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class qhomeEndpoints {

    private qhomeEndpoints() {
    }

    static void register() {
        StubServer.route(QbankEndpoints.QBANK_HOST, "paper/list", qhomeEndpoints::paperList);
        StubServer.route(QbankEndpoints.QBANK_HOST, "collect/list", qhomeEndpoints::collectList);
        StubServer.route(QbankEndpoints.QBANK_HOST, "point/years", qhomeEndpoints::examYears);
        StubServer.route(QbankEndpoints.QBANK_HOST, "point/list", qhomeEndpoints::examPoints);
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
            if (p.get("sku").equals(r.str("a")) && p.get("subject").equals(r.str("b"))
                    && p.get("type").equals(r.str("c")) && p.get("father").equals(r.str("d"))) {
                rows.add(p.get("row"));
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
}
