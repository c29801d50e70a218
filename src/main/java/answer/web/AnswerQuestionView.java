/*
 * Hosts a question-answer page as a pager tab. It works out a start URL from online config, the
 * app environment and user video data, shows that URL in an AgentWeb WebView, and sends link taps
 * either to an external handler or to in-app broadcasts. createView inflates the layout and calls
 * refreshPage, which shows either the no-network layout or the web page and rebuilds the WebView;
 * onResume and the retry button repeat that path. resolveUrl must run before initAgentWeb, because
 * it sets both loadUrl and orderUrl, and the link handler compares taps against orderUrl. The
 * static urlSuffix and interceptor are shared by every instance.
 */
package answer.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util2.SpUtils;
import app.util2.VideoManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.VideoWapLoginFree;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.tencent.mars.xlog.Log;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.OnlineConfigManager;
import app.util2.NetworkUtils2;
import app.data.dao.UserVideoInfoManager;
import config.ApiConfig;
import pager.BasePager;

import pay.freelogin.WapJumpUtils;

public class AnswerQuestionView extends BasePager {
    private UserVideoInfo videoInfo;
    private String targetUrl = "";
    /**
     * Address actually loaded; it keeps its previous value, initially empty, when targetUrl is
     * empty or the WAP URL cannot be built.
     */
    private String loadUrl = "";
    private RelativeLayout noNetworkLayout;
    private RelativeLayout webContainer;
    private LinearLayout loadingLayout;
    private Button retryButton;

    private View rootView;

    /**
     * Product-detail URL prefix; a tapped link whose decoded form contains it is handled as a
     * product open.
     */
    private String orderUrl;

    /**
     * Static, so one value serves every instance; it is appended to targetUrl only when answerMode
     * is 2.
     */
    public static String urlSuffix = "";
    /**
     * Consulted only in answerMode 2, where its result becomes the shouldOverrideUrlLoading
     * result; when it is null, that mode returns true and the WebView loads nothing.
     */
    private static UrlHandler interceptor;


    private AgentWeb agentWeb;

    public AnswerQuestionView(Context context) {
        super(context);
        // The host calls onResume (refreshPage) before the pager lays this page out, so the page is built at once.
        getView();
    }

    private void resolveUrl() {
        //商品详情页地址
        String orderConfig = OnlineConfigManager.getInstance().getConfigValue(titleView, "urlOrder");
        //学分地址
        String xnConfig = OnlineConfigManager.getInstance().getConfigValue(titleView, "urlXn");

        // A non-empty config value wins; otherwise appEnv 3 selects the test host and any other
        // value the regular host.
        if (!TextUtils.isEmpty(orderConfig)) {
            orderUrl = orderConfig;
        } else {
            if (ApiConfig.appEnv == 3) {
                orderUrl = "http://item.test.shop.example/c";
            } else {
                orderUrl = "http://item.shop.example/c";
            }
        }

        if (!TextUtils.isEmpty(xnConfig)) {

        } else {

        }

        if (!TextUtils.isEmpty(targetUrl) && !targetUrl.contains("http://") && !targetUrl.contains("https://")) {
            targetUrl = "http://" + targetUrl;
        }

        if (!TextUtils.isEmpty(targetUrl)) {
            if (ApiConfig.answerMode == 2) {
                loadUrl = targetUrl + urlSuffix;
            } else {
                // An empty result from buildWapUrl leaves loadUrl unchanged rather than blanking
                // it.
                String wapUrl = buildWapUrl(targetUrl);
                if (!TextUtils.isEmpty(wapUrl)) {
                    loadUrl = wapUrl;
                }
            }
        }
    }

    private String buildWapUrl(String webUrl) {
        try {
            UserVideoInfo userVideoInfo_mController = UserVideoInfoManager.getInstance().getUserVideoInfo(titleView);
            int appType = VideoManager.getInstance().getVideoAppType();
            VideoWapLoginFree loginFree = new VideoWapLoginFree();
            loginFree.setAppType(appType);
            loginFree.setXnNum(1);
            // A positive rskuId takes precedence over skuId, e.g. rskuId 0 and skuId 42 sends sku
            // "42".
            if (userVideoInfo_mController.getRskuId() > 0)
                loginFree.setSku(String.valueOf(userVideoInfo_mController.getRskuId()));
            else
                loginFree.setSku(String.valueOf(userVideoInfo_mController.getSkuId()));
            return WapJumpUtils.getWapUrl("1", loginFree);

        } catch (Exception e) {
            // Any failure, such as a missing user video record, yields "", which resolveUrl treats
            // as no WAP URL.
            return "";
        }
    }

