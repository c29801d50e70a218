/*
 * Bridges calls from page JavaScript into Java. The page passes a JSON string with an integer
 * "type" and an optional "data" string that holds a JSON object, and subclasses answer through one
 * of two handleJs overloads.
 */
package com.evdanix.tool_core.waplogin;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.helper.StringUtils2;

public abstract class BaseSupportJs {
    @JavascriptInterface
    public String interactiveFun(String params){
        String ret = "";
        try {
            JSONObject object = JSON.parseObject(params);
            int type = object.getInteger("type");
            String data = object.getString("data");
            Log.e("SupportJs", type+"-" + data);
            // Empty data picks the one-argument overload. Malformed JSON or a missing "type"
            // throws, is logged in the catch, and "" is returned.
            if(StringUtils2.isNotEmpty(data)){
                ret = handleJs(type,JSON.parseObject(data));
            }else {
                ret = handleJs(type);
            }
        } catch (Exception e) {
            Log.e("SupportJs", e.getMessage());
        }
        return  ret;
    }
    protected abstract  String handleJs(int type,JSONObject jsonObject);
    protected abstract  String handleJs(int type);
}
