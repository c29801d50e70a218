// Stand-in for the app's web server, which can't be had: the fen-money (cash-back) bank-info upload
// of a class join (com.evdanix.cet.activity.banji.presenter.FenMoneyApi, sent by the bank-info form):
// activity/uploadBankInfo keeps the info of a signed-in user's join (a join's later upload replaces
// it); tests read it back with bankInfo(actJoinId).
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class FenMoneyEndpoints {

    private static final Map<Integer, Map<String, Object>> BANK_INFO = new ConcurrentHashMap<>();

    private static final String[] FIELDS = {"userId", "name", "idCard", "bankName", "bankCard", "mobile", "email"};

    private FenMoneyEndpoints() {
    }

    static void register() {
        StubServer.route(StubServer.USER_API_HOST, "activity/uploadBankInfo", FenMoneyEndpoints::upload);
    }

    /** The bank info kept for a join, or null. */
    public static Map<String, Object> bankInfo(int actJoinId) {
        return BANK_INFO.get(actJoinId);
    }

    public static void reset() {
        BANK_INFO.clear();
    }

    private static Reply upload(Request r) {
        int userId = r.integer("userId", -1);
        if (userId <= 0 || !StubState.isSignedIn(userId)) {
            return StubServer.model(2, "user " + r.str("userId") + " is not signed in", null);
        }
        int joinId = r.integer("actJoinId", -1);
        if (joinId < 0) {
            return StubServer.model(2, "actJoinId missing", null);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        for (String field : FIELDS) {
            if (r.str(field).isEmpty()) {
                return StubServer.model(2, field + " missing", null);
            }
            info.put(field, r.str(field));
        }
        BANK_INFO.put(joinId, info);
        return StubServer.ok(joinId);
    }
}