    private void initAgentWeb() {
        // Tears down the previous instance first, so the container does not hold two WebViews;
        // each call therefore reloads the page from scratch.
        if (agentWeb != null) {
            webContainer.removeView(agentWeb.getWebCreator().getWebParentLayout());
            agentWeb.getWebLifeCycle().onDestroy();
            agentWeb = null;
        }
        // The cast requires titleView to be an Activity.
        agentWeb = AgentWeb.with((Activity) titleView)
                .setAgentWebParent(webContainer, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(loadUrl);
    }



    WebViewClient webViewClient = new WebViewClient() {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Delegates to the string overload but ignores its result and returns true, so on this
            // path the WebView does not load the URL by itself.
            if (request != null && request.getUrl() != null) {
                String loadingUrl = request.getUrl().toString();
                if (TextUtils.isEmpty(loadingUrl)) return true;
                shouldOverrideUrlLoading(view, loadingUrl);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String addrUrl) {
            Log.e("NewAnswerQuestion", "url shou:" + addrUrl);
            if (ApiConfig.answerMode == 2) {
                if (interceptor != null) {
                    return interceptor.handleUrl(addrUrl, ((VideoPlayActivity) titleView).courseId, ((VideoPlayActivity) titleView).lectureId);
                }
            } else {
                try {
                    String urlStr = URLDecoder.decode(addrUrl.replace("%20", "\\+")
                                    .replace(":", "%3A")
                                    .replace("/", "%2F")
                            , "utf-8");

                    Log.e("NewAnswerQuestion", "urlStr" + urlStr);

                    if (urlStr.contains(orderUrl)) {
                        // Takes the text between the last '/' and the last '.' of the raw URL,
                        // e.g. ".../c/12345.html" gives "12345"; if the last '.' comes before the
                        // last '/', substring throws and the catch skips the broadcast.
                        String comId = addrUrl.substring(addrUrl.lastIndexOf("/") + 1, addrUrl.lastIndexOf("."));
                        if (!TextUtils.isEmpty(comId)) {
                            Log.e("NewAnswerQuestion", "商品详情 拦截 comId:" + comId);
                            SpUtils.putString(titleView, "comId", comId);
                        }
                        // Sent even when comId is empty, e.g. for ".../c/.html".
                        VideoManager.getInstance().sendAdBroadcast(8, 3, comId);
                    } else if (urlStr.contains("xn_sku")) {
                        // the credit data is passed as a JSON object inside the url
                        String regex = "\\{.*\\}";
                        // The greedy pattern runs from the first '{' to the last '}', so the whole
                        // embedded object is captured.
                        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher(urlStr);
                        if (matcher.find()) {
                            String aa = matcher.group();
                            JSONObject object = JSON.parseObject(aa);
                            // Unboxing throws if xn_sku is absent, which lands in the catch and
                            // sends nothing.
                            int xnSku = object.getInteger("xn_sku");
                            String xnId = object.getString("xn_key");
                            String seat = object.getString("xnSeat");
                            Log.e("NewAnswerQuestion", "xnSku"+xnSku+" xnId:"+xnId+"comId:"+SpUtils.getString(titleView,"comId",""));
                            // A seat of "1" sends code 12, any other non-empty seat sends code 11,
                            // and a missing or empty seat sends nothing.
                            if(!TextUtils.isEmpty(seat)) {
                                if(seat.equals("1")) {
                                    VideoManager
                                            .getInstance()
                                            .sendBroadcastWithExtras(12, null, null, ApiConfig.extraInfo, xnSku, xnId, 0);
                                }else
                                {
                                    VideoManager
                                            .getInstance()
                                            .sendBroadcastWithExtras(11, null, null, ApiConfig.extraInfo, xnSku, xnId, 0);
                                }
                            }
                        }
                    } else {
                        // Other links are loaded through AgentWeb's loader, while true is still
                        // returned so the WebView does not also load them itself.
                        agentWeb.getUrlLoader().loadUrl(addrUrl);
                    }
                }
                catch (Exception e)
                {
                    Log.e("NewAnswerQuestion", "e:" + e.toString());
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load instead of proceeding.
            if (handler != null) {
                handler.cancel();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Pairs with onPageStarted, which shows the loading layout for each new page.
            loadingLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // When the main frame fails, the WebView is hidden and the no-network layout shown, so
            // the retry button can restore it.
            if (request != null && request.isForMainFrame()) {
                view.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webContainer.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
        }

    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    };


    @Override
    public View createView() {//答疑
        rootView = LayoutInflater.from(titleView).inflate(R.layout.video_viewpager_answerqu, null);

        webContainer = rootView.findViewById(R.id.rl_webview);

        loadingLayout = rootView.findViewById(R.id.answerqusetion_ll_loading);

        noNetworkLayout = rootView.findViewById(R.id.nonetwork_layout);

        retryButton = rootView.findViewById(R.id.againbutton);

        // Read once here; refreshPage checks its web view type on every refresh, so it must not be
        // null.
        videoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(titleView);


        webContainer.setVisibility(View.VISIBLE);

        // Runs before the retry listener is attached; every view it touches has already been found
        // above.
        refreshPage();

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//重试
                // Without a network the tap changes nothing, and the no-network layout stays
                // visible.
                if (NetworkUtils2.isNetworkAvailable(titleView)) {
                    resolveUrl();
                    // Reuses an existing AgentWeb and unhides the WebView that onReceivedError
                    // hid, instead of rebuilding it as refreshPage does.
                    if (agentWeb == null) {
                        initAgentWeb();
                    } else {
                        agentWeb.getWebCreator().getWebView().setVisibility(View.VISIBLE);
                        agentWeb.getUrlLoader().loadUrl(loadUrl);
                    }
                    webContainer.setVisibility(View.VISIBLE);
                    noNetworkLayout.setVisibility(View.GONE);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume with a network rebuilds the WebView and reloads loadUrl.
        refreshPage();
    }

    private void loadNativePage() {
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String url) {
        this.targetUrl = url;
    }

    /**
     * Depends on noNetworkLayout, webContainer and videoInfo set by createView; with webViewType 1
     * no AgentWeb is created.
     */
    public void refreshPage() {
        if (NetworkUtils2.isNetworkAvailable(titleView)) {
            noNetworkLayout.setVisibility(View.GONE);
            resolveUrl();
            if (videoInfo.getWebViewType() == 1) {
                loadNativePage();
            } else {
                initAgentWeb();
            }
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            webContainer.setVisibility(View.GONE);
        }
    }

    public interface UrlHandler {
        /**
         * The return value becomes shouldOverrideUrlLoading's result; courseId and lectureId are
         * read from the hosting VideoPlayActivity, which titleView must therefore be.
         */
        boolean handleUrl(String url, int courseId, long lectureId);
    }
}
