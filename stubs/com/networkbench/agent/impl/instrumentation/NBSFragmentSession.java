// Stand-in for the Tingyun APM agent (not served on Maven Central): the hook calls that its build
// plug-in once injected. Tracing calls do nothing; wrapped calls pass straight through.
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

/** Fragment lifecycle timing hooks: all no-ops. */
public class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public static void fragmentOnCreateEnd(String className) {
    }

    public static void fragmentOnCreateViewBegin(String className, String fragmentName, ViewGroup container) {
    }

    public static void fragmentOnCreateViewEnd(String className, String fragmentName) {
    }

    public static void fragmentSessionResumeBegin(String className, String fragmentName) {
    }

    public static void fragmentSessionResumeEnd(String className, String fragmentName) {
    }

    public static void fragmentStartEnd(String className, String fragmentName) {
    }

    public static void setUserVisibleHint(boolean isVisibleToUser, String className) {
    }

    public void fragmentSessionStarted(String className) {
    }

    public void fragmentSessionStarted(String className, String fragmentName) {
    }

    public void fragmentSessionPause(String className, boolean isVisible) {
    }

    public void fragmentSessionStopped(String className, boolean isVisible) {
    }
}
