// Stand-in for the Xiaomi account OAuth SDK (not served on Maven Central): just enough for the app's calls;
// sign-in is not available.
package com.xiaomi.account.openauth;

/** An OAuth request failed. */
public class XMAuthericationException extends Exception {
    public XMAuthericationException(String message) {
        super(message);
    }
}
