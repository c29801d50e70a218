// Stand-in for the app's web server, which can't be had: the class mock exams (big mock exam, DraleLor) on the
// mock module's ketang host (com.evdanix.mock.api.RestClassApi getMockExaminations, classes/getMockExaminations),
// and on the API host for the class page's entry (com.evdanix.cyleria.api.TormeVelApi, classes/classDraleLor):
// a class's mock exams as a test adds them, each with its paper of QbankEndpoints, and the asking user's record of
// each (the record fields as ClassDraleLorRecordBean reads them: userPaperId the exam it belongs to, as
// DraleLorRepository.bindExamRecords matches it, paperType the user's copy, examState that copy's status, 0 before
// one is opened; paperState 3, the paper in use; score the scores of the titles answered right). An exam may have
// a teacher's live lecture with its courseware, a PDF that a test stores on the image host (StubState.putImage).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class DraleLorEndpoints {

    /** the mock module's ketang host of the test environment (MockManager.getKetangBaseUrl) */
    static final String HOST = "ketang.api.test.service.example";

    private DraleLorEndpoints() {
    }

    static void register() {
        StubServer.route(HOST, "classes/getMockExaminations", DraleLorEndpoints::classExams);
        // the class page asks the same (TormeVelApi classes/classDraleLor) to show its 模考入口
        StubServer.route(StubServer.USER_API_HOST, "classes/classDraleLor", DraleLorEndpoints::classExams);
    }

    static List<Map<String, Object>> exams() {
        return StubState.part("draleLorExams", CopyOnWriteArrayList::new);
    }

    /** A mock exam of a class on a paper of QbankEndpoints: its exam time and when its report opens (ms). */
    public static void addClassExam(int classId, int examId, String name, String paperId, long examStartTime, long examEndTime, long reportTime) {
        Map<String, Object> e = exam(examId, name, paperId, examStartTime, examEndTime, reportTime);
        e.put("classId", classId);
        exams().add(e);
    }

    /** A mock exam's id, name, paper, exam time and report time, as class and open mock exams both carry them. */
    static Map<String, Object> exam(int examId, String name, String paperId, long examStartTime, long examEndTime, long reportTime) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", examId);
        e.put("name", name);
        e.put("paperId", Integer.parseInt(paperId));
        e.put("examStartTime", examStartTime);
        e.put("examEndTime", examEndTime);
        e.put("reportTime", reportTime);
        return e;
    }

    /**
     * The exam's live lecture: a teacher's CC lesson (not started) on classDate from start to end (HH:mm), and its
     * courseware, the PDF at pptUrl.
     */
    public static void setLecture(int examId, int authorityUserId, String teacherName, long classDate, String start, String end, String pptUrl) {
        for (Map<String, Object> e : exams()) {
            if (!e.get("id").equals(examId)) continue;
            e.put("type", 1);
            e.put("states", 0);
            e.put("authorityUserId", authorityUserId);
            e.put("teacherName", teacherName);
            e.put("classDate", classDate);
            e.put("classStartTime", start);
            e.put("classEndTime", end);
            e.put("pptUrl", pptUrl);
        }
    }

    @SuppressWarnings("unchecked")
    static Reply classExams(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> e : exams()) {
            if (!String.valueOf(e.get("classId")).equals(r.str("classId"))) continue;
            list.add(e);
            records.add(record(e, r.str("userId")));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("classMockExams", list);
        out.put("classDraleLorRecord", records);
        return StubServer.ok(out);
    }

    /** The user's record of an exam's paper (userPaperId the exam), from the user's last copy of it in QbankEndpoints. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> record(Map<String, Object> e, String userId) {
        String paperId = String.valueOf(e.get("paperId"));
        String last = QbankEndpoints.lastCopy(paperId, userId);
        double score = 0;
        if (last != null) {
            Map<String, List<String>> answers = (Map<String, List<String>>) QbankEndpoints.userPapers().get(last).get("answers");
            for (Map<String, Object> t : (List<Map<String, Object>>) QbankEndpoints.papers().get(paperId).get("titles")) {
                if (QbankEndpoints.right(t, answers.get(String.valueOf(t.get("titleId"))))) score += (Double) t.get("score");
            }
        }
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("paperId", paperId);
        rec.put("userPaperId", e.get("id"));
        rec.put("paperState", 3);
        rec.put("examState", last == null ? 0 : QbankEndpoints.userPapers().get(last).get("status"));
        rec.put("paperType", last == null ? "" : last);
        rec.put("score", score);
        return rec;
    }
}
