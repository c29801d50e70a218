// Stand-in for the app's web server, which can't be had: the old question bank home's subjects and
// exam plan (qbank.net.ReciteApi fetchSubjects subject/list: a sku's subjects, each with its home
// modules and the asking user's wrong titles in each module's paper type (QbankListEndpoints' wrong
// titles); saveSubjectTarget subject/target: the user's target score or expected exam day of a sku
// and subject, which subject/statistics then gives back with the server's exam days). Subjects,
// modules and exam days live in StubState while the server runs; a test adds them with addSubject,
// addModule and setExamDays.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class QbankHomeEndpoints {

    private QbankHomeEndpoints() {
    }

    static void register() {
        StubServer.route(QbankEndpoints.QBANK_HOST, "subject/list", QbankHomeEndpoints::subjects);
        StubServer.route(QbankEndpoints.QBANK_HOST, "subject/target", QbankHomeEndpoints::saveTarget);
    }

    /** sku, subjectCode, subjectName and its modules (moduleId, paperType, vipModule) */
    static List<Map<String, Object>> subjectList() {
        return StubState.part("qhomeSubjects", CopyOnWriteArrayList::new);
    }

    public static void addSubject(int sku, int subjectCode, String subjectName) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("sku", sku);
        s.put("subjectCode", subjectCode);
        s.put("subjectName", subjectName);
        s.put("modules", new CopyOnWriteArrayList<Map<String, Object>>());
        subjectList().add(s);
    }

    /** Adds a home module (10 chapter tests ... 15 exam points) whose wrong titles are those of a paper type. */
    @SuppressWarnings("unchecked")
    public static void addModule(int sku, int subjectCode, int moduleId, int paperType, boolean vipModule) {
        for (Map<String, Object> s : subjectList()) {
            if (s.get("sku").equals(sku) && s.get("subjectCode").equals(subjectCode)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("moduleId", moduleId);
                m.put("paperType", paperType);
                m.put("vipModule", vipModule);
                ((List<Map<String, Object>>) s.get("modules")).add(m);
            }
        }
    }

    /** a sku: its subjects with their modules, each with the asking user's wrong titles of its paper type */
    @SuppressWarnings("unchecked")
    static Reply subjects(Request r) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> s : subjectList()) {
            if (!String.valueOf(s.get("sku")).equals(r.str("a"))) {
                continue;
            }
            List<Object> modules = new ArrayList<>();
            for (Map<String, Object> m : (List<Map<String, Object>>) s.get("modules")) {
                int wrongNum = 0;
                for (Map<String, Object> w : QbankListEndpoints.wrong()) {
                    Map<String, Object> row = (Map<String, Object>) w.get("row");
                    if (w.get("userId").equals(r.str("userId")) && w.get("sku").equals(r.str("a"))
                            && w.get("subject").equals(String.valueOf(s.get("subjectCode"))) && row.get("paperType").equals(m.get("paperType"))) {
                        wrongNum++;
                    }
                }
                Map<String, Object> out = new LinkedHashMap<>(m);
                out.remove("paperType");
                out.put("wrongNum", wrongNum);
                out.put("cityFilterEnable", 1);
                modules.add(out);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("subjectCode", s.get("subjectCode"));
            row.put("subjectName", s.get("subjectName"));
            row.put("modules", modules);
            rows.add(row);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("as", rows);
        return StubServer.ok(list);
    }

    /** the statistics row of a user, sku and subject (QbankListEndpoints' statistics), made when absent */
    private static Map<String, Object> statistics(String userId, String sku, String subject) {
        return QbankListEndpoints.statistics().computeIfAbsent(userId + "/" + sku + "/" + subject, k -> {
            Map<String, Object> st = new java.util.concurrent.ConcurrentHashMap<>();
            st.put("userTotalNum", 0);
            st.put("userCorrectRate", 0);
            return st;
        });
    }

    /** Sets the exam days (ms; 0: none) that the server knows or suggests for a sku and subject, for a user. */
    public static void setExamDays(long userId, int sku, int subject, long accurateExamDate, long comExamDate) {
        Map<String, Object> st = statistics(String.valueOf(userId), String.valueOf(sku), String.valueOf(subject));
        st.put("accurateExamDate", accurateExamDate);
        st.put("comExamDate", comExamDate);
    }

    /** a sku, b subject, targetScore (1-999) or userExamDate (ms): kept for a signed-in user */
    static Reply saveTarget(Request r) {
        if (r.str("userId").isEmpty() || "0".equals(r.str("userId"))) {
            return StubServer.model(1, "请先登录", null);
        }
        Map<String, Object> st = statistics(r.str("userId"), r.str("a"), r.str("b"));
        if (!r.str("targetScore").isEmpty()) {
            double score;
            try {
                score = Double.parseDouble(r.str("targetScore"));
            } catch (NumberFormatException e) {
                score = -1;
            }
            if (score <= 0 || score > 999) {
                return StubServer.model(1, "分数不正确", null);
            }
            st.put("targetScore", score);
        }
        if (!r.str("userExamDate").isEmpty()) {
            st.put("userExamDate", r.lng("userExamDate", 0));
        }
        return StubServer.ok(null);
    }
}
