// Stand-in for the Tingyun APM agent (not served on Maven Central): the hook calls that its build
// plug-in once injected. Tracing calls do nothing; wrapped calls pass straight through.
package com.networkbench.agent.impl.instrumentation;

import android.os.AsyncTask;

/** Wraps AsyncTask.execute: executes the task. */
public class NBSAsyncTaskInstrumentation {
    @SafeVarargs
    @SuppressWarnings("deprecation")
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.execute(params);
    }
}
