// Stand-in for the app's web server, which can't be had: the current question bank's training
// routes on ntk (qbank.net.QbankBaseService): topic training's choices (subject/titleTypes: the
// title types of the subject's papers, how many training papers the user made), the papers that
// topic training (titles/titles type 20: the subject's titles of the chosen types, as many as asked)
// and fast training (type 12, id the subject: the subject's titles the user has not answered right
// yet, at most 10) make from the subject's papers (those QbankNtkEndpoints lists or puts in a
// chapter), and a made paper fetched again by its copy (titles/txjxTitles, userPaperId).
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class QbankTrainingEndpoints {

    private QbankTrainingEndpoints() {
    }

    static void register() {
        StubServer.route(QbankEndpoints.NTK_HOST, "subject/titleTypes", QbankTrainingEndpoints::titleTypes);
        StubServer.route(QbankEndpoints.NTK_HOST, "titles/txjxTitles", r -> {
            r.params.put("id", r.str("userPaperId"));
            return QbankEndpoints.paper(r);
        });
    }

    /** the titles of the subject's papers (listed by type or in a chapter), each once */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> subjectTitles(String subId) {
        List<String> paperIds = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : QbankNtkEndpoints.typedPapers().entrySet()) {
            if (e.getKey().startsWith(subId + ":")) paperIds.addAll(e.getValue());
        }
        for (Map<String, Object> c : QbankNtkEndpoints.chapterList()) {
            if (String.valueOf(c.get("subId")).equals(subId)) paperIds.addAll((List<String>) c.get("paperIds"));
        }
        Map<Object, Map<String, Object>> titles = new LinkedHashMap<>();
        for (String paperId : paperIds) {
            Map<String, Object> p = QbankEndpoints.papers().get(paperId);
            if (p == null || p.containsKey("training")) continue;
            for (Map<String, Object> t : (List<Map<String, Object>>) p.get("titles")) titles.putIfAbsent(t.get("titleId"), t);
        }
        return new ArrayList<>(titles.values());
    }

    /** the subject's title types (typeModel as bigTitleType) and the user's training papers made so far */
    static Reply titleTypes(Request r) {
        Map<Object, Map<String, Object>> types = new LinkedHashMap<>();
        for (Map<String, Object> t : subjectTitles(r.str("subId"))) {
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("bigTitleType", t.get("typeModel"));
            type.put("typeName", t.get("typeName"));
            types.putIfAbsent(t.get("typeModel"), type);
        }
        int made = 0;
        for (Map<String, Object> up : QbankEndpoints.userPapers().values()) {
            if (r.str("userId").equals(up.get("userId")) && Integer.valueOf(20).equals(up.get("source"))) made++;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("doCount", made);
        out.put("titleTypes", new ArrayList<>(types.values()));
        return StubServer.ok(out);
    }

    /** makes the paper of a topic (type 20) or fast (type 12) training request; returns its id, null when it is none of them */
    @SuppressWarnings("unchecked")
    static String makePaper(Request r) {
        int type = r.integer("type", 0);
        if (type != 20 && type != 12) return null;
        List<Map<String, Object>> chosen = new ArrayList<>();
        if (type == 20) {
            List<String> kinds = Arrays.asList(r.str("titleTypes").split(","));
            for (Map<String, Object> t : subjectTitles(r.str("subId"))) {
                if (chosen.size() < r.integer("getTitleCount", 0) && kinds.contains(String.valueOf(t.get("typeModel")))) chosen.add(t);
            }
        } else {
            for (Map<String, Object> t : subjectTitles(r.str("id"))) {
                boolean rightBefore = false;
                for (Map<String, Object> up : QbankEndpoints.userPapers().values()) {
                    if (r.str("userId").equals(up.get("userId")) && Integer.valueOf(100).equals(up.get("status"))
                            && QbankEndpoints.right(t, ((Map<String, List<String>>) up.get("answers")).get(String.valueOf(t.get("titleId"))))) rightBefore = true;
                }
                if (!rightBefore && chosen.size() < 10) chosen.add(t);
            }
        }
        String paperId = String.valueOf(StubState.ids().incrementAndGet());
        QbankEndpoints.addPaper(paperId, type == 20 ? r.str("paperName") : "刷刷题", 0);
        QbankEndpoints.papers().get(paperId).put("training", type);
        ((List<Map<String, Object>>) QbankEndpoints.papers().get(paperId).get("titles")).addAll(chosen);
        return paperId;
    }
}
