// Stand-in for the Alipay payment client (the Alipay SDK is not served on Maven Central): just enough for the
// app's calls (PayWebActivity); no payment is ever made: every payment answers unpaid (failed).
package payutil;

import java.util.Map;

/** Reads the status of a payment outcome given as a Map. */
public class WebUtil {
    private final String resultStatus;

    public WebUtil(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
