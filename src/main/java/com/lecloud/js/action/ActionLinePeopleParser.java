/*
 * Parses a JSON string into LinePeople with Gson and wraps the result in a ResultJson. Empty input
 * is logged and returns null at once. Any exception while parsing is logged with the stack trace,
 * and null is returned.
 */
package com.lecloud.js.action;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.js.action.entity.LinePeople;
import com.lecloud.leutils.LeLog;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;

@NBSInstrumented
public class ActionLinePeopleParser extends BaseJsonParser<LinePeople> {

    private static final String TAG = ActionLinePeopleParser.class.getSimpleName();

    private Gson             mGson;

    @Override
    public ResultJson<LinePeople> parseModel(String json) {
        if (TextUtils.isEmpty(json)) {
            LeLog.ePrint(TAG,"parse model json is null");
            return null;
        }
        try {
            // Builds a fresh Gson for each call. The anonymous TypeToken supplies the LinePeople
            // type, and the instrumented fromJson wrapper receives it.
            mGson = new Gson();
            Gson localGson = this.mGson;
            Type localType = new TypeToken<LinePeople>() {
            }.getType();
            LinePeople linePeople = (LinePeople) (!(localGson instanceof Gson)?localGson.fromJson(json, localType):NBSGsonInstrumentation.fromJson((Gson)localGson, json, localType));
            ResultJson<LinePeople> resultJson = new ResultJson<LinePeople>();
            resultJson.setData(linePeople);
            return resultJson;
        } catch (Exception e) {
            LeLog.ePrint(TAG,"", e);
        }
        return null;
    }


}
