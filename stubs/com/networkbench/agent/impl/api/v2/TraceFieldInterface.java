// Stand-in for the Tingyun APM agent (not served on Maven Central): the hook calls that its build
// plug-in once injected. Tracing calls do nothing; wrapped calls pass straight through.
package com.networkbench.agent.impl.api.v2;

/** Marker for classes that carry an _nbs_trace field. */
public interface TraceFieldInterface {
}
