// Stand-in for the Tingyun APM agent (not served on Maven Central): the hook calls that its build
// plug-in once injected. Tracing calls do nothing; wrapped calls pass straight through.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/** Click, item, page and key hooks around the app's listeners: all no-ops. */
public class NBSActionInstrumentation {
    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }

    public static void onLongClickEventEnter(View view, Object listener) {
    }

    public static void onLongClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object listener) {
    }

    public static void onItemClickExit() {
    }

    public static void onPageSelectedEnter(int position, Object listener) {
    }

    public static void onPageSelectedExit() {
    }

    public static void onKeyDownAction(int keyCode, String className) {
    }
}
