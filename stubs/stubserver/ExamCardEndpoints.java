// Stand-in for the app's web server, which can't be had: the exam admission ticket of a learner
// (api.LearnApi getExamCardDetail learn-app/exam-card/detail by uid and sku: the ticket a test adds
// with addTicket, no resInfo when the learner has none, so the app offers its form). The form's
// save and update send their fields RSA-encrypted (_v), which this stand-in holds no key to read,
// so they are not served.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class ExamCardEndpoints {

    private ExamCardEndpoints() {
    }

    static void register() {
        StubServer.route(StubServer.ENGLISH_HOST, "learn-app/exam-card/detail", ExamCardEndpoints::detail);
    }

    /** tickets by "uid:sku" */
    static Map<String, Map<String, Object>> tickets() {
        return StubState.part("examCards", ConcurrentHashMap::new);
    }

    /** A learner's admission ticket of a sku: name, ticket number and exam day (millis). */
    public static void addTicket(int userId, int sku, String username, String examCardNo, long examDate) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", StubState.ids().incrementAndGet());
        t.put("username", username);
        t.put("examCardNo", examCardNo);
        t.put("examDate", examDate);
        tickets().put(userId + ":" + sku, t);
    }

    static Reply detail(Request r) {
        if (r.lng("uid", 0) <= 0) return StubServer.model(1, "请先登录", null);
        return StubServer.ok(tickets().get(r.lng("uid", 0) + ":" + r.integer("sku", -1)));
    }
}
