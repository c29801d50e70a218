/*
 * Shows a URL passed in the intent extras inside an AgentWeb view and turns certain navigations
 * into native app actions. The page title fills the header view, SSL errors cancel loading, and a
 * JavaScript object named supportJs is exposed to the page. Every link goes through
 * shouldOverrideUrlLoading: non-web schemes open a matching external app, while web URLs are
 * decoded and searched for an embedded JSON object whose fields pick a PayCreater callback. The
 * url field tracks the last web URL seen, and both the back icon and the back key read it to
 * choose between closing and going back in web history.
 */
package pay.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pay.clientZfb.R;
import pay.clientZfb.paypost.creater.CallBack;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;

@NBSInstrumented
    public class NormalWebActivity extends BasePayActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private String  url;
    private String  urlType;
    private AgentWeb agentWeb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm_activity_normal_webview);
        // url and urlType come from the launching intent; url is loaded by initView and later
        // overwritten by each intercepted web navigation, while urlType is only forwarded to the
        // order callback.
        url = getIntent().getStringExtra("url");
        urlType = getIntent().getStringExtra("urlType");
        findViewById();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private RelativeLayout rl_content;
    private TextView       tv_title;


    private void findViewById() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initView() {
        // Clears the container before AgentWeb attaches its own WebView, which fills it through
        // the match-parent (-1) layout params.
        rl_content.removeAllViews();
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(webViewClient)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        tv_title.setText(title);
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setMainFrameErrorView(R.layout.pm_webview_nonet_layout, -1) //参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new SupportJS(this));
    }



    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = view.getTitle();
            // Only a title that passes CommonUtils.checkString replaces the one already set by
            // onReceivedTitle.
            if (CommonUtils.checkString(title)) {
                tv_title.setText(title);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling rejects the page on any certificate error rather than proceeding.
            handler.cancel();
        }

        @TargetApi(21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Delegates to the String overload and ignores its result, always returning true so
            // the WebView never loads the request itself; null or empty URLs are swallowed.
            if (request != null && request.getUrl() != null) {
                String url = request.getUrl().toString();
                if (!CommonUtils.checkString(url)) {
                    return true;
                } else {
                    shouldOverrideUrlLoading(view, url);
                }
            }

            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (!CommonUtils.checkString(url)) {
                return true;
            }
            // If parsing or starting the intent throws, the catch returns false and leaves the URL
            // to the WebView.
            try {
                // Web URLs are remembered for back handling and continue below; any other scheme
                // becomes an ACTION_VIEW intent, which is launched and this screen closed only
                // when some app resolves it, and the URL is consumed either way.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    NormalWebActivity.this.url = url;
                } else {
                    //协议
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (isInstall(intent)) {
                        startActivity(intent);
                        finish();
                    }
                    return true;
                }
            } catch (Exception e) {
                //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                return false;
            }
            Matcher matcher = null;
            try {
                // The decode undoes these replacements (the + becomes a space, as %20 would), so
                // the net effect is a UTF-8 percent-decode: ...?d=%7B%22comId%22%3A%2212%22%7D
                // becomes ...?d={"comId":"12"}. The greedy pattern then captures from the first {
                // to the last }. A malformed escape throws inside the try and leaves matcher null.
                String s = NormalWebActivity.this.url.replaceAll("%20", "\\+").replaceAll(":", "%3A").replaceAll("/", "%2F");
                String decode = URLDecoder.decode(s, "utf-8");
                Pattern pattern = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
                matcher = pattern.matcher(decode);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With no match or invalid JSON the URL is loaded normally; otherwise it is never
            // loaded, even when no branch below fires or the callback is null.
            JSONObject jsonObject = matcher != null && matcher.find() ? parseJson(matcher.group()) : null;
            if (jsonObject != null) {
                String orderId = jsonObject.getString("orderId");
                String comId = jsonObject.getString("comId");
                String status = jsonObject.getString("status");
                String classId = jsonObject.getString("classId");
                String bdUrl = jsonObject.getString("bdUrl");
                String haimiUrl = jsonObject.getString("haimiUrl");
                String serviceKey = jsonObject.getString("serviceKey");

                CallBack callBack = PayCreater.getInstance().callBack;
                // The first non-empty field in the order comId, status, classId, bdUrl, haimiUrl,
                // serviceKey chooses the single callback; the two payment jumps keep this screen
                // open, and the other four finish it.
                if (CommonUtils.checkString(comId) && callBack != null) {
                    //跳产品
                    Bundle bundle = new Bundle();
                    // The fixed type, task and taskdata values travel with comId in the bundle
                    // passed to CallBack.login.
                    bundle.putString("type", "duiaapp");
                    bundle.putString("task", "scheme");
                    bundle.putString("taskdata", "commodity");
                    bundle.putString("commodityid", comId);
                    callBack.login(bundle);
                    finish();

                } else if (CommonUtils.checkString(status) && callBack != null) {
                    //跳 订单页
                    Bundle bundle = new Bundle();
                    bundle.putString("urlType", urlType);
                    bundle.putString("status", status);
                    callBack.operate(bundle);
                    finish();
                } else if (CommonUtils.checkString(classId) && callBack != null) {
                    //跳 学习页
                    Bundle bundle = new Bundle();
                    bundle.putString("classId", classId);
                    callBack.jumpToClass(bundle);
                    finish();
                } else if (CommonUtils.checkString(bdUrl) && callBack != null) {
                    //去百分宝支付页
                    Bundle bundle = new Bundle();
                    bundle.putString("bdUrl", bdUrl);
                    callBack.jumpToBaiduPay(bundle);
                } else if (CommonUtils.checkString(haimiUrl) && callBack != null) {
                    //去海米支付页
                    Bundle bundle = new Bundle();
                    bundle.putString("haimiUrl", haimiUrl);
                    callBack.jumpHaimiPay(bundle);
                } else if (CommonUtils.checkString(serviceKey) && callBack != null) {
                    //去app 在线客服页面。
                    Bundle bundle = new Bundle();
                    // The whole decoded JSON is forwarded as a string, not just serviceKey.
                    bundle.putString("jsonObject", jsonObject.toJSONString());
                    callBack.jumpToZhichi(bundle);
                    finish();
                }

            } else {
                // url here is the method parameter, which shadows the field of the same name.
                view.loadUrl(url);
            }
            return true;
        }
    };


    /**
     * Returns null instead of throwing when the matched text is not valid JSON, so the caller
     * treats bad input as no match.
     */
    private JSONObject parseJson(String text) {
        try {
            return JSON.parseObject(text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 检查Uri 是否安装APP
     */
    public boolean isInstall(Intent intent) {
        PackageManager packageManager = getPackageManager();
        // MATCH_DEFAULT_ONLY limits the query to activities accepting CATEGORY_DEFAULT, which are
        // the ones startActivity can reach with this implicit intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.iv_back) {
            // Pages on the payment host checked here and non-web URLs close the screen directly;
            // otherwise agentWeb.back() walks web history and returns false when there is none,
            // which also closes it.
            if (url.contains("co.baifubao.com") || (!url.startsWith("http://") && !url.startsWith("https://"))) {//百分宝支付与协议
                finish();
            } else {
                if (!agentWeb.back()) {
                    finish();
                }
            }

        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public  void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public  void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        // Same rule as the back icon; in the closing case the key still reaches super.onKeyDown,
        // and otherwise AgentWeb consumes the key when it handled it.
        if (keyCode == KeyEvent.KEYCODE_BACK && (url.contains("co.baifubao.com") || (!url.startsWith("http://") && !url.startsWith("https://")))) {
            finish();
        } else {
            if (agentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Forwards each lifecycle step to AgentWeb's web lifecycle so the WebView pauses, resumes
        // and is destroyed with the activity.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

}
