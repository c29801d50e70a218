// Stand-in for the Alipay payment client (the Alipay SDK is not served on Maven Central): just enough for the
// app's calls (PayWebActivity); no payment is ever made: every payment answers unpaid (failed).
package zfbpay;

/** Reads the status of a payment outcome given as text: "key={value}" pairs joined by ";". */
public class ZfbPayResult {
    public String resultStatus;

    public ZfbPayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            }
        }
    }
}
