// Stand-in for the app's web server, which can't be had: the open mock exams (big mock exam for every learner of a sku,
// DraleLor) on the mock module's ketang host (com.evdanix.mock.api.RestClassApi): one open exam by its id or its paper
// (classes/getOpenMockExam, getOpenMockExamByPaperId), a sku's open exams of one type (getOpenMockExamList), signing a
// learner up (appointmentMockExam), the share record (isShareMockExam, saveMockExamShare) and the learner's opening of
// an exam (saveUserMockExam). Exams a test adds, each on a paper of QbankEndpoints; sign-ups, shares and openings kept
// per user while the server runs. Each exam comes with its sign-up count, whether the asking user signed up, and, once
// signed up, the user's record of its paper (as DraleLorEndpoints gives a class exam's).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class OpenMockEndpoints {

    private OpenMockEndpoints() {
    }

    static void register() {
        StubServer.route(DraleLorEndpoints.HOST, "classes/getOpenMockExam", OpenMockEndpoints::exam);
        StubServer.route(DraleLorEndpoints.HOST, "classes/getOpenMockExamByPaperId", OpenMockEndpoints::examByPaper);
        StubServer.route(DraleLorEndpoints.HOST, "classes/getOpenMockExamList", OpenMockEndpoints::list);
        StubServer.route(DraleLorEndpoints.HOST, "classes/appointmentMockExam", OpenMockEndpoints::appoint);
        StubServer.route(DraleLorEndpoints.HOST, "classes/isShareMockExam", OpenMockEndpoints::isShared);
        StubServer.route(DraleLorEndpoints.HOST, "classes/saveMockExamShare", OpenMockEndpoints::share);
        StubServer.route(DraleLorEndpoints.HOST, "classes/saveUserMockExam", OpenMockEndpoints::opened);
    }

    static List<Map<String, Object>> exams() {
        return StubState.part("openMockExams", CopyOnWriteArrayList::new);
    }

    /** "userId:examId" of each sign-up, with the vip flag the app sent (questionAmount). */
    public static Map<String, Integer> appointments() {
        return StubState.part("openMockAppointments", ConcurrentHashMap::new);
    }

    static Set<String> shares() {
        return StubState.part("openMockShares", ConcurrentHashMap::newKeySet);
    }

    /** "userId:examId:skuId" of each opening the app recorded. */
    public static Set<String> openings() {
        return StubState.part("openMockOpenings", ConcurrentHashMap::newKeySet);
    }

    /**
     * An open mock exam of a sku (mockType 0 mock exam, 1 assessment) on a paper of QbankEndpoints: its exam time and
     * when its report opens (ms).
     */
    public static void addExam(int skuId, int mockType, int examId, String name, String paperId, long examStartTime, long examEndTime, long reportTime) {
        Map<String, Object> e = DraleLorEndpoints.exam(examId, name, paperId, examStartTime, examEndTime, reportTime);
        e.put("openDraleLorId", examId);
        e.put("draleLorId", examId);
        e.put("skuId", skuId);
        e.put("mockType", mockType);
        exams().add(e);
    }

    /** The user has shared the exam (what the share sheet records with saveMockExamShare). */
    public static void setShared(int userId, int examId) {
        shares().add(userId + ":" + examId);
    }

    static Map<String, Object> find(String key, String value) {
        for (Map<String, Object> e : exams()) {
            if (String.valueOf(e.get(key)).equals(value)) return e;
        }
        return null;
    }

    /** The exam as the asking user sees it: sign-ups, the user's own, and the user's record once signed up. */
    static Map<String, Object> forUser(Map<String, Object> e, String userId) {
        Map<String, Object> out = new LinkedHashMap<>(e);
        int count = 0;
        for (String k : appointments().keySet()) {
            if (k.endsWith(":" + e.get("id"))) count++;
        }
        boolean mine = appointments().containsKey(userId + ":" + e.get("id"));
        out.put("appointmentNum", count);
        out.put("isAppointment", mine ? 1 : 0);
        List<Map<String, Object>> records = new ArrayList<>();
        if (mine) records.add(DraleLorEndpoints.record(e, userId));
        out.put("classDraleLorRecord", records);
        return out;
    }

    static Reply exam(Request r) {
        Map<String, Object> e = find("id", r.str("examId"));
        if (e == null) return StubServer.model(1, "模考不存在", null);
        return StubServer.ok(forUser(e, r.str("userId")));
    }

    static Reply examByPaper(Request r) {
        Map<String, Object> e = find("paperId", r.str("paperId"));
        if (e == null) return StubServer.model(1, "模考不存在", null);
        return StubServer.ok(forUser(e, r.str("userId")));
    }

    static Reply list(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : exams()) {
            if (String.valueOf(e.get("skuId")).equals(r.str("skuId")) && String.valueOf(e.get("mockType")).equals(r.str("type"))) {
                out.add(forUser(e, r.str("userId")));
            }
        }
        return StubServer.ok(out);
    }

    static Reply appoint(Request r) {
        Map<String, Object> e = find("openDraleLorId", r.str("paperId"));
        if (e == null) return StubServer.model(1, "模考不存在", null);
        if (!StubState.isSignedIn(r.integer("userId", 0))) return StubServer.model(1, "请先登录", null);
        if (System.currentTimeMillis() >= ((Number) e.get("reportTime")).longValue()) return StubServer.model(1, "活动已结束", null);
        appointments().put(r.str("userId") + ":" + e.get("id"), r.integer("questionAmount", 0));
        return StubServer.ok("预约成功");
    }

    static Reply isShared(Request r) {
        return StubServer.ok(shares().contains(r.str("userId") + ":" + r.str("paperId")) ? 1 : 0);
    }

    static Reply share(Request r) {
        if (find("openDraleLorId", r.str("paperId")) == null) return StubServer.model(1, "模考不存在", null);
        shares().add(r.str("userId") + ":" + r.str("paperId"));
        return StubServer.ok("success");
    }

    static Reply opened(Request r) {
        if (find("id", r.str("classMockExamId")) == null) return StubServer.model(1, "模考不存在", null);
        openings().add(r.str("userId") + ":" + r.str("classMockExamId") + ":" + r.str("skuId"));
        return StubServer.ok("success");
    }
}
