// Stand-in for the Alipay payment client (the Alipay SDK is not served on Maven Central): just enough for the
// app's calls (PayWebActivity); no payment is ever made: every payment answers unpaid (failed).
package zfbpay;

/** Pays an order in instalments (Huabei); answers as {@link ZfbPayClient} does. */
public class ZfbHbPayClient extends ZfbPayClient {
}
