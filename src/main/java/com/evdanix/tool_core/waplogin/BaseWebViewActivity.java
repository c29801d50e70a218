/*
 * Hosts a web page in an AgentWeb view and leaves the page-specific decisions to subclasses
 * through abstract hooks. initView builds the AgentWeb inside rl_content, routes every navigation
 * through webViewClient(url), and registers a BaseSupportJs named "supportJs" whose calls end in
 * dealWithJs. initDataAfterView reads the "url" and "title" extras and loads the URL. The header
 * back button and the back key both ask back(currentUrl) first: true lets navigation proceed,
 * while false swallows the action and keeps the user on the page.
 */
package com.evdanix.tool_core.waplogin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.helper.StringUtils2;

@NBSInstrumented
public  abstract class BaseWebViewActivity extends DActivity {
    private TextView tv_title;
    private TextView tv_title_right;
    private ImageView iv_back;
    private FrameLayout fl_wback;
    private ImageView iv_title_right;
    private RelativeLayout rl_content;
    private String url;
    private String title;
    /**
     * Public so subclasses can reach the web view. It is null until initView has run, which is why
     * the handlers below check it.
     */
    public AgentWeb agentWeb;

    @Override
    public void findView(final View mRoot, Bundle savedInstanceState) {
        tv_title = FBIA(R.id.tv_title);
        tv_title_right = FBIA(R.id.tv_title_right);
        iv_back = FBIA(R.id.iv_back);
        fl_wback = FBIA(R.id.fl_wback);
        iv_title_right = FBIA(R.id.iv_title_right);
        rl_content = FBIA(R.id.rl_content);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.tc_activity_basewebview;
    }

    public ImageView getRightIv(){
        return iv_title_right;
    }
    public TextView getRightTv(){
        return tv_title_right;
    }



    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void initDataAfterView() {
        // An empty or missing url calls finish(). The title extra is only a fallback for pages
        // whose own title is empty.
        url = getIntent().getStringExtra("url");
        Log.e("BaseWebViewActivity","url:"+url);
        title = getIntent().getStringExtra("title");
        if (!StringUtils2.isNotEmpty(url)) {
            finish();
        }
        agentWeb.getUrlLoader().loadUrl(url);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(fl_wback, this);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView(final View mRoot, Bundle savedInstanceState) {
        rl_content.removeAllViews();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // This overload forwards the URL string to the older one so both share one
                        // rule. Its own return value is fixed at true.
                        shouldOverrideUrlLoading(view,request.getUrl().toString());
                        return true;
                    }
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.e("BaseWebViewActivity","shouldOverrideUrlLoading url:"+url);
                        // Only URLs the subclass accepts are loaded in this same view. Returning
                        // true in both cases keeps the WebView from loading the URL by itself, so
                        // a rejected URL goes nowhere.
                        if(webViewClient(url)){
                            view.loadUrl(url);
                        }
                        return true;
                    }
                })
                .setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onReceivedTitle(WebView view, String tittle) {
                        super.onReceivedTitle(view, title);
                        // A non-empty page title goes through setTitle, which by default returns
                        // it unchanged. An empty one shows the title extra instead.
                        if (StringUtils2.isNotEmpty(tittle)) {
                            tv_title.setText(setTitle(tittle,title));
                        } else {
                            tv_title.setText(title);
                        }
                    }
                })
                .setMainFrameErrorView(R.layout.webview_tool_core_nonet_layout, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
        agentWeb.getJsInterfaceHolder()
                .addJavaObject("supportJs", new BaseSupportJs() {
                    @Override
                    protected String handleJs(int type, JSONObject jsonObject) {
                        dealWithJs(type,jsonObject);
                        return "";
                    }

                    @Override
                    protected String handleJs(int type) {
                        dealWithJs(type,null);
                        return "";
                    }
                });
    }

    protected abstract void dealWithJs(int type,JSONObject jsonObject);
    /**
     * Hook for subclasses to build the header text from the page title (tittle) and the intent
     * title. The default keeps the page title.
     */
    public String setTitle(String tittle,String title){
        return tittle;
    }
    /**
     * 根据当前地址，判断是否需要关闭当前页面
     */
    protected abstract boolean back(String currentUrl);

    /**
     * 根据当前方法返回，判断是否需要请求当前地址
     */
    protected abstract boolean webViewClient(String currentUrl);

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.fl_wback) {
            if(agentWeb!=null){
                // If back(...) is false the click does nothing. If true, AgentWeb steps back in
                // its history when it can; otherwise the activity finishes.
                if(back(agentWeb.getWebCreator().getWebView().getUrl())){
                    if (agentWeb != null && agentWeb.back()) {

                    } else {
                        finish();
                    }
                }
            }else{
                // Without an AgentWeb there is nothing to navigate, so the click just closes the
                // screen.
                finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 按键控制页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && agentWeb!=null ){
            // back(...) false consumes the key and keeps the page. True gives AgentWeb the key
            // first, and only a key it does not handle reaches the default handling.
            if(back(agentWeb.getWebCreator().getWebView().getUrl())){
                if(agentWeb.handleKeyEvent(keyCode, event)){
                    return  true;
                }
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onPause() {
        // Forwarding pause, resume and destroy keeps the embedded WebView in step with the
        // activity. The null checks cover calls made before initView created it.
        if(agentWeb!=null){
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        if(agentWeb!=null){
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        if(agentWeb!=null){
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }


}
