// Stand-in for the Xiaomi account OAuth SDK (not served on Maven Central): just enough for the app's calls;
// sign-in is not available.
package com.xiaomi.account.openauth;

/** The outcome of an access-token request. The stand-in never makes one, as no request succeeds. */
public class XiaomiOAuthResults {
    private String error;
    private String accessToken;
    private String macKey;
    private String macAlgorithm;

    private XiaomiOAuthResults() {
    }

    public boolean hasError() {
        return error != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getMacKey() {
        return macKey;
    }

    public String getMacAlgorithm() {
        return macAlgorithm;
    }
}
