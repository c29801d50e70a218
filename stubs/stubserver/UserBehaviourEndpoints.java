// Stand-in for the app's web server, which can't be had: the user-behaviour sync (me.UserXingWeiManager) of
// the study steps ("monster hurt"): learn-app/learn-step/sys on the English host (LearnApi.syncLearnSteps, the
// records of a day's study kept per user, in the order they come), learn-app/learn-step/s-r-t (LearnApi.getMonsterHurt,
// the Me tab's days studied, damage and rank, counted from those records) and app/exam/recordTitlesRightVsWrong on the
// question bank host that UrlBuilder.ntikuBaseUrl() names (ExamRecordApi.recordRightVsWrong: the titles a user
// answered right and wrong on a day, counted from the papers handed in to QbankEndpoints). Its word count
// (learn-app/word/count-sku) is WordsEndpoints'.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class UserBehaviourEndpoints {

    /** The question bank host that UrlBuilder.ntikuBaseUrl() names (the same in every environment). */
    static final String NTIKU_HOST = "ntiku.learning.example";

    private UserBehaviourEndpoints() {
    }

    static void register() {
        StubServer.route(StubServer.ENGLISH_HOST, "learn-app/learn-step/sys", UserBehaviourEndpoints::sync);
        StubServer.route(StubServer.ENGLISH_HOST, "learn-app/learn-step/s-r-t", UserBehaviourEndpoints::hurt);
        StubServer.route(NTIKU_HOST, "app/exam/recordTitlesRightVsWrong", UserBehaviourEndpoints::rightVsWrong);
    }

    /** userId -> the study records uploaded for the user (userId, moduleCode, hurtValue, learnDate). */
    static Map<Long, List<Map<String, Object>>> steps() {
        return StubState.part("learnSteps", ConcurrentHashMap::new);
    }

    /** The study records the server holds for a user, oldest first. */
    public static List<Map<String, Object>> stepsOf(long userId) {
        return new ArrayList<>(steps().getOrDefault(userId, Collections.emptyList()));
    }

    /** A JSON list of records; each is kept under its user (a record without one is refused). */
    static Reply sync(Request r) {
        List<Map<String, Object>> records;
        try {
            records = StubServer.GSON.fromJson(r.body, new TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (RuntimeException e) {
            return StubServer.model(1, "参数错误", null);
        }
        if (records == null || records.isEmpty()) {
            return StubServer.model(1, "参数错误", null);
        }
        for (Map<String, Object> rec : records) {
            if (!(rec.get("userId") instanceof Number) || ((Number) rec.get("userId")).longValue() <= 0) {
                return StubServer.model(1, "用户不存在", null);
            }
        }
        for (Map<String, Object> rec : records) {
            Map<String, Object> kept = new LinkedHashMap<>();
            for (String k : new String[]{"userId", "moduleCode", "hurtValue", "learnDate"}) {
                Object v = rec.get(k);
                kept.put(k, v instanceof Number ? ((Number) v).longValue() : v);
            }
            steps().computeIfAbsent((Long) kept.get("userId"), u -> Collections.synchronizedList(new ArrayList<>())).add(kept);
        }
        return StubServer.model(0, "success", null);
    }

    /** A user's days with records (studyNum), the sum of their damage (hurtValue) and the place by damage among all users (rank). */
    static Reply hurt(Request r) {
        long userId = r.lng("userId", 0);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Set<String> days = new java.util.HashSet<>();
        for (Map<String, Object> rec : stepsOf(userId)) {
            days.add(day.format(new Date((Long) rec.get("learnDate"))));
        }
        long mine = total(userId);
        long rank = 1;
        for (Long other : steps().keySet()) {
            if (total(other) > mine) rank++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("studyNum", days.size());
        m.put("hurtValue", mine);
        m.put("rank", rank);
        return StubServer.ok(m);
    }

    static long total(long userId) {
        long sum = 0;
        for (Map<String, Object> rec : stepsOf(userId)) {
            sum += (Long) rec.get("hurtValue");
        }
        return sum;
    }

    /** The day's (body "a", yyyyMMdd) right and wrong titles of the user's handed-in papers; BaseModleTi keeps them in data. */
    @SuppressWarnings("unchecked")
    static Reply rightVsWrong(Request r) {
        String userId = r.str("userId");
        String day = r.str("a");
        SimpleDateFormat compact = new SimpleDateFormat("yyyyMMdd");
        int right = 0;
        int wrong = 0;
        for (Map<String, Object> up : QbankEndpoints.userPapers().values()) {
            Object time = up.get("recordTime");
            if (!userId.equals(up.get("userId")) || !Integer.valueOf(100).equals(up.get("status"))
                    || !(time instanceof Long) || !day.equals(compact.format(new Date((Long) time)))) {
                continue;
            }
            Map<String, Object> paper = QbankEndpoints.papers().get((String) up.get("paperId"));
            Map<String, List<String>> answers = (Map<String, List<String>>) up.get("answers");
            for (Map<String, Object> t : (List<Map<String, Object>>) paper.get("titles")) {
                List<String> mine = answers.get(String.valueOf(t.get("titleId")));
                if (mine == null || mine.isEmpty()) {
                    continue;
                }
                if (QbankEndpoints.right(t, mine)) right++;
                else wrong++;
            }
        }
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("rightNum", right);
        counts.put("errorNum", wrong);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", 0);
        m.put("stateInfo", "success");
        m.put("data", counts);
        return StubServer.json(m);
    }
}
