// Stand-in for the app's web server, which can't be had: the daily clock-in on the English host
// (app.clockin.api.ClockInApi): clocking in today (learn-app/punch-card/save), the days clocked in of a
// month (punch-card/log), the streak, the total and today's state with the next step award
// (punch-card/pop), a sku's step awards (learn-app/gift/list), their rule in words (gift/rules) and the
// awards a user has earned (gift/award). Days are the server's calendar days (StubState.now in the JVM's
// zone); the streak runs up to today, or up to yesterday while today is not clocked in. A clock-in whose
// streak reaches an award's limitDays earns it (once), valid for the award's days from then. A test adds
// awards with addGift and past clock-ins with punch. The exchange (learn-app/ra/gift/convert) sends its
// fields RSA-encrypted (_v), which this stand-in holds no key to read, so it is not served.
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class ClockInEndpoints {

    private ClockInEndpoints() {
    }

    static void register() {
        String h = StubServer.ENGLISH_HOST;
        StubServer.route(h, "learn-app/punch-card/save", ClockInEndpoints::save);
        StubServer.route(h, "learn-app/punch-card/log", ClockInEndpoints::log);
        StubServer.route(h, "learn-app/punch-card/pop", ClockInEndpoints::pop);
        StubServer.route(h, "learn-app/gift/list", r -> StubServer.ok(giftsOf(r.integer("skuId", -1))));
        StubServer.route(h, "learn-app/gift/rules", ClockInEndpoints::rules);
        StubServer.route(h, "learn-app/gift/award", ClockInEndpoints::earned);
    }

    /** "uid:sku" -> the days (epoch days) the user clocked in */
    static Map<String, NavigableSet<Long>> days() {
        return StubState.part("clockDays", ConcurrentHashMap::new);
    }

    /** sku -> its step awards: id, giftName, giftImg, giftType, limitDays, giftDesc, validDays */
    static Map<Integer, List<Map<String, Object>>> gifts() {
        return StubState.part("clockGifts", ConcurrentHashMap::new);
    }

    /** "uid:sku" -> the awards earned, as the award list gives them */
    static Map<String, List<Map<String, Object>>> awards() {
        return StubState.part("clockAwards", ConcurrentHashMap::new);
    }

    /** Adds a step award of a sku, earned by a streak of limitDays days and valid validDays days from then; returns its id. */
    public static long addGift(int skuId, String giftName, String giftImg, int giftType, int limitDays, int validDays) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", (long) StubState.ids().incrementAndGet());
        g.put("giftName", giftName);
        g.put("giftImg", giftImg);
        g.put("giftType", giftType);
        g.put("limitDays", limitDays);
        g.put("giftDesc", giftName);
        g.put("validDays", validDays);
        gifts().computeIfAbsent(skuId, k -> Collections.synchronizedList(new ArrayList<>())).add(g);
        return (Long) g.get("id");
    }

    /** Records a clock-in of the user on the day of this time (ms). */
    public static void punch(int userId, int skuId, long millis) {
        daysOf(userId + ":" + skuId).add(day(millis));
    }

    static NavigableSet<Long> daysOf(String key) {
        return days().computeIfAbsent(key, k -> new ConcurrentSkipListSet<>());
    }

    static String key(Request r) {
        return r.integer("userId", 0) + ":" + r.integer("skuId", -1);
    }

    static long day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    static long millis(long epochDay) {
        return LocalDate.ofEpochDay(epochDay).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static int streak(NavigableSet<Long> d) {
        long today = day(StubState.now());
        long last = d.contains(today) ? today : today - 1;
        int n = 0;
        while (d.contains(last - n)) {
            n++;
        }
        return n;
    }

    /** The sku's step awards, fewest days first. */
    static List<Map<String, Object>> giftsOf(int skuId) {
        List<Map<String, Object>> out = new ArrayList<>(gifts().getOrDefault(skuId, Collections.emptyList()));
        out.sort((a, b) -> Integer.compare((Integer) a.get("limitDays"), (Integer) b.get("limitDays")));
        return out;
    }

    static boolean earnedBy(String key, Object giftId) {
        for (Map<String, Object> a : awards().getOrDefault(key, Collections.emptyList())) {
            if (a.get("giftId").equals(giftId)) {
                return true;
            }
        }
        return false;
    }

    /** Clocks the user in today; answers the award this streak earned (the longest one), else no resInfo. */
    static Reply save(Request r) {
        if (r.integer("userId", 0) <= 0) {
            return StubServer.model(1, "请先登录", null);
        }
        NavigableSet<Long> d = daysOf(key(r));
        if (!d.add(day(StubState.now()))) {
            return StubServer.model(1, "今日已打卡", null);
        }
        int streak = streak(d);
        Map<String, Object> got = null;
        for (Map<String, Object> g : giftsOf(r.integer("skuId", -1))) {
            if ((Integer) g.get("limitDays") <= streak && !earnedBy(key(r), g.get("id"))) {
                long now = StubState.now();
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("giftId", g.get("id"));
                for (String f : new String[]{"giftName", "giftImg", "giftType", "giftDesc"}) {
                    a.put(f, g.get(f));
                }
                a.put("status", 0);
                a.put("createTime", now);
                a.put("expireTime", now + (Integer) g.get("validDays") * 86_400_000L);
                awards().computeIfAbsent(key(r), k -> Collections.synchronizedList(new ArrayList<>())).add(a);
                got = g;
            }
        }
        return StubServer.ok(got);
    }

    /** The days of a month (yyyyMM) the user clocked in, each as the time its day starts. */
    static Reply log(Request r) {
        List<Long> data = new ArrayList<>();
        for (long d : daysOf(key(r))) {
            LocalDate date = LocalDate.ofEpochDay(d);
            if (String.format("%04d%02d", date.getYear(), date.getMonthValue()).equals(r.str("month"))) {
                data.add(millis(d));
            }
        }
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("data", data);
        return StubServer.ok(log);
    }

    /** The streak, the total, whether today is clocked in (status 1) and the next award: the days still to go to it. */
    static Reply pop(Request r) {
        NavigableSet<Long> d = daysOf(key(r));
        int streak = streak(d);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("continueNum", streak);
        info.put("allNum", d.size());
        info.put("curTime", StubState.now());
        info.put("status", d.contains(day(StubState.now())) ? 1 : 0);
        for (Map<String, Object> g : giftsOf(r.integer("skuId", -1))) {
            if ((Integer) g.get("limitDays") > streak && !earnedBy(key(r), g.get("id"))) {
                Map<String, Object> next = new LinkedHashMap<>(g);
                next.put("limitDays", (Integer) g.get("limitDays") - streak);
                info.put("gift", next);
                break;
            }
        }
        return StubServer.ok(info);
    }

    /** The sku's awards in words, a line each; no resInfo when it has none. */
    static Reply rules(Request r) {
        StringBuilder s = new StringBuilder();
        for (Map<String, Object> g : giftsOf(r.integer("skuId", -1))) {
            s.append(s.length() == 0 ? "" : "\n").append("连续打卡").append(g.get("limitDays")).append("天可获得").append(g.get("giftName"));
        }
        return StubServer.ok(s.length() == 0 ? null : s.toString());
    }

    /** The awards the user earned, newest first, as of now; no resInfo when there are none. */
    static Reply earned(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : awards().getOrDefault(key(r), Collections.emptyList())) {
            Map<String, Object> v = new LinkedHashMap<>(a);
            v.put("curTime", StubState.now());
            out.add(0, v);
        }
        return StubServer.ok(out.isEmpty() ? null : out);
    }
}
