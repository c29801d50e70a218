// Stand-in for the Xiaomi account OAuth SDK (not served on Maven Central): just enough for the app's calls;
// sign-in is not available.
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;

import java.io.IOException;

/** The pending result of an OAuth request; getResult blocks until it is known. */
public interface XiaomiOAuthFuture<V> {
    V getResult() throws OperationCanceledException, IOException, XMAuthericationException;
}
