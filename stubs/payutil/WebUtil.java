// Stand-in for the Alipay payment client (the Alipay SDK is not served on Maven Central): just enough for the
// app's calls (PayWebActivity); no payment is ever made: every payment answers unpaid (failed).
package payutil;

import java.util.Map;

/** Reads a payment outcome given as a Map ("resultStatus", "result", "memo"). */
public class WebUtil {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public WebUtil(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
        memo = rawResult == null ? null : rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
