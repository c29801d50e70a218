/*
 * Builds a "u=…&p=…" query string for a web page request, in a login variant and a topic variant.
 * Each method packs user fields into one map and request fields into another. It turns each map
 * into a JSONObject, serializes it through the NBS instrumentation wrapper, and DES-encrypts the
 * text with the same key literal. The two ciphertexts become the u and p parameters, and the p
 * part also carries the base server URL read from HttpUrlUtils.
 */
package app.topic.detail;

import app.util.DesEncryptUtils;

import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * 主要负责在HTTP请求网页之前封装网页签名
 * <p>
 */
@NBSInstrumented
public class SignedUrlBuilder {
    public static String buildLoginQuery(int uid, String psw, int skuId, int phase, String domain, int urlPath){
        Map<String, Object> m1 = new HashMap<>();
        m1.put("uid", uid);
        m1.put("psw", psw);
        // The domain argument is stored under deviceId and under sig here, and under sig again in
        // the second map.
        m1.put("deviceId", domain);
        m1.put("sig", domain);

        JSONObject uJsonObject = new JSONObject(m1);

        Map<String, Object> m2 = new HashMap<>();
        m2.put("appType", skuId);
        // The phase argument goes under sku, and skuId goes under appType.
        m2.put("sku", phase);
        m2.put("urlType", urlPath);
        m2.put("sig", domain);
        m2.put("domain", HttpUrlUtils.Companion.getMelvaVikBaseServerUrl());

        JSONObject pJsonObject = new JSONObject(m2);

        String query="u=" +
                DesEncryptUtils.encryptDes(NBSJSONObjectInstrumentation.toString(uJsonObject),"ENCRYPTION_KEY_PLACEHOLDER")+
                "&p="+DesEncryptUtils.encryptDes(NBSJSONObjectInstrumentation.toString(pJsonObject),"ENCRYPTION_KEY_PLACEHOLDER");
        return query;
    }

    public static String buildTopicQuery(int uid, String psw, int skuId, String domain, int urlPath, long topicId, int groupId){
        Map<String, Object> m1 = new HashMap<>();
        m1.put("uid", uid);
        m1.put("psw", psw);
        m1.put("sig", domain);
        // Both maps of the topic query carry forNewVersion set to 0, which the login query does
        // not have.
        m1.put("forNewVersion", 0);

        JSONObject uJsonObject = new JSONObject(m1);

        Map<String, Object> m2 = new HashMap<>();
        m2.put("appType", skuId);
        m2.put("urlType", urlPath);
        m2.put("tid", topicId);
        m2.put("gid", groupId);
        m2.put("sig", domain);
        m2.put("domain", HttpUrlUtils.Companion.getMelvaVikBaseServerUrl());
        m2.put("forNewVersion", 0);

        JSONObject pJsonObject = new JSONObject(m2);

        String query="u=" +
                DesEncryptUtils.encryptDes(NBSJSONObjectInstrumentation.toString(uJsonObject),"ENCRYPTION_KEY_PLACEHOLDER")+
                "&p="+DesEncryptUtils.encryptDes(NBSJSONObjectInstrumentation.toString(pJsonObject),"ENCRYPTION_KEY_PLACEHOLDER");
        return query;
    }

}
