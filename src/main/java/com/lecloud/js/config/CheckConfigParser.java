/*
 * Wraps response text in a JSONObject inside a ResultJson. Unlike the Gson parsers, it never
 * returns null. On a parse error it logs the raw text under LeConfigRequestManager's tag and
 * returns a ResultJson with no data set.
 */
package com.lecloud.js.config;

import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.leutils.LeLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
final class CheckConfigParser extends BaseJsonParser<JSONObject> {

    @Override
    public ResultJson<JSONObject> parseModel(String json) {
        ResultJson<JSONObject> resultJson = new ResultJson<JSONObject>();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            resultJson.setData(jsonObject);
        }catch (Exception e){
            LeLog.ePrint(LeConfigRequestManager.TAG, "[checkConfig:parseModel] error:" + json, e);
        }
        return resultJson;
    }

}
