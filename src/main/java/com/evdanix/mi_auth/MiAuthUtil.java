/*
 * Signs a user in through Xiaomi OAuth and passes their profile to a listener. Use the
 * four-argument constructor before startMiAuthLogin. That method starts authorization from the
 * stored activity and runs an AsyncTask whose background step calls getResult. getResult waits for
 * the access token, fetches /user/profile with it and parses the JSON into an XMLoginMessage. Back
 * on the main thread, a null message calls onFailure and a non-null one goes to xmLoginSucceed.
 * destroy drops the listener and cancels the task, so later results reach no one.
 */
package com.evdanix.mi_auth;

import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.xiaomi.account.openauth.AuthorizeActivity;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.io.IOException;

import org.json.JSONObject;

@NBSInstrumented
public class MiAuthUtil {
    /**
     * Zero and empty stay in place under the no-argument constructor, which also leaves
     * loginActivity and mContext null.
     */
    private long appID = 0l;
    private String redirectUri = "";
    Context mContext;
    private Activity loginActivity;
    MiAuthlistenner miAuthlistenner;
    XiaomiOAuthFuture<XiaomiOAuthResults> future;
    AsyncTask<XiaomiOAuthFuture,Void,XMLoginMessage> getMiAuthResultAsyncTask;
    public MiAuthUtil(){

    }
    public MiAuthUtil(long appId, String redirectUri, Activity activity,MiAuthlistenner miAuthlistenner){
        this.appID = appId;
        this.redirectUri = redirectUri;
        this.loginActivity = activity;
        this.mContext = activity.getApplicationContext();
        this.miAuthlistenner = miAuthlistenner;
    }
    /**
     * A cancelled AsyncTask skips onPostExecute, and cancel(true) may interrupt the thread while
     * it waits. Clearing the listener also silences the result paths if they still run, because
     * both check it for null.
     */
    public void destroy(){
        miAuthlistenner = null;
        if(getMiAuthResultAsyncTask != null && !getMiAuthResultAsyncTask.isCancelled()){
            getMiAuthResultAsyncTask.cancel(true);
        }
    }
    public void startMiAuthLogin() {
        // The returned future is kept in a field, which doInBackground reads directly rather than
        // through its params.
        future = new XiaomiOAuthorize().setAppId(appID).setRedirectUrl(redirectUri).setScope(new int[]{1}).setCustomizedAuthorizeActivityClass(AuthorizeActivity.class).startGetAccessToken(loginActivity);
        getMiAuthResultAsyncTask = new AsyncTask<XiaomiOAuthFuture,Void,XMLoginMessage>() {
            @Override
            protected XMLoginMessage doInBackground(XiaomiOAuthFuture... params) {
                XMLoginMessage xmLoginMessage = null;
                try {
                    xmLoginMessage = getResult(future);
                } catch (Exception e) {
                    // A cancelled login shows no toast but still returns null, so onPostExecute
                    // reports onFailure.
                    if (!(e instanceof OperationCanceledException))//若不为取消登陆
                    {
                        // Toasts must be shown from the main thread
                        final String failureText = "授权失败" + e.getMessage();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, failureText, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    e.printStackTrace();
                }
                return xmLoginMessage;
            }

            @Override
            protected void onPostExecute(XMLoginMessage xmLoginMessage) {
                super.onPostExecute(xmLoginMessage);
                // Null means getResult threw. A non-null message may still carry a non-zero code,
                // which xmLoginSucceed turns into onFailure.
                if (xmLoginMessage != null) {
                    xmLoginSucceed(xmLoginMessage);
                }else{
                    if(miAuthlistenner != null) {
                        miAuthlistenner.onFailure();
                    }
                }
            }
        }.execute(future);
    }

    /**
     * Called only from doInBackground, so both waiting getResult calls run off the main thread. An
     * error result throws a plain Exception. Otherwise the access token, MAC key and MAC algorithm
     * go together to the profile call.
     */
    final XMLoginMessage getResult(XiaomiOAuthFuture<XiaomiOAuthResults> future) throws Exception {
        try {
            XiaomiOAuthResults result = future.getResult();
            if (result.hasError()) {
                throw new Exception();
            }
            String accessToken = result.getAccessToken();
            String macKey = result.getMacKey();
            String nonce = result.getMacAlgorithm();

            XiaomiOAuthFuture<String> future1 = new XiaomiOAuthorize().callOpenApi(mContext,appID, "/user/profile", accessToken, macKey, nonce);
            final XMLoginMessage xmLoginMessage;
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(future1.getResult());
                // optInt and optString give 0 and an empty string for absent keys, so a response
                // without "code" later counts as success. getJSONObject throws if "data" is
                // missing, which fails the whole login. For example,
                // {"code":0,"data":{"userId":7,"miliaoNick":"a"}} ends in onSucceed(7, "a", "").
                int code = jsonObject.optInt("code");
                String description = jsonObject.optString("description");
                String result1 = jsonObject.optString("result");
                xmLoginMessage = new XMLoginMessage();
                xmLoginMessage.setCode(code);
                xmLoginMessage.setDescription(description);
                xmLoginMessage.setResult(result1);
                XMLoginMessage.DataBean dataBean = new XMLoginMessage.DataBean();
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                int userid = jsonObject1.optInt("userId");
                String miliaoIcon = jsonObject1.optString("miliaoIcon");
                String miliaoNick = jsonObject1.optString("miliaoNick");
                dataBean.setUserId(userid);
                dataBean.setMiliaoIcon(miliaoIcon);
                dataBean.setMiliaoNick(miliaoNick);
                xmLoginMessage.setData(dataBean);
                return xmLoginMessage;
            } catch (IOException e) {
                throw e;
            } catch (OperationCanceledException e) {
                throw e;
            } catch (XMAuthericationException e) {
                throw e;
            } catch (Exception e) {
                throw e;
            }

        } catch (IOException e) {
            throw e;
        } catch (OperationCanceledException e) {
            throw e;
        } catch (XMAuthericationException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Only code 0 counts as success. Any other code calls onFailure.
     */
    final void xmLoginSucceed(XMLoginMessage xmLoginMessage){
        // Runs on the main thread through onPostExecute, so the toast is shown directly rather
        // than posted through a Handler.
        if(xmLoginMessage.getCode() == 0){
            int userid = xmLoginMessage.getData().getUserId();
            String miliaoNick = xmLoginMessage.getData().getMiliaoNick();
            String miliaoIcon = xmLoginMessage.getData().getMiliaoIcon();
            Toast.makeText(mContext,"授权成功，请稍后",Toast.LENGTH_SHORT).show();
            if(miAuthlistenner != null) {
                miAuthlistenner.onSucceed(userid,miliaoNick,miliaoIcon);
            }
        }else if(miAuthlistenner != null) {
            miAuthlistenner.onFailure();
        }
    }
}
