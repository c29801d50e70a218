/*
 * Runnable that auto-logs in against the SSO service with the u and p values given at
 * construction, then tells the activity which save path to take. An HTTP 200 whose JSON body has
 * code 200 leads to saveClassLivingSP. A body with any other code, or any thrown exception, leads
 * to webViewSave. A non-200 HTTP status calls neither, so the activity is not told anything in
 * that case.
 */
package com.evdanix.living_sdk.living;

import android.annotation.SuppressLint;

import com.evdanix.living_sdk.living.basemodel.SSOModel;
import com.evdanix.living_sdk.living.http.HttpAsyncUtil;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

@NBSInstrumented
class ClassLivingShareActivity$4 implements Runnable {
    final ClassLivingShareActivity this$0;
    final String val$mClassLivingP;
    final String val$mClassLivingU;

    ClassLivingShareActivity$4(ClassLivingShareActivity classLivingShareActivity, String str, String str2) {
        this.this$0 = classLivingShareActivity;
        // The constructor takes (activity, u, p), matching the u and p query parameters built in
        // run.
        this.val$mClassLivingU = str;
        this.val$mClassLivingP = str2;
    }

    @SuppressLint({"LongLogTag"})
    public void run() {
        HttpClient client = NBSInstrumentation.initDefaultHttpClient();
        // Both values are joined into the query string as given, with no URL encoding applied
        // here.
        String requestUrl = HttpAsyncUtil.getSSOUrl() + "mobile/autoLogin/?u=" + this.val$mClassLivingU + "&p=" + this.val$mClassLivingP;
        HttpGet post = new HttpGet(requestUrl);
        try {
            HttpResponse response;
            if (!(client instanceof HttpClient)) {
                response = client.execute(post);
            } else {
                response = NBSInstrumentation.execute((HttpClient) client, post);
            }
            if (response.getStatusLine().getStatusCode() == 200) {
                // The body is read as UTF-8 before Gson maps it to SSOModel.
                String json = EntityUtils.toString(response.getEntity(), "utf-8");
                Gson gson = new Gson();
                SSOModel ssoModel = (SSOModel) (!(gson instanceof Gson) ? gson.fromJson(json, SSOModel.class)
                        : NBSGsonInstrumentation.fromJson((Gson) gson, json, SSOModel.class));
                if (ssoModel.getCode() == 200) {
                    this.this$0.saveClassLivingSP();
                } else {
                    this.this$0.webViewSave();
                }
            }
        } catch (Exception exception) {
            // Network, parsing and null-result errors all end here and fall back to webViewSave.
            exception.printStackTrace();
            this.this$0.webViewSave();
        }
    }
}
