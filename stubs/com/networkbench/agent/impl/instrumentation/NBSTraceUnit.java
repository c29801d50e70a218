// Stand-in for the Tingyun APM agent (not served on Maven Central): the hook calls that its build
// plug-in once injected. Tracing calls do nothing; wrapped calls pass straight through.
package com.networkbench.agent.impl.instrumentation;

/** The per-screen trace record that instrumented classes hold in their _nbs_trace field. */
public class NBSTraceUnit {
}
