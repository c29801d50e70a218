/*
 * Turns a JSON string into an ActionLiveConfig with Gson and wraps it in a ResultJson where only
 * the data is set. Empty input is logged and gives null, and so does any exception while parsing,
 * so callers get null rather than an empty result.
 */
package com.lecloud.js.action;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.js.action.entity.ActionLiveConfig;
import com.lecloud.leutils.LeLog;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;

@NBSInstrumented
public class ActionConfigParser extends BaseJsonParser<ActionLiveConfig> {

    private static final String TAG = "ActionConfigParser";

    private Gson mGson;

    @Override
    public ResultJson<ActionLiveConfig> parseModel(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                // Creates a new Gson on every call and stores it in mGson; nothing is read back
                // from the field between calls.
                mGson = new Gson();
                Gson localGson = this.mGson;
                Type localType = new TypeToken<ActionLiveConfig>() {
                }.getType();
                // localGson is a Gson, so parsing runs through NBSGsonInstrumentation.fromJson
                // with the ActionLiveConfig TypeToken type. Input of a JSON literal null gives a
                // ResultJson whose data is null.
                ActionLiveConfig actionLiveConfig = (ActionLiveConfig) (!(localGson instanceof Gson)?localGson.fromJson(json, localType):NBSGsonInstrumentation.fromJson((Gson)localGson, json, localType));
                ResultJson<ActionLiveConfig> resultJson = new ResultJson<ActionLiveConfig>();
                resultJson.setData(actionLiveConfig);
                return resultJson;

            } catch (Exception e){
                LeLog.ePrint(TAG, "", e);
            }
        }else{
            LeLog.ePrint(TAG,"json is null");
        }
        return null;
    }

}
