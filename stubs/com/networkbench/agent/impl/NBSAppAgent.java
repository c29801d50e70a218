// Stand-in for the Tingyun APM agent (not served on Maven Central): the hook calls that its build
// plug-in once injected. Tracing calls do nothing; wrapped calls pass straight through.
package com.networkbench.agent.impl;

import android.content.Context;

/** Agent set-up: the builder keeps its settings and start() starts nothing. */
public class NBSAppAgent {
    private final String licenseKey;
    private boolean locationServiceEnabled;
    private boolean loggingEnabled;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        this.locationServiceEnabled = enabled;
        return this;
    }

    public NBSAppAgent enableLogging(boolean enabled) {
        this.loggingEnabled = enabled;
        return this;
    }

    public void start(Context context) {
    }

    public static void setLogging(int level) {
    }

    public static void leaveBreadcrumb(String breadcrumb) {
    }
}
