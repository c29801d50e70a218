// Stand-in for the app's web server, which can't be had: the class textbooks' reading records
// (com.evdanix.cyleria.api.TormeVelApi, sent by the textbook reader OpenTextActivity through
// TBookRecordHelper): classes/uploadClassTbookRecord keeps a signed-in user's records (a book's later
// record replaces its earlier one); classes/downLoadTbookRecord gives a student's records back; tests
// read them with records(userId).
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class TBookEndpoints {

    private TBookEndpoints() {
    }

    static void register() {
        for (String h : new String[]{StubServer.USER_API_HOST, ClassEndpoints.KETANG_API_HOST}) {
            StubServer.route(h, "classes/uploadClassTbookRecord", TBookEndpoints::upload);
            StubServer.route(h, "classes/downLoadTbookRecord", TBookEndpoints::download);
        }
    }

    /** userId -> "classId_bookId_studentId" -> the record as uploaded. */
    private static Map<Integer, Map<String, Map<String, Object>>> records() {
        return StubState.part("tbookRecords", LinkedHashMap::new);
    }

    /** The records kept for a user, oldest book first. */
    public static List<Map<String, Object>> records(int userId) {
        synchronized (records()) {
            Map<String, Map<String, Object>> byBook = records().get(userId);
            return byBook == null ? new ArrayList<>() : new ArrayList<>(byBook.values());
        }
    }

    private static Reply upload(Request r) {
        int userId = r.integer("userId", -1);
        if (userId <= 0 || !StubState.isSignedIn(userId)) {
            return StubServer.model(2, "user " + r.str("userId") + " is not signed in", null);
        }
        List<Map<String, Object>> list;
        try {
            list = StubServer.GSON.fromJson(r.str("classRecords"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (RuntimeException e) {
            return StubServer.model(2, "classRecords is not a list of records", null);
        }
        if (list == null || list.isEmpty()) {
            return StubServer.model(2, "classRecords missing", null);
        }
        synchronized (records()) {
            Map<String, Map<String, Object>> byBook = records().computeIfAbsent(userId, k -> new LinkedHashMap<>());
            for (Map<String, Object> rec : list) {
                byBook.put(num(rec, "classId") + "_" + num(rec, "bookId") + "_" + num(rec, "studentId"), rec);
            }
        }
        return StubServer.ok("");
    }

    private static Reply download(Request r) {
        int studentId = r.integer("studentId", -1);
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (records()) {
            for (Map<String, Map<String, Object>> byBook : records().values()) {
                for (Map<String, Object> rec : byBook.values()) {
                    if (num(rec, "studentId") == studentId) {
                        out.add(rec);
                    }
                }
            }
        }
        return StubServer.ok(out);
    }

    private static long num(Map<String, Object> rec, String key) {
        Object v = rec.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }
}
