// Stand-in for the app's web server, which can't be had: the old question bank's paper lists
// (qbank.net.ReciteApi fetchPapers paper/list) behind its home: chapter tests, special practice and
// their child papers; and each user's favourites (fetchCollectTitles collect/list: a page of the
// collected titles of a sku and subject, of the asked types). The papers and favourites live in
// StubState while the server runs; a test adds them with addListPaper and addCollectedTitle.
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
}
