// Stand-in for the Tingyun APM agent (not served on Maven Central): the hook calls that its build
// plug-in once injected. Tracing calls do nothing; wrapped calls pass straight through.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class that the agent's plug-in instrumented; carries no behaviour. */
@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
