// Stand-in for the app's web server, which can't be had: the college lists of the legacy school screens on the
// English host, learn-app/school/province-list (the provinces, each with its colleges) and learn-app/school/submit
// (a learner reports a college missing from the lists), answered from the colleges a test adds (addSchool) and
// the reports sent while the server runs (submitted).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class SchoolEndpoints {

    private SchoolEndpoints() {
    }

    static void register() {
        StubServer.route(StubServer.ENGLISH_HOST, "learn-app/school/province-list", SchoolEndpoints::provinces);
        StubServer.route(StubServer.ENGLISH_HOST, "learn-app/school/submit", SchoolEndpoints::submit);
    }

    /** province id -> {id, name, schools: [{id, name, regionId}]}, in the order added. */
    private static Map<Integer, Map<String, Object>> provinceMap() {
        return StubState.part("school.provinces", LinkedHashMap::new);
    }

    private static List<Map<String, Object>> submissions() {
        return StubState.part("school.submitted", ArrayList::new);
    }

    /** Adds a college to a province (the province is made on its first college). */
    @SuppressWarnings("unchecked")
    public static void addSchool(int provinceId, String provinceName, int schoolId, String schoolName) {
        synchronized (StubState.lock()) {
            Map<String, Object> province = provinceMap().computeIfAbsent(provinceId, k -> {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", provinceId);
                p.put("name", provinceName);
                p.put("schools", new ArrayList<Map<String, Object>>());
                return p;
            });
            Map<String, Object> school = new LinkedHashMap<>();
            school.put("id", schoolId);
            school.put("name", schoolName);
            school.put("regionId", provinceId);
            ((List<Map<String, Object>>) province.get("schools")).add(school);
        }
    }

    /** The colleges reported missing so far: "provinceId:name:phone". */
    public static List<String> submitted() {
        synchronized (StubState.lock()) {
            List<String> out = new ArrayList<>();
            for (Map<String, Object> s : submissions()) {
                out.add(s.get("provinceId") + ":" + s.get("schoolName") + ":" + s.get("phone"));
            }
            return out;
        }
    }

    private static Reply provinces(Request r) {
        synchronized (StubState.lock()) {
            return StubServer.ok(new ArrayList<>(provinceMap().values()));
        }
    }

    private static Reply submit(Request r) {
        String name = r.str("schoolName").trim();
        if (name.length() < 2 || !r.str("phone").matches("1\\d{10}")) {
            return StubServer.model(-1, "请填写学校名称和手机号", null);
        }
        synchronized (StubState.lock()) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("provinceId", r.integer("provinceId", 0));
            s.put("schoolName", name);
            s.put("phone", r.str("phone"));
            submissions().add(s);
        }
        return StubServer.ok(null);
    }
}
