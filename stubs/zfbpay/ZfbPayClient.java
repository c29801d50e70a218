// Stand-in for the Alipay payment client (the Alipay SDK is not served on Maven Central): just enough for the
// app's calls (PayWebActivity); no payment is ever made: every payment answers unpaid (failed).
package zfbpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a signed order to Alipay and posts the outcome to the caller's Handler as message 1, its obj a
 * Map with "resultStatus", "result" and "memo". There is no Alipay here: the outcome is always a failed
 * payment, unless a test has set another status with {@link #setResultStatusForTest}.
 */
public class ZfbPayClient {
    /** Message code of a payment outcome. */
    public static final int SDK_PAY_FLAG = 1;
    /** Status of the stand-in's outcome: the payment failed. */
    public static final String STATUS_FAILED = "4000";

    private static volatile String testResultStatus;

    /** Only for tests: the status later payments answer with; null goes back to failed. */
    public static void setResultStatusForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public void pay(Activity activity, Handler handler, String orderInfo) {
        String status = testResultStatus;
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status != null ? status : STATUS_FAILED);
        result.put("result", "");
        result.put("memo", status != null ? "" : "Alipay is not available");
        Message msg = Message.obtain(handler, SDK_PAY_FLAG, result);
        handler.sendMessage(msg);
    }
}
