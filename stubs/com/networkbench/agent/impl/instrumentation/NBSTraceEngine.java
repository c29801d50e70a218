// Stand-in for the Tingyun APM agent (not served on Maven Central): the hook calls that its build
// plug-in once injected. Tracing calls do nothing; wrapped calls pass straight through.
package com.networkbench.agent.impl.instrumentation;

/** Starts a page-load trace: a no-op. */
public class NBSTraceEngine {
    public static void startTracing(String className) {
    }

    public static void startTracingInFragment(String className) {
    }
}
