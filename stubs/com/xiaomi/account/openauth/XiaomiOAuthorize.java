// Stand-in for the Xiaomi account OAuth SDK (not served on Maven Central): just enough for the app's calls;
// sign-in is not available.
package com.xiaomi.account.openauth;

import android.app.Activity;
import android.content.Context;

/**
 * Builds an OAuth request. There is no Xiaomi account service here: no screen is opened and every
 * future it returns fails with {@link XMAuthericationException}.
 */
public class XiaomiOAuthorize {
    private long appId;
    private String redirectUrl;
    private int[] scope;
    private Class<? extends AuthorizeActivity> authorizeActivityClass;

    public XiaomiOAuthorize setAppId(long appId) {
        this.appId = appId;
        return this;
    }

    public XiaomiOAuthorize setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        return this;
    }

    public XiaomiOAuthorize setScope(int[] scope) {
        this.scope = scope;
        return this;
    }

    public XiaomiOAuthorize setCustomizedAuthorizeActivityClass(Class<? extends AuthorizeActivity> activityClass) {
        this.authorizeActivityClass = activityClass;
        return this;
    }

    public XiaomiOAuthFuture<XiaomiOAuthResults> startGetAccessToken(Activity activity) {
        return new Unavailable<XiaomiOAuthResults>();
    }

    public XiaomiOAuthFuture<String> callOpenApi(Context context, long appId, String path, String accessToken,
                                                String macKey, String macAlgorithm) {
        return new Unavailable<String>();
    }

    /** A request that can't be served: its result is always a failure. */
    private static final class Unavailable<V> implements XiaomiOAuthFuture<V> {
        @Override
        public V getResult() throws XMAuthericationException {
            throw new XMAuthericationException("Xiaomi account sign-in is not available");
        }
    }
}
