// Stand-in for the app's web server, which can't be had: the ability evaluation's papers on the
// English server (api.LearnApi learn-app/abi/init-paper, update-paper, report, analysis). A test
// adds a sku's papers (addPaper); init-paper hands a signed-in user the next paper as a new copy
// while the month's tests allowed (StubState.setAbilityLimits) are not used up; update-paper grades
// the copy title by title and records it among the user's papers (the home's history); report gives
// the score on the 710 scale and the correct share of each title type; analysis gives a type's
// titles with the user's answers.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class AbilityEndpoints {

    /** The title types of AEReport: 1 listen, 2 trans, 3 read, 4 cloze. */
    private static final String[] RATE_NAMES = {null, "listen", "trans", "read", "cloze"};

    private AbilityEndpoints() {
    }

    static void register() {
        String h = StubServer.ENGLISH_HOST;
        StubServer.route(h, "learn-app/abi/init-paper", AbilityEndpoints::initPaper);
        StubServer.route(h, "learn-app/abi/update-paper", AbilityEndpoints::updatePaper);
        StubServer.route(h, "learn-app/abi/report", AbilityEndpoints::report);
        StubServer.route(h, "learn-app/abi/analysis", AbilityEndpoints::analysis);
    }

    /**
     * Adds a paper of a sku. Each title is a map of the fields of AbilityEvalutionPaper.TitlesBean
     * (id, title, answer, voice, limitTime, type, items of {titleVal, item}) and may hold analyzeText.
     */
    public static void addPaper(long sku, long paperId, String name, List<Map<String, Object>> titles) {
        Map<String, Object> paper = new LinkedHashMap<>();
        paper.put("id", paperId);
        paper.put("name", name);
        paper.put("titles", new ArrayList<>(titles));
        StubState.addTo("abi-bank:" + sku, paper);
    }

    private static boolean signedIn(long uid) {
        return uid > 0 && uid <= Integer.MAX_VALUE && StubState.isSignedIn((int) uid);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> copyOf(Request r) {
        Map<String, Object> copy = (Map<String, Object>) StubState.singles().get("abi-copy:" + r.lng("id", -1));
        return copy != null && copy.get("uid").equals(r.lng("uid", -1)) ? copy : null;
    }

    @SuppressWarnings("unchecked")
    private static Reply initPaper(Request r) {
        long uid = r.lng("uid", -1);
        if (!signedIn(uid)) {
            return StubServer.model(2, "user " + r.str("uid") + " is not signed in", null);
        }
        List<Map<String, Object>> bank = StubState.feed("abi-bank:" + r.lng("sku", 0));
        if (bank.isEmpty()) {
            // no paper for this sku: the app shows that the papers are being updated
            return StubServer.ok(null);
        }
        synchronized (StubState.lock()) {
            int taken = StubState.feed("abi-papers:" + uid).size();
            Object max = StubState.root().get(r.integer("vip", 0) == 1 ? "abiVipMax" : "abiNonVipMax");
            if (max == null || taken >= ((Number) max).intValue()) {
                return StubServer.model(2, "no test left this month", null);
            }
            Map<String, Object> paper = bank.get(taken % bank.size());
            long copyId = StubState.ids().incrementAndGet();
            Map<String, Object> copy = new LinkedHashMap<>();
            copy.put("uid", uid);
            copy.put("paper", paper);
            StubState.singles().put("abi-copy:" + copyId, copy);
            Map<String, Object> head = new LinkedHashMap<>();
            head.put("id", paper.get("id"));
            head.put("name", paper.get("name"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("paper", head);
            out.put("userPaperId", copyId);
            out.put("titles", paper.get("titles"));
            return StubServer.ok(out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Reply updatePaper(Request r) {
        Map<String, Object> copy = copyOf(r);
        if (copy == null || !signedIn(r.lng("uid", -1))) {
            return StubServer.model(2, "no open paper " + r.str("id") + " of user " + r.str("uid"), null);
        }
        synchronized (StubState.lock()) {
            if (copy.containsKey("answers")) {
                return StubServer.model(2, "paper " + r.str("id") + " is handed in", null);
            }
            String ids = r.str("titleIds") == null ? "" : r.str("titleIds");
            String given = r.str("answers") == null ? "" : r.str("answers");
            String[] idList = ids.split(",", -1);
            String[] answerList = given.split(",", -1);
            Map<Long, String> answers = new LinkedHashMap<>();
            for (int i = 0; i < idList.length; i++) {
                if (!idList[i].trim().isEmpty()) {
                    answers.put(Long.parseLong(idList[i].trim()), i < answerList.length ? answerList[i] : "");
                }
            }
            List<Map<String, Object>> titles = (List<Map<String, Object>>) ((Map<String, Object>) copy.get("paper")).get("titles");
            int right = 0;
            for (Map<String, Object> t : titles) {
                String a = answers.get(((Number) t.get("id")).longValue());
                if (a != null && !a.isEmpty() && a.equalsIgnoreCase(String.valueOf(t.get("answer")))) {
                    right++;
                }
            }
            int score = titles.isEmpty() ? 0 : Math.round(710f * right / titles.size());
            copy.put("answers", answers);
            copy.put("score", score);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("allTitle", titles.size());
            record.put("endTime", System.currentTimeMillis());
            record.put("id", r.lng("id", -1));
            record.put("score", score);
            record.put("useTime", r.integer("useTime", 0));
            StubState.addAbilityPaper(r.lng("uid", -1), record);
            return StubServer.ok(null);
        }
    }

    @SuppressWarnings("unchecked")
    private static Reply report(Request r) {
        Map<String, Object> copy = copyOf(r);
        if (copy == null || !copy.containsKey("answers")) {
            return StubServer.model(2, "no handed-in paper " + r.str("id") + " of user " + r.str("uid"), null);
        }
        Map<String, Object> paper = (Map<String, Object>) copy.get("paper");
        Map<Long, String> answers = (Map<Long, String>) copy.get("answers");
        List<Map<String, Object>> titles = (List<Map<String, Object>>) paper.get("titles");
        Set<Integer> types = new LinkedHashSet<>();
        int[] all = new int[RATE_NAMES.length];
        int[] right = new int[RATE_NAMES.length];
        for (Map<String, Object> t : titles) {
            int type = ((Number) t.get("type")).intValue();
            if (type < 1 || type >= RATE_NAMES.length) {
                continue;
            }
            types.add(type);
            all[type]++;
            String a = answers.get(((Number) t.get("id")).longValue());
            if (a != null && !a.isEmpty() && a.equalsIgnoreCase(String.valueOf(t.get("answer")))) {
                right[type]++;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("allType", new ArrayList<>(types));
        for (int type = 1; type < RATE_NAMES.length; type++) {
            out.put(RATE_NAMES[type], all[type] == 0 ? 0.0 : (double) right[type] / all[type]);
        }
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("allTitle", titles.size());
        head.put("id", paper.get("id"));
        head.put("paperName", paper.get("name"));
        head.put("score", copy.get("score"));
        out.put("paper", head);
        return StubServer.ok(out);
    }

    @SuppressWarnings("unchecked")
    private static Reply analysis(Request r) {
        Map<String, Object> copy = copyOf(r);
        if (copy == null || !copy.containsKey("answers")) {
            return StubServer.model(2, "no handed-in paper " + r.str("id") + " of user " + r.str("uid"), null);
        }
        Map<Long, String> answers = (Map<Long, String>) copy.get("answers");
        int type = r.integer("type", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : (List<Map<String, Object>>) ((Map<String, Object>) copy.get("paper")).get("titles")) {
            if (((Number) t.get("type")).intValue() != type) {
                continue;
            }
            Map<String, Object> a = new LinkedHashMap<>(t);
            String given = answers.get(((Number) t.get("id")).longValue());
            a.put("userAnswer", given == null ? "" : given);
            out.add(a);
        }
        return StubServer.ok(out);
    }
}
