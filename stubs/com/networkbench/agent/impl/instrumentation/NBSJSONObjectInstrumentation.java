// Stand-in for the Tingyun APM agent (not served on Maven Central): the hook calls that its build
// plug-in once injected. Tracing calls do nothing; wrapped calls pass straight through.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/** Wraps JSONObject parsing and printing. */
public class NBSJSONObjectInstrumentation {
    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
